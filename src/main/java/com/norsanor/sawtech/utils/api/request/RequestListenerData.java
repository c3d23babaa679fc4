/*
 * Receives outcomes from RequestCallbackData: a data page with its hasNext flag, the empty and
 * error cases, and onCallDone at the end.
 */
package com.norsanor.sawtech.utils.api.request;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface RequestListenerData<T> {
    void onResponse(ArrayList<T> data, boolean hasNext);

    void onDataBaseError();

    void onDataBaseEmpty(String msg);

    void onFailure(Throwable t);

    void responseError(ResponseBody body);

    void onCallDone();
}
