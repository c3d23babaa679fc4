/*
 * Adapts a Retrofit Callback to a RequestListener. A successful HTTP response is routed by the
 * body's hasData flag to onResponse or onDataBaseEmpty, each with the body's message. An HTTP
 * error passes the raw error body, and transport failures go to onFailure.
 */
package talrenia.com.utils.api.request;

import talrenia.com.utils.api.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallback<T extends BaseResponse> implements Callback<T>
{
    protected RequestListener listener;

    public RequestCallback(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {

        T body = response.body();
        if(response.isSuccessful())
        {
            if(body.isHasData())
                listener.onResponse(body.getMsg());
            else
                listener.onDataBaseEmpty(body.getMsg());
        }
        else
        listener.responseError(response.errorBody());

        // Runs after every delivered response, successful or not, so cleanup a listener puts here
        // happens once per response.
        listener.onCallDone();

    }

    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        // A cancelled call reports nothing to the listener.
        if(!call.isCanceled())
            listener.onFailure(t);

    }
}
