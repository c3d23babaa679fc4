/*
 * Pairs a parsed JSON reply with a ResponseType tag. Callers test the tag through the is* helpers
 * and read a message field from the JSON through getMsg.
 */
package com.norsanor.sawtech.modules.API.utiles;

import org.json.JSONObject;

public class ApiResult {
    private JSONObject jsonObjectResult;
    private ResponseType responseType;

    public ResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public JSONObject getJsonObjectResult() {
        return jsonObjectResult;
    }

    public void setJsonObjectResult(JSONObject jsonObjectResult) {
        this.jsonObjectResult = jsonObjectResult;
    }

    /**
     * Calls equals on the stored tag, so this and the two checks below throw NullPointerException
     * if setResponseType was never called.
     */
    public boolean isResponseSucceed() {
        return getResponseType().equals(ResponseType.Succeed);
    }

    public boolean isDataSaved() {
        return getResponseType().equals(ResponseType.Saved);
    }

    public boolean isDataEmpty() {
        return getResponseType().equals(ResponseType.empty);
    }


    /**
     * Reads the "mesasage" key. A null JSON object or a missing key is caught and printed, and
     * null is returned instead of the exception propagating.
     */
    public String getMsg() {
        String message = null;
        try {
            message = getJsonObjectResult().getString("mesasage");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }


    @Override
    public String toString() {
        return "ApiResult{" +
                "jsonObjectResult=" + jsonObjectResult +
                ", responseType=" + responseType +
                '}';
    }
}
