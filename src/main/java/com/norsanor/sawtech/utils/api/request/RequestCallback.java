/*
 * Adapts a Retrofit callback into RequestListener calls for responses that carry only a message
 * and a hasData flag.
 */
package com.norsanor.sawtech.utils.api.request;

import com.norsanor.sawtech.utils.api.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallback<T extends BaseResponse> implements Callback<T> {

    protected RequestListener listener;

    public RequestCallback(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T resBody = response.body();
        // A 2xx response with hasData set goes to onResponse; with hasData false it goes to
        // onDataBaseEmpty; any other status passes the raw error body.
        if (response.isSuccessful()) {
            if (resBody.isHasData())
                listener.onResponse(resBody.getMsg());
            else
                listener.onDataBaseEmpty(resBody.getMsg());
        } else {
            listener.responseError(response.errorBody());
        }
        // onCallDone follows each delivered response, but the failure path never calls it. A
        // canceled call reports nothing at all.
        listener.onCallDone();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) listener.onFailure(t);
    }

}
