/*
 * Pulls the signed-in user's full data set from the server and stores it locally. Building a
 * SyncData starts a RequestTask with this object as its OnTask. doInBackground asks
 * ExeQuery.reloadData for the stored user id, and onTaskCompleted hands the result to
 * checkReloadResponse. A successful reply fills the database with products and orders and writes
 * user and company details to shared preferences. In silent mode no dialog, message or OnSync
 * callback is used.
 */
package com.norsanor.sawtech.modules.API;

import android.app.ProgressDialog;
import android.content.Context;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.API.utiles.OnSync;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.OnTask;
import com.norsanor.sawtech.modules.db.Insert;
import com.norsanor.sawtech.modules.login.RequestTask;
import com.norsanor.sawtech.modules.login.User;
import com.norsanor.sawtech.utils.Exe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncData implements OnTask {

    private Context context;
    private ProgressDialog progressDialog;
    private OnSync onSync;
    /**
     * When true, neither the progress dialog nor onSync is assigned, so both stay null and every
     * use of them is guarded by !silent.
     */
    boolean silent;

    public SyncData(Context context, OnSync onSync, boolean silent) {
        this.context = context;
        this.silent = silent;
        if (!silent) {
            this.progressDialog = Exe.getProgressDialog(context);
            this.onSync = onSync;
        }
        // The request begins inside the constructor, so every field it reads must already be set
        // above.
        new RequestTask(this).execute();
    }

    @Override
    public void onPreExecute() {
        if (!silent) {
            progressDialog.show();

        }

    }

    @Override
    public ApiResult doInBackground() {//this method not on MainThread

        ExeQuery exequery = new ExeQuery();
        // The user id is read from shared preferences at the moment the task runs.
        return exequery.reloadData(MyApp.getShared().getInt(KeyShared.userId));
    }

    @Override
    public void onTaskCompleted(ApiResult result) {

        checkReloadResponse(result);
    }

    /**
     * If "data" is missing, getJSONObject throws, nothing is stored and the sync counts as failed.
     * In every non-silent path the dialog is still dismissed at the end.
     */
    private synchronized void checkReloadResponse(ApiResult apiResult) {
        if (apiResult.isResponseSucceed()) {
            try {
                JSONObject jsonObjectData = apiResult.getJsonObjectResult().getJSONObject("data");
                if (jsonObjectData != null) {
                    // Each of the three steps catches its own JSONException, so a missing
                    // "products", "userOrders", "userData" or "companyData" section skips only
                    // that step and the sync still reports success. Only a missing "data" object
                    // counts as a failure.
                    insertAllData(jsonObjectData);
                    setCurrentUser(jsonObjectData);
                    setCompanyData(jsonObjectData);

                    if (!silent) {
                        onSync.onSyncTrue();
                        Exe.massage(context, context.getString(R.string.dataUpdated));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                syncFailed();
            }

        } else {
            // Server Error
            syncFailed();
        }

        if (!silent) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the server-error message and then calls onSyncFalse, only when not silent.
     */
    private void syncFailed() {
        if (!silent) {
            Exe.massage(context, context.getString(R.string.serverError));
            onSync.onSyncFalse();
        }
    }

    private void setCurrentUser(JSONObject jsonObjectResult) {
        JSONObject jsonObject;
        try {
            // Without a "userData" object nothing is written, and the stored user fields stay as
            // they were.
            jsonObject = jsonObjectResult.getJSONObject("userData");
            User user = new User(jsonObject);

            MyApp.getShared().putInt(KeyShared.userId, user.getId());
            MyApp.getShared().putString(KeyShared.userName, user.getName());
            MyApp.getShared().putString(KeyShared.userAddress, user.getAddress());
            MyApp.getShared().putString(KeyShared.userPhone, user.getPhone());
            MyApp.getShared().putString(KeyShared.userEmail, user.getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setCompanyData(JSONObject jsonObjectData) {
        JSONObject companyData;
        try {
            companyData = jsonObjectData.getJSONObject("companyData");

            // All ten values are read before any is stored, so if any key is missing getString
            // throws and none of the company fields change. The server keys "lat" and "long" feed
            // latitude and longitude.
            String name = companyData.getString("name");
            String email = companyData.getString("email");
            String phone = companyData.getString("phone");
            String latitude = companyData.getString("lat");
            String longitude = companyData.getString("long");
            String zoom = companyData.getString("zoom");
            String about_us = companyData.getString("about_us");
            String facebookUrl = companyData.getString("facebook");
            String youtubeUrl = companyData.getString("youtube");
            String website = companyData.getString("website");

            MyApp.getShared().putString(KeyShared.Company.name, name);
            MyApp.getShared().putString(KeyShared.Company.email, email);
            MyApp.getShared().putString(KeyShared.Company.phone, phone);
            MyApp.getShared().putString(KeyShared.Company.latitude, latitude);
            MyApp.getShared().putString(KeyShared.Company.longitude, longitude);
            MyApp.getShared().putString(KeyShared.Company.zoom, zoom);
            MyApp.getShared().putString(KeyShared.Company.about_us, about_us);
            MyApp.getShared().putString(KeyShared.Company.facebookUrl, facebookUrl);
            MyApp.getShared().putString(KeyShared.Company.youtubeUrl, youtubeUrl);
            MyApp.getShared().putString(KeyShared.Company.website, website);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void insertAllData(JSONObject jsonObjectData) {
        JSONArray userOrders, products;
        Insert insert = new Insert(context);
        try {
            // Both arrays must be present before Insert.allData runs. If either key is missing,
            // nothing is inserted.
            userOrders = jsonObjectData.getJSONArray("userOrders");
            products = jsonObjectData.getJSONArray("products");
            insert.allData(products, userOrders);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
