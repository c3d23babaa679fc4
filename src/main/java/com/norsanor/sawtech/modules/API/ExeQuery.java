/*
 * Turns server replies into ApiResult objects for the app's account, settings, order and reload
 * calls. Each public call builds its URL through ApiServies and sends it with a request method
 * inherited from NetworkHandler. It then passes the raw reply text to getApiResult, which parses
 * it and classifies the JSON "code" field through getResponseType.
 */
package com.norsanor.sawtech.modules.API;

import android.util.Log;

import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.API.utiles.NetworkHandler;
import com.norsanor.sawtech.modules.API.utiles.ResponseType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExeQuery extends NetworkHandler {

    ApiServies api = new ApiServies();

    /**
     * Maps the JSON "code" field: 200 gives Succeed and 500 gives empty. Any other code, a null
     * object, or a missing or non-integer "code" gives Error.
     */
    public ResponseType getResponseType(JSONObject mJsonObjectResult) {
        try {
            int code;
            ResponseType stateResponse = ResponseType.Error;
            if (mJsonObjectResult != null) {
                code = mJsonObjectResult.getInt("code");
                Log.d("apiResult", " getResponseType code :" + code);
                if (code == 200) {
                    stateResponse = ResponseType.Succeed;
                } else if (code == 500) {
                    stateResponse = ResponseType.empty;
                }
            }
            return stateResponse;
        } catch (Exception e) {
            return ResponseType.Error;

        }
    }

    private ApiResult getApiResult(String result) {
        ApiResult apiResult = new ApiResult();
        try {
            // Only text whose first character is an opening brace is parsed. A null reply throws
            // here and ends in the catch as Error, and text with leading whitespace or a JSON
            // array is also Error.
            if (result.startsWith("{")) {
                JSONObject resultJsonObject = new JSONObject(result);
                apiResult.setJsonObjectResult(resultJsonObject);
                apiResult.setResponseType(getResponseType(resultJsonObject));
            } else {
                apiResult.setResponseType(ResponseType.Error);
            }
        } catch (Exception e) {
            apiResult.setResponseType(ResponseType.Error);
            e.printStackTrace();
        }

        return apiResult;
    }

    public ApiResult register(JSONObject jsonObject) {
        return getApiResult(HttpPostRequest(api.register(), jsonObject));
    }

    /**
     * Sends email and password as two name-value pairs through RequestHandler with call type
     * "post".
     */
    public ApiResult postLogin(String email, String Password) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("email", email));
        pairs.add(new BasicNameValuePair("password", Password));
        return getApiResult(RequestHandler("post", api.login(), pairs));
    }

    public ApiResult putUserSettings(JSONObject jsonObject) {
        return getApiResult(HttpPostRequest(api.userSettings(), jsonObject));
    }

    public ApiResult reloadData(int userId) {
        return getApiResult(HttpPostRequest(api.reloadData(userId)));
    }

    public ApiResult callPostOrder(JSONObject jsonObject) {
        return getApiResult(HttpPostRequest(api.newOrder(), jsonObject));
    }

    public ApiResult forgetPassword(String email) {
        return getApiResult(HttpPostRequest(api.passwordReset(email)));
    }


}
