/*
 * Handles upload replies the way CallBackWrapper handles Result replies, but passes the whole
 * UploadEntity to onSuccess, because the entity itself carries the success flag and message.
 */
package com.ixsavel.english.net;

import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.event.GoLoginEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCallBackWrapper implements Callback<UploadEntity> {

    /**
     * Must not be null: every path except a 401 with no body calls it without a check.
     */
    private ResultCallback mCallBack;

    public UploadCallBackWrapper(ResultCallback CallBack) {
        mCallBack = CallBack;
    }

    @Override
    public void onResponse(Call<UploadEntity> call, Response<UploadEntity> response) {
        UploadEntity entity = response.body();
        if (entity != null) {
            if (entity.isSuccess()) {
                mCallBack.onSuccess(entity);
            } else {
                mCallBack.onFail(entity.getMessage());
            }
        } else {
            // As in CallBackWrapper, a 401 ends without calling onSuccess or onFail.
            if (response.code() == 401) {
                AppConfig.getInstance().setToken(null);
                EventBus.getDefault().post(new GoLoginEvent());
            } else {
                mCallBack.onFail("未知错误");
            }
        }
    }

    @Override
    public void onFailure(Call<UploadEntity> call, Throwable t) {
        mCallBack.onFail("网络错误");
    }
}
