/*
 * Login screen that signs a user in by email or as a guest, or sends a Facebook sign-in on to
 * registration, and skips itself when a login flag is already stored. Email and guest sign-ins run
 * postLogin on a RequestTask, and checkLoginResponse then saves orders and products through
 * Insert, stores user and company fields in MyApp's shared store, sets isUserLogin and opens
 * MainActivity. Facebook login fetches the profile, saves its name and email, logs out of Facebook
 * and opens RegisterActivity. Every click first passes a network check, and nothing happens when
 * that check fails.
 */
package com.norsanor.sawtech.modules.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.OnTask;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.db.Insert;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.login.passreset.ForgetPasswordActivity;
import com.norsanor.sawtech.modules.login.register.RegisterActivity;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;
import com.norsanor.sawtech.utils.ValidateUserInfo;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the click listener for the sign-in, guest, forgot-password and create-account views,
 * which all go through onClick.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    private TextView txt_create;
    private TextView txt_forgot;
    private Button mEmailSignInButton;
    /**
     * Shown before each request and dismissed when the task completes, then shown again by
     * insertAllData while the data is saved.
     */
    private ProgressDialog progressDialog;
    //for facebook
    private CallbackManager callbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means a logged-in user never sees this layout, and the
        // views and callbackManager stay unset; openMainActivity also finishes this activity.
        if (MyApp.userIsLogin()) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_login);
        initInstances();
        iniFaceBookLogin();
    }

    private void iniFaceBookLogin() {
        LoginButton loginButton = findViewById(R.id.login_button);
        loginButton.setReadPermissions("public_profile");
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The profile request runs asynchronously, and its callback does all the storing
                // and navigation, so nothing after executeAsync waits for the profile.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String name = null;
                        String email = null;
                        try {
                            // A failed profile request gives a null object and no fields.
                            if (object != null) {
                                name = object.getString("name");
                                // getString throws JSONException when a key is missing; if email
                                // is absent, name keeps its value and email stays null, and the
                                // finally block still runs.
                                email = object.getString("email");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        } finally {

                            // Runs whether parsing worked or not, so either key can be stored as
                            // null.
                            MyApp.getShared().putString(KeyShared.userName, name);
                            MyApp.getShared().putString( KeyShared.userEmail, email);

                            // Ends the Facebook session right after reading the profile, before
                            // the user moves on to RegisterActivity.
                            LoginManager.getInstance().logOut();

                           register();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                Exe.alertDialogInfo(LoginActivity.this, exception.getMessage());
            }
        });


    }

    /**
     * The Facebook login button reports back through this callback, and forwarding to
     * callbackManager is what fires the onSuccess, onCancel or onError handlers above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initInstances() {

        progressDialog = Exe.getProgressDialog(this);
        mEmailView = findViewById(R.id.txt_email);

        // Prefills the last stored email, which may come from an earlier login or from the
        // Facebook profile.
        mEmailView.setText(MyApp.getShared().getString(KeyShared.userEmail));
        mPasswordView = findViewById(R.id.txt_password);
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Consumes the IME_NULL action, such as Enter from a hardware keyboard, so it does
                // nothing here; other actions return false and get default handling.
                if (id == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });


        txt_create = findViewById(R.id.txt_create);
        txt_create.setOnClickListener(this);
        txt_forgot = findViewById(R.id.txt_forgot);
        txt_forgot.setOnClickListener(this);

        mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        findViewById(R.id.email_sign_in_Guest).setOnClickListener(this);

        mEmailSignInButton.setOnClickListener(this);

        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * finish() removes the login screen, so Back from MainActivity does not return to it.
     */
    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }


    @Override
    public void onClick(final View v) {


        // A click is acted on only once CheckNetwork reports a connection; v is final so the
        // callback can still tell which view was tapped.
        CheckNetwork.isConnected(this, new onCheck() {
            @Override
            public void True() {
                switch (v.getId()) {
                    case R.id.email_sign_in_button:
                        emailSignIn();
                        break;
                    case R.id.email_sign_in_Guest:
                        signInGuest();
                        break;
                    case R.id.txt_forgot:
                        startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                        break;
                    case R.id.txt_create:
                        register();
                        break;
                }
            }

            @Override
            public void False() {

            }
        });

    }

    /**
     * Validation stops at the first bad field: for example, an invalid email sets an error on the
     * email field, and the password is not checked at all.
     */
    private void emailSignIn() {

        ValidateUserInfo vUser = new ValidateUserInfo();

        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();


        if (vUser.isEmailValid(email)) {
            if (vUser.isPasswordValid(password)) {

                // An earlier guest attempt must not make this user a guest.
                MyApp.getShared().putBoolean(KeyShared.IsGuest, false);
                doEmailSignIn(email, password);

            } else {
                mPasswordView.setError(getString(R.string.error_field_invalidPassword));
            }
        } else {
            mEmailView.setError(getString(R.string.error_field_invalidEmail));
        }


    }

    /**
     * Signs in with fixed guest credentials through the same path as email login. IsGuest is
     * written right after the task is started, without waiting for its result, and nothing here
     * clears it if the login then fails.
     */
    private void signInGuest() {

        String email = "Guest@Guest.com";
        String password = "Guest";


        doEmailSignIn(email, password);
        MyApp.getShared().putBoolean(KeyShared.IsGuest, true);
    }

    /**
     * The dialog is shown on the UI thread, postLogin runs on a worker thread, and the result
     * returns on the UI thread, where the dialog is dismissed before checkLoginResponse handles
     * it.
     */
    private void doEmailSignIn(final String email, final String password) {
        RequestTask requestTask = new RequestTask(new OnTask() {

            @Override
            public void onPreExecute() {
                progressDialog.show();

            }

            @Override
            public ApiResult doInBackground() {

                return MyApp.getExeQuery().postLogin(email, password);
            }

            @Override
            public void onTaskCompleted(ApiResult apiResult) {
                progressDialog.dismiss();
                checkLoginResponse(apiResult);

            }
        });

        requestTask.execute();

    }

    /**
     * There are three outcomes. A successful response stores everything and opens MainActivity; an
     * empty-data response shows the server's message, or a generic login error when there is none;
     * anything else shows a server error. Both failure branches clear isUserLogin. A missing data
     * key throws inside getJSONObject, and that exception is only printed, so no message appears
     * and the flag is left as it was.
     */
    private synchronized void checkLoginResponse(ApiResult apiResult) {


        if (apiResult.isResponseSucceed()) {

            try {
                //user data===============================================
                JSONObject jsonObjectData = apiResult.getJsonObjectResult().getJSONObject("data");
                if (jsonObjectData != null) {

                    // Data is inserted first, then the user and company fields are stored, and
                    // isUserLogin is set only after all three. Each step catches its own
                    // JSONException, so a failure inside one still ends with the flag set and
                    // MainActivity opened.
                    insertAllData(jsonObjectData);
                    setCurrentUser(jsonObjectData);
                    setCompanyData(jsonObjectData);

                    MyApp.getShared().putBoolean(KeyShared.isUserLogin, true);

                    openMainActivity();
                    progressDialog.dismiss();
                } else {

                    Exe.massage(this, getString(R.string.userDataNotFound));
                    MyApp.getShared().putBoolean(KeyShared.isUserLogin, false);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (apiResult.isDataEmpty()) {

            String msg = apiResult.getMsg();
            if (msg != null) {
                Exe.alertDialogInfo(this, msg);
            } else {
                Exe.massage(this, getString(R.string.errorLoginData));
            }
            MyApp.getShared().putBoolean(KeyShared.isUserLogin, false);

        } else {

            Exe.massage(this, getString(R.string.serverError));
            MyApp.getShared().putBoolean(KeyShared.isUserLogin, false);

        }
    }

    /**
     * Every company key is read before any value is stored, so one missing key throws before the
     * first putString, and none of the ten values is saved.
     */
    private void setCompanyData(JSONObject jsonObjectData) {
        try {
            //get Company Data
            JSONObject jsonObjectCompanyData = jsonObjectData.getJSONObject("companyData");
            final String name = jsonObjectCompanyData.getString("name");
            final String email = jsonObjectCompanyData.getString("email");
            final String phone = jsonObjectCompanyData.getString("phone");
            final String latitude = jsonObjectCompanyData.getString("lat");
            final String longitude = jsonObjectCompanyData.getString("long");
            final String zoom = jsonObjectCompanyData.getString("zoom");
            final String about_us = jsonObjectCompanyData.getString("about_us");
            final String facebookUrl = jsonObjectCompanyData.getString("facebook");
            final String youtubeUrl = jsonObjectCompanyData.getString("youtube");
            final String website = jsonObjectCompanyData.getString("website");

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
        // Shown again for the insert; checkLoginResponse dismisses it after opening
        // MainActivity.
        progressDialog.show();
        Insert insert = new Insert(this);

        try {
            // If either array is missing, getJSONArray throws and Insert.allData is not called, so
            // nothing from this response is inserted.
            JSONArray userOrders = jsonObjectData.getJSONArray("userOrders");
            JSONArray productsJsonArray = jsonObjectData.getJSONArray("products");
            insert.allData(productsJsonArray, userOrders);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds User from userData; if that object is missing, no user field is stored. Otherwise
     * these values replace any name and email saved by the Facebook flow.
     */
    private void setCurrentUser(JSONObject jsonObjectResult) {
        try {
            JSONObject jsonObject = jsonObjectResult.getJSONObject("userData");
            User user = new User(jsonObject);

            MyApp.getShared().putInt(KeyShared.userId, user.getId());
            MyApp.getShared().putString( KeyShared.userName, user.getName());
            MyApp.getShared().putString( KeyShared.userAddress, user.getAddress());
            MyApp.getShared().putString( KeyShared.userPhone, user.getPhone());
            MyApp.getShared().putString( KeyShared.userEmail, user.getEmail());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Starts RegisterActivity without finishing this screen, so returning from registration comes
     * back here.
     */
    private void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps the base context with Calligraphy so the library can apply its fonts to this
     * activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
