/*
 * Lets the signed-in user edit their profile. The form is prefilled from the shared store, and a
 * click first checks connectivity, then validates the fields in order. Only a valid form is sent,
 * as JSON, through a request task. The stored values are overwritten only after a successful
 * response, so the store keeps its old values until the server agrees. A failure shows either the
 * server's message or a generic error.
 */
package com.norsanor.sawtech.modules.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.OnTask;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.login.RequestTask;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;
import com.norsanor.sawtech.utils.ValidateUserInfo;

import org.json.JSONObject;

/**
 * The user's name, phone and address to edit. They are checked as RegisterActivity checks them,
 * sent with the user's id, and stored once the server accepts them.
 */
public class UserSettingFragment extends Fragment implements View.OnClickListener {
    private EditText edt_username;
    private EditText edt_phone;
    private EditText edt_address;

    public static UserSettingFragment getInstance() {
        return new UserSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_setting, container, false);
        getActivity().setTitle(R.string.setting);
        edt_username = rootView.findViewById(R.id.edt_username);
        edt_phone = rootView.findViewById(R.id.edt_phone);
        edt_address = rootView.findViewById(R.id.edt_address);
        // Prefilled from the shared store, not from the server, so the form starts from whatever
        // values are currently stored.
        edt_username.setText(MyApp.getShared().getString(KeyShared.userName));
        edt_phone.setText(MyApp.getShared().getString(KeyShared.userPhone));
        edt_address.setText(MyApp.getShared().getString(KeyShared.userAddress));
        rootView.findViewById(R.id.btn_save).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before any validation, so offline the user gets only the
        // not-connected toast and no field errors.
        CheckNetwork.isConnected(getContext(), new onCheck() {
            @Override
            public void True() {
                save();
            }

            @Override
            public void False() {
                Exe.massage(getContext(), getString(R.string.errorNotConnect));
            }
        });
    }

    private void save() {
        ValidateUserInfo validate = new ValidateUserInfo();
        String username = edt_username.getText().toString();
        String phone = edt_phone.getText().toString();
        String address = edt_address.getText().toString();
        // Validation stops at the first invalid field and marks only that one. For example, a
        // four-character name with a bad phone flags just the name; the phone error appears only
        // after the name is fixed.
        if (!validate.isNameValid(username)) {
            edt_username.setError(getString(R.string.error_field_invalidUserName));
        } else if (!validate.isPhoneValid(phone)) {
            edt_phone.setError(getString(R.string.error_field_invalidPhone));
        } else if (!validate.isAddressValid(address)) {
            edt_address.setError(getString(R.string.error_field_invalidAddress));
        } else {
            doSave(username, phone, address);
        }
    }

    /**
     * The parameters are final so the anonymous callbacks can capture them and store exactly the
     * values that were sent.
     */
    private void doSave(final String username, final String phone, final String address) {
        final JSONObject settingsJsonObject = new JSONObject();
        try {
            // The id comes from the shared store, not from the form, so the request always names
            // the stored account.
            settingsJsonObject.put("id", MyApp.getShared().getInt(KeyShared.userId));
            settingsJsonObject.put("username", username);
            settingsJsonObject.put("phone", phone);
            settingsJsonObject.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created on the calling thread before the task starts. It is shown in onPreExecute and
        // dismissed first thing in onTaskCompleted, so every outcome closes it before any message
        // appears.
        final ProgressDialog progressDialog = Exe.getProgressDialog(getContext());
        new RequestTask(new OnTask() {
            public void onPreExecute() {
                progressDialog.show();
            }

            // The only step that contacts the server; the JSON was fully built beforehand, so this
            // callback just sends it.
            public ApiResult doInBackground() {
                return MyApp.getExeQuery().putUserSettings(settingsJsonObject);
            }

            public void onTaskCompleted(ApiResult result) {
                progressDialog.dismiss();
                // There are three outcomes. Success stores the three edited values under the same
                // keys the form was prefilled from. A response flagged as having empty data shows
                // the server's message in a dialog. Anything else gets the generic server-error
                // toast.
                if (result.isResponseSucceed()) {
                    MyApp.getShared().putString(KeyShared.userName, username);
                    MyApp.getShared().putString(KeyShared.userPhone, phone);
                    MyApp.getShared().putString(KeyShared.userAddress, address);
                    Exe.massage(getContext(), getString(R.string.settingsSaved));
                } else if (result.isDataEmpty()) {
                    Exe.alertDialogInfo(getContext(), result.getMsg());
                } else {
                    Exe.massage(getContext(), getString(R.string.serverError));
                }
            }
        }).execute();
    }
}
