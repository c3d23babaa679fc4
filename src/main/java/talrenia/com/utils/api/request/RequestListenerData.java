/*
 * Receives the outcomes RequestCallbackData reports. onResponse gets the parsed list and a flag
 * saying whether another page follows.
 */
package talrenia.com.utils.api.request;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface RequestListenerData<T>
{
    void onResponse(ArrayList<T> data,boolean hasNext);
    void onDataBaseError();
    void onDataBaseEmpty(String msg);
    void responseError(ResponseBody body);
    void onFailure(Throwable t);
    void onCallDone();
}
