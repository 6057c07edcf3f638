/*
 * Uploads files as multipart parts through the RetrofitFactory API and reports results to the
 * caller's view. Three static methods cover three cases: one image read from a path, one resume
 * file tied to a resume id and the stored user id, and a list of compressed images from the
 * picture selector. Each builds its parts first, then a listener that sends "0" to a success
 * callback, "-3" to onToLogin and other codes to onFaile, and finally subscribes through
 * toSubscribe with OnSuccessAndFaultSub. No state is kept between calls.
 */
package com.fentato.job.common.ui.presenter;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.bean.PicBean;
import com.fentato.job.common.bean.PicsBean;
import com.fentato.job.personal.position.prt.PicView;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PicPresenter {

    /**
     * Url is treated as a local file path. type is passed through unchanged as the first API
     * argument.
     */
    public static void uploadFile(String Url, int type, final BaseView mBaseView) {
        File file = new File(Url);
        //表单类型
        MediaType imgType = MediaType.parse("image/*");
        //RequestBody：请求体  文件
        RequestBody imgBody = RequestBody.create(imgType,file);
        //RequestBody：请求体(表单类型，请求中的文件名)
        MultipartBody.Part body = MultipartBody.Part.createFormData("file","file.jpeg", imgBody);
        OnSuccessAndFaultListener<HttpResult<PicBean>> success = new OnSuccessAndFaultListener<HttpResult<PicBean>>() {
            @Override
            public void onSuccess(HttpResult<PicBean> httpResult) {
                if("0".equals(httpResult.getCode())){
                    // On "0", only the avatar string from PicBean reaches onSuccess.
                    mBaseView.onSuccess(httpResult.getData().getAvatar());
                }else if("-3".equals(httpResult.getCode())){
                    mBaseView.onToLogin(httpResult.getMessage());
                }else{
                    // Other codes show the fixed text "上传失败" instead of the server message, unlike
                    // the other handlers in this class.
                    mBaseView.onFaile("上传失败");
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };
        Observable<HttpResult<PicBean>> observable = RetrofitFactory.getInstance().getHttpApi().uploadFile(type,body);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 上传简历附件
     */
    public static void uploadResume(File file, String resumeId, BaseView baseView) {
        //RequestBody：请求体(表单类型， 数据)
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // A raw HttpResult is used because no data is read. Only the code and the message decide
        // which callback runs.
        OnSuccessAndFaultListener<HttpResult> success = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if("0".equals(httpResult.getCode())){
                    baseView.onSuccess("上传成功");
                }else if("-3".equals(httpResult.getCode())){
                    baseView.onToLogin(httpResult.getMessage());
                }else{
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // The user id is read from SPUtil when this call is made and sent with resumeId and a part
        // that keeps the file's own name.
        Observable<HttpResult> observable = RetrofitFactory.getInstance().getHttpApi().uploadResumeFile(SPUtil.getUserId(), resumeId,body);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 批量上传图片
     */
    public static void batchUploadFile(List<LocalMedia> list,final PicView mBaseView){
        // An empty list adds no parts, but the request is still sent with an empty part list.
        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (LocalMedia media:list) {
            // Each part reads the item's compressed path, so items that lack one cannot be turned
            // into a File here.
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), new File(media.getCompressPath()));
            //RequestBody：请求体(表单类型， 数据)
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", DateUtil.getCurrentTime() + "temp.jpg", imgBody);
            bodys.add(body);
        }
        OnSuccessAndFaultListener<HttpResult<PicsBean>> success = new OnSuccessAndFaultListener<HttpResult<PicsBean>>() {
            @Override
            public void onSuccess(HttpResult<PicsBean> httpResult) {
                if("0".equals(httpResult.getCode())){
                    mBaseView.onPicSuccess(httpResult.getData());
                }else if("-3".equals(httpResult.getCode())){
                    mBaseView.onToLogin(httpResult.getMessage());
                }else{
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };
        // The type argument is fixed at 4 here, while uploadFile takes it from the caller.
        Observable<HttpResult<PicsBean>> observable = RetrofitFactory.getInstance().getHttpApi().batchUploadFile(4,bodys);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<>(success));
    }
}
