/*
 * Registration screen: on create it binds five input fields, fills username and email from shared
 * storage, and creates one ExeQuery for later calls. A click on the register button first checks
 * connectivity and then validates the fields in a fixed order. Only when every field passes does
 * it build a JSON body and send it through a RequestTask, whose callbacks show a progress dialog,
 * call register and pass the ApiResult to checkRegisterResponse. That method leads to one of three
 * outcomes: a success dialog that finishes the Activity, an alert listing the server's messages,
 * or a short server-error message.
 */
package com.norsanor.sawtech.modules.login.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.ExeQuery;
import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.OnTask;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.login.RequestTask;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;
import com.norsanor.sawtech.utils.ValidateUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_register;
    ExeQuery exeQuery;
    EditText edt_address;
    EditText edt_password;
    EditText edt_phone;
    EditText edt_Email;
    EditText edt_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ini();
    }

    private void ini() {
        edt_username = findViewById(R.id.edt_username);
        edt_Email = findViewById(R.id.edt_Email);
        edt_phone = findViewById(R.id.edt_phone);
        edt_address = findViewById(R.id.edt_address);
        edt_password = findViewById(R.id.edt_password);
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        setUserDataFromShard();
        // Set after the listener is attached, but it is only read inside doInBackground, which
        // runs after a click, so it is ready by then.
        this.exeQuery = new ExeQuery();
    }

    private void setUserDataFromShard() {
        this.edt_username.setText(MyApp.getShared().getString(KeyShared.userName));
        this.edt_Email.setText(MyApp.getShared().getString(KeyShared.userEmail));
    }

    /**
     * Fields are checked in order: username, email, password, phone, then address. Only the first
     * failing field gets an error, and later fields are not checked until it passes. Values are
     * not trimmed, so spaces count toward lengths.
     */
    private void register() {
        ValidateUserInfo validate = new ValidateUserInfo();
        String username = this.edt_username.getText().toString();
        String email = this.edt_Email.getText().toString();
        String password = this.edt_password.getText().toString();
        String phone = this.edt_phone.getText().toString();
        String address = this.edt_address.getText().toString();
        // A username must be longer than four characters: "abcd" (4) is rejected and "abcde" (5)
        // passes.
        if (username.isEmpty() || username.length() <= 4) {
            this.edt_username.setError(getString(R.string.error_field_invalidUserName));
        } else if (validate.isEmailValid(email)) {
            if (validate.isPasswordValid(password)) {
                if (validate.isPhoneValid(phone)) {
                    // The address needs at least eleven characters: a ten-character address is
                    // rejected and an eleven-character one passes.
                    if (address.isEmpty() || address.length() <= 10) {
                        this.edt_address.setError(getString(R.string.error_field_invalidAddress));
                    } else {
                        doRegister(username, email, password, phone, address);
                    }
                } else {
                    this.edt_phone.setError(getString(R.string.error_field_invalidPhone));
                }
            } else {
                this.edt_password.setError(getString(R.string.error_incorrect_password));
            }
        } else {
            this.edt_Email.setError(getString(R.string.error_field_invalidEmail));
        }
    }

    private void doRegister(String username, String email, String password, String phone, String address) {
        // Final so the anonymous OnTask below can read it in doInBackground. If a put throws, the
        // trace is printed and the request is still sent with the keys added so far.
        final JSONObject UserInfoJsonObject = new JSONObject();
        try {
            UserInfoJsonObject.put("username", username);
            UserInfoJsonObject.put("password", password);
            UserInfoJsonObject.put("email", email);
            UserInfoJsonObject.put("address", address);
            UserInfoJsonObject.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ProgressDialog progressDialog = Exe.getProgressDialog(this);
        new RequestTask(new OnTask() {
            public void onPreExecute() {
                progressDialog.show();
            }

            public ApiResult doInBackground() {
                return exeQuery.register(UserInfoJsonObject);
            }

            public void onTaskCompleted(ApiResult result) {
                progressDialog.dismiss();
                checkRegisterResponse(result);
            }
        }).execute();
    }

    private void checkRegisterResponse(ApiResult result) {
        if (result.isResponseSucceed()) {
            viewRegistrationSuccessful();
        } else if (result.isDataEmpty()) {
            viewRegistrationFailed(result);
        } else {
            Exe.massage(this, getString(R.string.serverError));
        }
    }

    private void viewRegistrationFailed(ApiResult result) {
        try {
            StringBuilder builder = new StringBuilder();
            // The key is read exactly as "mesasage". If that key is missing or not an array,
            // getJSONArray throws, the catch prints the trace, and no alert is shown.
            JSONArray arr = result.getJsonObjectResult().getJSONArray("mesasage");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    // Each entry is followed by a newline, so messages "a" and "b" appear as
                    // "a\nb\n" in one alert.
                    builder.append(arr.get(i) + "\n");
                }
                Exe.alertDialogInfo(this, builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void viewRegistrationSuccessful() {
        Exe.dialogInfo(this, getString(R.string.registrationSuccessfulTitle), getString(R.string.registrationSuccessful), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }

    public void onClick(View view) {
        // No field is validated unless the check reports a connection.
        CheckNetwork.isConnected(this, new onCheck() {
            public void True() {
                register();
            }

            public void False() {
            }
        });
    }

    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the views this Activity inflates get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
