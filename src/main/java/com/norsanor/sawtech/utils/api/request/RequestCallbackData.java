/*
 * Adapts a Retrofit callback into RequestListenerData calls. A response body that carries a data
 * list reaches onResponse together with its hasNext paging flag.
 */
package com.norsanor.sawtech.utils.api.request;

import com.norsanor.sawtech.utils.api.base.BaseResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallbackData<T extends BaseResponseData> implements Callback<T> {

    protected RequestListenerData listener;

    public RequestCallbackData(RequestListenerData listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T resBody = response.body();
        if (response.isSuccessful()) {
            // hasData with a non-null list calls onResponse, and hasData with a null list calls
            // onDataBaseError. Without hasData, a set dataBaseError flag calls onDataBaseEmpty
            // with the message, and otherwise onDataBaseError is called.
            if (resBody.isHasData()) {
                if (resBody.getData() != null)
                    listener.onResponse(resBody.getData(), resBody.isHasNext());
                else
                    listener.onDataBaseError();
            } else if (resBody.isDataBaseError())
                listener.onDataBaseEmpty(resBody.getMsg());
            else
                listener.onDataBaseError();
        } else {
            listener.responseError(response.errorBody());
        }
        listener.onCallDone();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A failure on a call that was not canceled also calls onCallDone, so the listener gets it
        // after both failures and responses.
        if (!call.isCanceled()) {
            listener.onFailure(t);
            listener.onCallDone();
        }
    }

}
