/*
 * Receives the outcomes RequestCallback reports: a message on success, empty data, an HTTP error
 * body, a transport failure, and completion.
 */
package talrenia.com.utils.api.request;

import okhttp3.ResponseBody;

public interface RequestListener
{
    void onResponse(String msg);
    void onDataBaseEmpty(String msg);
    void responseError(ResponseBody body);
    void onFailure(Throwable t);
    void onCallDone();
}
