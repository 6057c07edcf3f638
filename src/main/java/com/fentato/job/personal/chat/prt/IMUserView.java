/*
 * Callback for a view that receives an IMUserBean when the request succeeds.
 */
package com.fentato.job.personal.chat.prt;

import com.fentato.job.common.bean.IMUserBean;

public interface IMUserView {
    void onIMUserSuccess(IMUserBean bean);
}
