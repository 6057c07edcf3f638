// Stand-in for Umeng push's registration callback (the push service is not rebuilt here).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
