/*
 * Fetches shared lookup data, a SelectCityBean and a list of JobBean, with no request arguments,
 * using the same RetrofitFactory and OnSuccessAndFaultSub path as the other presenters. Both
 * methods are static and keep no state. On code "0" each passes its data to its own view callback,
 * "-3" goes to onToLogin, and any other code's message goes to onFaile.
 */
package com.fentato.job.common.ui.presenter;

import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.bean.SelectCityBean;
import com.fentato.job.common.ui.view.JobView;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import java.util.List;

/**
 * 公共数据
 * 省级市级资源
 */
public class SelectCityPrt {

    /**
     * 获取省级市级区系列
     */
    public static void getCitys(final DataBaseView mBaseView) {
        // The whole SelectCityBean from the reply goes unchanged to the generic onDataSuccess.
        // Network errors go to onFaile through onFault.
        OnSuccessAndFaultListener<HttpResult<SelectCityBean>> success = new OnSuccessAndFaultListener<HttpResult<SelectCityBean>>() {
            @Override
            public void onSuccess(HttpResult<SelectCityBean> selectCityBeanHttpResult) {
                if("0".equals(selectCityBeanHttpResult.getCode())){
                    mBaseView.onDataSuccess(selectCityBeanHttpResult.getData());
                }else if("-3".equals(selectCityBeanHttpResult.getCode())){
                    mBaseView.onToLogin(selectCityBeanHttpResult.getMessage());
                }else{
                    mBaseView.onFaile(selectCityBeanHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };
        Observable<HttpResult<SelectCityBean>> observable = RetrofitFactory.getInstance().getHttpApi().getCitys();
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 获取岗位类型
     */
    public static void getPositionType(final JobView mBaseView) {
        // The list is handed as-is to JobView.onJobSuccess. An empty list with code "0" still
        // counts as success.
        OnSuccessAndFaultListener<HttpResult<List<JobBean>>> success = new OnSuccessAndFaultListener<HttpResult<List<JobBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<JobBean>> selectCityBeanHttpResult) {
                if("0".equals(selectCityBeanHttpResult.getCode())){
                    mBaseView.onJobSuccess(selectCityBeanHttpResult.getData());
                }else if("-3".equals(selectCityBeanHttpResult.getCode())){
                    mBaseView.onToLogin(selectCityBeanHttpResult.getMessage());
                }else{
                    mBaseView.onFaile(selectCityBeanHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };
        Observable<HttpResult<List<JobBean>>> observable = RetrofitFactory.getInstance().getHttpApi().getPositionType();
        // The request takes no arguments, so every call fetches the full position-type list.
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<>(success));
    }
}
