/*
 * Sends HTTP requests with the Apache HttpClient and returns each reply body as a string.
 * RequestHandler picks a request method from a call-type word. Each Apache request builds a fresh
 * client from defaultHttpClient, so timeoutConnection applies to connecting and reading, and the
 * body is read through HttpResponseToString. Failures are not thrown to the caller: depending on
 * the method they come back as null, as an exception message, or as the literal "error". tesst is
 * a separate path that posts a form with HttpURLConnection and only logs the reply.
 */
package com.norsanor.sawtech.modules.API;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class NetworkHandler2 {
    /**
     * Milliseconds, used for both the connection timeout and the socket read timeout, so 30000
     * allows up to 30 s for each.
     */
    int timeoutConnection = 30000 ;


    public String RequestHandler(String CallType, String URL,
                                 List<NameValuePair> params) {

        Log.d("RequestHandler","CallType : "+CallType);
        Log.d("RequestHandler","URL : "+URL);
        String Response = null;

        // Matching ignores case, so "POST" and "post" both reach HttpPostRequest. A call type that
        // matches no case leaves Response null, and a null call type throws before any request is
        // made.
        switch (CallType.toLowerCase()) {
            case "get":
                Response = HttpGetRequest(URL);
                break;
            case "put":
                Response = HttpPutRequest(URL, params);
                break;
            case "post":
                Response = HttpPostRequest(URL, params);
                break;
            case "post-header":
                Response = HttpPostRequestHeader(URL, params);
                break;
            case "delete":
                Response = HttpDeleteRequest(URL);
                break;
            case "posttest":
                Response = HttpPostRequestTest(URL, params);
                break;
        }
        return Response;
    }

    public String HttpPostRequestTest(String url,
                                                      List<NameValuePair> params) {

        HttpPost httpPost = new HttpPost(url);
        try {
            // If the form entity cannot be built, the exception message is returned in place of a
            // reply.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return e.getMessage();
        }
        DefaultHttpClient httpClient = defaultHttpClient();
        HttpResponse httpResponse = null;

        // A network failure returns null here, while a body with no JSON object returns the
        // literal "error".
        try {
            httpResponse = httpClient.execute(httpPost);
        } catch (IOException e) {
            Log.d("apiTest","httpResponse"+e.getLocalizedMessage());
            return null;
        }

        String responseResult = HttpResponseToString(httpResponse);

        JSONObject jsonObjectResult;
        String str = null;
        try {
            // Cuts from the first opening brace to the last closing brace inclusive, so a body
            // such as ok {"a":1} end yields {"a":1}. A body with no opening brace makes indexOf
            // return -1, substring throws IndexOutOfBoundsException, and the catch below gives
            // "error".
            jsonObjectResult =
                    new JSONObject(responseResult.substring(
                            responseResult.indexOf("{"),
                            responseResult.lastIndexOf("}") + 1));
            // Re-serializing the parsed object means the returned string is compact JSON rather
            // than the server's original spacing.
            str = jsonObjectResult.toString();
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.d("apiTest","JSONException"+e.getMessage());
            str = "error";
        }

        return str;
    }

    /**
     * Returns null when execute fails.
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

        String Response = HttpResponseToString(httpResponse);
        Log.d("response", Response);

        return Response;
    }

    private String HttpPutRequest(String URl, List<NameValuePair> params) {
        String Response;

        // Any failure, from building the entity to reading the reply, is caught and returns null.
        try {
            HttpPut httpPut = new HttpPut(URl);
            httpPut.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            DefaultHttpClient httpClient = defaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPut);
            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = null;
        }

        return Response;
    }

    private String HttpPostRequest(String URl,
                                   List<NameValuePair> params) {
        String Response;

        try {
            HttpPost httpPost = new HttpPost(URl);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            DefaultHttpClient httpClient = defaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            Log.d("ggg", "HttpPostRequest " + Response);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ggg","e.getMessage() : "+e.getMessage());
            // Unlike the PUT variant, a failure returns the exception message, so callers receive
            // that text in place of a reply body.
            Response = e.getMessage();
        }

        return Response;
    }

    private String HttpPostRequestHeader(String URl,
                                         List<NameValuePair> params) {
        String Response;

        try {
            HttpPost httpPost = new HttpPost(URl);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // Sets the form content type and asks for JSON explicitly. Otherwise this matches the
            // form POST, except that failures return null.
            httpPost.setHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            httpPost.setHeader("Accept", "application/json");
            DefaultHttpClient httpClient = defaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = null;
        }

        return Response;
    }

    /**
     * Posts the array's JSON text as the body, with application/json set on both the entity and
     * the request header. Failures return the exception message, as the form POST does.
     */
    public String HttpPostRequest(String URl, JSONArray jsonArray) {
        String Response;

        try {
            HttpPost httpPost = new HttpPost(URl);
            StringEntity se = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            httpPost.setEntity(se);
            DefaultHttpClient httpClient = defaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Response = HttpResponseToString(httpResponse);
            System.out.println("Response" + Response);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = e.getMessage();
        }

        return Response;
    }

    private String HttpGetRequest(String URL) {
        String Response;

        try {
            HttpGet httpGet = new HttpGet(URL);
            DefaultHttpClient httpClient = defaultHttpClient();
            // The two timestamps logged around execute bracket the network round trip.
            Log.d("start call ", new Date().toString());

            HttpResponse httpResponse = httpClient.execute(httpGet);

            Log.d("end call ", new Date().toString());
            Response = HttpResponseToString(httpResponse);
            Log.d("response", Response);
        } catch (Exception e) {
            e.printStackTrace();
            Response = null;
        }

        return Response;
    }

    /**
     * A new client for each request means no connections or cookies are shared between calls.
     */
    private DefaultHttpClient defaultHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);

        return new DefaultHttpClient(httpParams);
    }

    private String HttpResponseToString(HttpResponse httpResponse) {
        String RespString;

        try {
            // HTTP.UTF_8 is only the fallback charset, used when the reply does not declare one.
            // Any read failure returns the exception message as the string.
            RespString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
        } catch (Exception e) {
            RespString = e.getMessage();
        }

        return RespString;
    }


    void tesst(String mUrl){
// Send request to the server and get response.



        BufferedReader rd = null;

        // The map is empty, so the encoded body is an empty string and the POST carries no fields.
        Map<String,String> dataToSend = new HashMap<>();
        String encodedStr= getEncodedData(dataToSend);

        try {
            URL url = new URL(mUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
            out.write(encodedStr);
            out.flush();

            StringBuilder sb = new StringBuilder();
            rd = new BufferedReader(new InputStreamReader(con.getInputStream()));

            String line;
            // Each line is re-joined with a newline, so the logged text ends with one even if the
            // reply did not.
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
            line = sb.toString();

            Log.i("custom_check", "The values received in the store part are as follows:");
            Log.i("custom_check", line);

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(rd!=null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds key=value pairs joined by ampersands, encoding only the values. For example, a map
     * holding a to "x y" and b to "1" gives a=x+y&b=1, in the map's key iteration order. An empty
     * map gives an empty string.
     */
    private String getEncodedData(Map<String,String> data) {
        StringBuilder sb = new StringBuilder();
        for(String key : data.keySet()) {
            String value = null;
            try {
                value = URLEncoder.encode(data.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if(sb.length()>0)
                sb.append("&");

            sb.append(key + "=" + value);
        }
        return sb.toString();
    }
}
