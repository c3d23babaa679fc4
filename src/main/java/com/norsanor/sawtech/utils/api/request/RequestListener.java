/*
 * Receives the outcomes RequestCallback reports for message-only calls, with onCallDone after each
 * response.
 */
package com.norsanor.sawtech.utils.api.request;

import okhttp3.ResponseBody;

public interface RequestListener {
    void onResponse(String msg);

    void onDataBaseEmpty(String msg);

    void onFailure(Throwable t);

    void responseError(ResponseBody body);

    void onCallDone();
}
