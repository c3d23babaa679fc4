/*
 * Lets a user request a password reset by email. The constructor binds the email field and confirm
 * button of the given Activity and fills the field with the stored user email. A click validates
 * the trimmed address, saves it, checks connectivity, and only then starts a RequestTask that uses
 * this presenter as its OnTask callbacks. Those callbacks show the progress dialog, call
 * forgetPassword with the saved address, then show either a success dialog that closes the
 * Activity or an error alert, and finally dismiss the progress dialog.
 */
package com.norsanor.sawtech.modules.login.passreset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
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

public class ForgetPasswordPresenter implements View.OnClickListener, OnTask {
    Activity                activity;
    private EditText        edt_mail;
    private String          email;
    ProgressDialog          progressDialog;

    /**
     * Each call builds a new presenter, so calling it twice on one Activity replaces the button's
     * click listener with the newer instance.
     */
    public static ForgetPasswordPresenter getInstance(Activity activity) {
        return new ForgetPasswordPresenter(activity);
    }

    /**
     * ini must run before setEdtmail, because edt_mail stays null until ini looks it up.
     */
    private ForgetPasswordPresenter(Activity activity) {
        this.activity = activity;
        ini();
        setEdtmail();
    }

    private void setEdtmail() {
        edt_mail.setText(MyApp.getShared().getString(KeyShared.userEmail));
    }

    private void ini() {
        edt_mail = activity.findViewById(R.id.edt_mail);
        activity.findViewById(R.id.btn_confirm).setOnClickListener(this);
        progressDialog = Exe.getProgressDialog(activity);
    }

    @Override
    public void onClick(View view) {
        confirm();
    }

    private void confirm() {
        ValidateUserInfo vali = new ValidateUserInfo();
        if (!vali.isEmailValid(edt_mail.getText().toString().trim())) {
            edt_mail.setError(activity.getString(R.string.error_field_invalidEmail));
        } else {
            // Kept in a field because doInBackground reads it later, after this method has
            // returned.
            email = edt_mail.getText().toString().trim();
            CheckNetwork.isConnected(activity, new onCheck() {
                @Override
                public void True() {
                    new RequestTask(ForgetPasswordPresenter.this).execute();
                }

                @Override
                public void False() {

                }
            });
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog.show();
    }

    @Override
    public ApiResult doInBackground() {
        return new ExeQuery().forgetPassword(email);
    }

    @Override
    public void onTaskCompleted(ApiResult apiResult) {
        if (apiResult.isResponseSucceed()) {
            Exe.dialogInfo(activity, "Forget Password", activity.getString(R.string.passwordSent), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.finish();
                }
            });
        } else {
            // On a failed call with isDataEmpty true, the server's own text from getMsg is shown.
            // Any other failure falls back to the generic server error string.
            if (apiResult.isDataEmpty())
                Exe.alertDialogInfo(activity, apiResult.getMsg());
            else
                Exe.alertDialogInfo(activity, activity.getString(R.string.serverError));
        }
        progressDialog.dismiss();
    }
}
