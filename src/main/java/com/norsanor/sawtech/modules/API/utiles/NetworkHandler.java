/*
 * Sends HTTP requests with the Apache HttpClient and returns each response body as a String.
 * RequestHandler picks a helper from a call-type string. Each helper builds a fresh client through
 * defaultHttpClient and executes one request. It then turns the entity into UTF-8 text with
 * HttpResponseToString. No state is shared between calls except the timeout field. What a helper
 * returns on failure depends on the helper: null, the exception's message, or the literal "error".
 * So a String result alone does not show that the server answered.
 */
package com.norsanor.sawtech.modules.API.utiles;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHandler {


    /**
     * Milliseconds, used as both the connect timeout and the socket read timeout: 30000 is 30
     * seconds each.
     */
    int timeoutConnection = 30000;


    /**
     * Matches the type after toLowerCase, so "GET" and "get" both reach HttpGetRequest. An
     * unrecognized type returns null, and a null CallType throws NullPointerException. The data
     * list is ignored for get and delete.
     */
    public String RequestHandler(String CallType, String URL, List<NameValuePair> data) {
        Log.d("RequestHandler", "CallType : " + CallType);
        Log.d("RequestHandler", "URL : " + URL);
        switch (CallType.toLowerCase()) {
            case "get":
                return HttpGetRequest(URL);
            case "post":
                return HttpPostRequest(URL, data);
            case "post-header":
                return HttpPostRequestHeader(URL, data);
            case "put":
                return HttpPutRequest(URL, data);
            case "delete":
                return HttpDeleteRequest(URL);
            case "posttest":
                return HttpPostRequestTest(URL, data);
        }
        return null;
    }


    /**
     * Sends a form-encoded POST and returns the outermost JSON object as compact text. It returns
     * the encoding error's message if the body cannot be built, null if execute throws, and
     * "error" if no parsable object is found.
     */
    public String HttpPostRequestTest(String url, List<NameValuePair> nameValuePairs) {
        HttpPost httpPost = new HttpPost(url);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return e.getMessage();
        }
        DefaultHttpClient client = defaultHttpClient();
        HttpResponse response;
        try {
            response = client.execute(httpPost);
        } catch (IOException e) {
            Log.d("apiTest", "httpResponse" + e.getLocalizedMessage());
            return null;
        }

        String responseResult = HttpResponseToString(response);
        JSONObject result = null;

        try {
            // keep only the outermost JSON object of the response body
            result = new JSONObject(responseResult.substring(responseResult.indexOf("{"), responseResult.lastIndexOf("}") + 1));
            return result.toString();
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.d("apiTest", "JSONException" + e.getMessage());
            return "error";
        }

    }

    /**
     * Sends DELETE with no body and returns the response text, or null when execute fails.
     */
    private String HttpDeleteRequest(String URl) {
        HttpDelete httpDelete = new HttpDelete(URl);
        DefaultHttpClient httpClient = defaultHttpClient();
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(httpDelete);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The body text is logged and returned whatever the HTTP status code.
        String Response = HttpResponseToString(httpResponse);
        Log.d("response", Response);
        return Response;
    }

    /**
     * Sends the pairs as a form-encoded PUT body. Any exception, from encoding or from the
     * network, leaves the result null.
     */
    private String HttpPutRequest(String URl, List<NameValuePair> nameValuePairs) {
        String Response = null;
        HttpResponse httpResponse;
        try {
            HttpPut httpPut = new HttpPut(URl);
            httpPut.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            DefaultHttpClient httpClient = defaultHttpClient();

            httpResponse = httpClient.execute(httpPut);


            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Form-encoded POST. On any exception the exception's message is returned in place of a
     * response body.
     */
    private String HttpPostRequest(String URl, List<NameValuePair> nameValuePairs) {
        String Response = null;
        HttpResponse httpResponse;

        try {
            HttpPost httpPost = new HttpPost(URl);
            // HTTP.UTF_8 is the "UTF-8" charset name, the same value spelled as a literal in the
            // other helpers.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            DefaultHttpClient httpClient = defaultHttpClient();
            httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            Log.d("ggg", "HttpPostRequest " + Response);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ggg", "e.getMessage() : " + e.getMessage());
            Response = e.getMessage();
        }
        return Response;
    }


    /**
     * POST with no body. It returns the exception's message on failure, like the form overload.
     */
    public String HttpPostRequest(String URl) {
        String Response;
        HttpResponse httpResponse;

        try {
            HttpPost httpPost = new HttpPost(URl);
            DefaultHttpClient httpClient = defaultHttpClient();
            httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            Log.d("ggg", "HttpPostRequest " + Response);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ggg", "e.getMessage() : " + e.getMessage());
            Response = e.getMessage();
        }
        return Response;
    }

    /**
     * Same form POST as above, plus explicit Content-Type and Accept headers. It returns null, not
     * a message, on failure.
     */
    private String HttpPostRequestHeader(String URl, List<NameValuePair> Data) {
        String Response = null;
        HttpResponse httpResponse;

        try {
            HttpPost httpPost = new HttpPost(URl);
            httpPost.setEntity(new UrlEncodedFormEntity(Data, HTTP.UTF_8));
            // Declares the form encoding and its charset on the request itself, and asks the
            // server for a JSON reply.
            httpPost.setHeader(HTTP.CONTENT_TYPE,
                    "application/x-www-form-urlencoded;charset=" + HTTP.UTF_8);
            httpPost.setHeader("Accept", "application/json");
            DefaultHttpClient httpClient = defaultHttpClient();


            httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Sends the array's JSON text as the body. It returns the exception's message on failure.
     */
    public String HttpPostRequest(String URl, JSONArray array) {

        String Response = null;
        HttpResponse httpResponse;

        try {
            HttpPost httpPost = new HttpPost(URl);


            StringEntity se = new StringEntity(array.toString(), HTTP.UTF_8);
            // The JSON content type is set on the entity here and again as a request header below.
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            httpPost.setEntity(se);

            DefaultHttpClient httpClient = defaultHttpClient();
            httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            System.out.println("Response" + Response);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = e.getMessage();
        }
        return Response;
    }

    /**
     * Same as the JSONArray overload, but for a single JSON object. The URL and payload are logged
     * before sending.
     */
    public String HttpPostRequest(String URl, JSONObject array) {
        Log.d("HttpPostRequest ", "URl : " + URl + "\njsonObject : " + array);
        String Response = null;
        HttpResponse httpResponse;

        try {
            HttpPost httpPost = new HttpPost(URl);


            StringEntity se = new StringEntity(array.toString(), HTTP.UTF_8);
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            httpPost.setEntity(se);

            DefaultHttpClient httpClient = defaultHttpClient();
            httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            System.out.println("Response" + Response);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = e.getMessage();
        }
        return Response;
    }

    /**
     * Logs a timestamp before and after execute, so the log shows how long the call took. Any
     * exception leaves the result null.
     */
    private String HttpGetRequest(String URL) {
        String Response = null;
        try {
            HttpGet httpGet = new HttpGet(URL);

            DefaultHttpClient httpClient = defaultHttpClient();

            Log.d("start call ", new Date().toString());


            HttpResponse httpResponse = httpClient.execute(httpGet);


            Log.d("end call ", new Date().toString());


            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Response;
    }

    /**
     * Each call builds a new client, so nothing is reused between requests, and both timeouts use
     * timeoutConnection.
     */
    private DefaultHttpClient defaultHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Reads the whole entity as UTF-8. On any failure, including a null response or null entity,
     * the exception's message is returned instead, and that message may be null.
     */
    private String HttpResponseToString(HttpResponse httpResponse) {
        String Response;

        try {
            Response = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
        } catch (Exception e) {
            Response = e.getMessage();
        }

        return Response;

    }


}
