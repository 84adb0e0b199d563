/*
 * Turns a Retrofit callback for Result-wrapped replies into the two outcomes of ResultCallback,
 * choosing onSuccess or onFail by the server's success flag.
 */
package com.ixsavel.english.net;

import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.entity.Result;
import com.ixsavel.english.event.GoLoginEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBackWrapper<R> implements Callback<Result<R>> {
    private ResultCallback<R> mCallBack;

    public CallBackWrapper(ResultCallback<R> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(Call<Result<R>> call, Response<Result<R>> response) {
        if (mCallBack != null) {
            // Retrofit leaves body() null for any non-2xx status, so every HTTP error reaches the
            // else branch.
            Result<R> result = response.body();
            if (result != null) {
                if (result.isSuccess()) {
                    mCallBack.onSuccess(result.getData());
                } else {
                    mCallBack.onFail(result.getMessage());
                }
            } else {
                // On a 401 the caller gets neither onSuccess nor onFail; the saved token is
                // cleared and a login event is posted instead. With a null callback even this step
                // is skipped.
                if (response.code() == 401) {
                    AppConfig.getInstance().setToken(null);
                    EventBus.getDefault().post(new GoLoginEvent());
                } else {
                    mCallBack.onFail("未知错误");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Result<R>> call, Throwable t) {
        if (mCallBack != null) {
            mCallBack.onFail("网络错误");
        }
    }
}
