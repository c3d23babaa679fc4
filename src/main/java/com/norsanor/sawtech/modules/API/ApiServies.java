package com.norsanor.sawtech.modules.API;

import com.norsanor.sawtech.modules.API.response.OffersRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Builds absolute endpoint URLs on hostUrl(), which MyApp also gives Retrofit as its base URL.
 */
public class ApiServies {

    private final String Host_URL= hostUrl();

    /**
     * The server address: the system property "sawtech.server" when it is set, else the backend's.
     */
    public static String hostUrl() {
        return System.getProperty("sawtech.server", "https://backend.shop.example/api/");
    }

    public String login(){
        return Host_URL +"users/login";
    }

    public String register(){
        return Host_URL+"users/create";
    }

    public String passwordReset(String email){
        try {
            return Host_URL+"users/resetpassword"+"?email="+URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String userSettings(){
        return Host_URL+"users/usersetting";
    }

    public String reloadData(int userId){
        return Host_URL+"users/reloaddata"+"?user_id="+userId;
    }

    /**
     * Retrofit interface whose relative path resolves against the base URL configured in MyApp.
     */
    public interface offers{
        @GET("offers")
        Call<OffersRes> response();
    }

    public String newOrder(){
        return Host_URL+"orders/create";
    }

}
