/*
 * Adapts a Retrofit Callback for list-carrying responses to a RequestListenerData. A successful
 * response with hasData and a non-null list delivers the list plus the hasNext paging flag. Other
 * successful responses go to onDataBaseEmpty or onDataBaseError, and HTTP errors pass the raw
 * error body. Failures go to onFailure unless the call was cancelled.
 */
package talrenia.com.utils.api.request;

import talrenia.com.utils.api.base.BaseResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallbackData<T extends BaseResponseData> implements Callback<T>
{
    protected RequestListenerData<T> listener;

    public RequestCallbackData(RequestListenerData<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {

        T body = response.body();
        if(response.isSuccessful())
        {
            if(body.isHasData())
            {
                // When hasData is set but the list is null, the listener gets onDataBaseError
                // instead of a null list.
                if(body.getData() != null)
                    listener.onResponse(body.getData(),body.isHasNext());
                else
                    listener.onDataBaseError();
            }
            else
            {
                if(body.isDataBaseError())
                    listener.onDataBaseEmpty(body.getMsg());
                else
                    listener.onDataBaseError();
            }

        }
        else
        listener.responseError(response.errorBody());
        // Follows every handled response; the failure path below calls it too, so each
        // non-cancelled call ends with exactly one onCallDone.
        listener.onCallDone();

    }

    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        if(!call.isCanceled())
        {
            listener.onFailure(t);
            // Skipped for cancelled calls, which report nothing at all.
            listener.onCallDone();
        }



    }
}
