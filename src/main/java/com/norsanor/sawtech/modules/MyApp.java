/*
 * Sets up process-wide state when the application starts and exposes it through static getters.
 * onCreate stores the application context and a Shared preferences wrapper, sets the default font
 * and builds the Retrofit client. It also posts ExeQuery creation and Realm initialisation to a
 * Handler, so those two are ready only after onCreate has returned and the posted task has run.
 */
package com.norsanor.sawtech.modules;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.ApiServies;
import com.norsanor.sawtech.modules.API.ExeQuery;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.utils.Shared;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApp extends MultiDexApplication {

    public static Context context;
    private static Shared shared;
    private static ExeQuery exeQuery;
    private static Retrofit retrofit;

    public static ExeQuery getExeQuery() {
        return exeQuery;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        shared = new Shared(context);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The Handler is made on the thread running onCreate, so the runnable runs later on that
        // thread's looper. Until then getExeQuery returns null and this code has not yet
        // initialised Realm.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                exeQuery = new ExeQuery();
                Realm.init(MyApp.this);
            }
        });
        setRetrofit();

    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    private void setRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        // The base URL is read once here, so a change to the sawtech.server property after startup
        // does not reach Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiServies.hostUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static Context getAppContext() {
        return context;
    }

    public static Shared getShared() {
        return shared;
    }

    public static boolean userIsLogin() {
        return MyApp.getShared().getBoolean(KeyShared.isUserLogin);
    }

}
