/*
 * Collects a guest's name, phone and address in a dialog and passes them on only after all three
 * pass validation. The constructor hands the layout and callback to BaseDialog, and ini binds the
 * three fields and the two buttons, with this class as their click listener. Cancel closes the
 * dialog and then reports onDialogCanceled. Confirm checks the fields in a fixed order and stops
 * at the first invalid one. Only when all are valid does it send a list of the three values to
 * onDialogConfirmed; confirming does not close the dialog, so the receiver must dismiss it.
 */
package com.norsanor.sawtech.modules.order;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.base.BaseDialog;
import com.norsanor.sawtech.utils.ValidateUserInfo;

import java.util.ArrayList;

public class GuestFormDataDialog extends BaseDialog {

    private EditText edt_guestName;
    private EditText edt_phone;
    private EditText edt_address;


    public GuestFormDataDialog(Context context, boolean fullScreenWidth, OnDialogGetData onDialogGetData) {
        super(context, R.layout.dialog_guest_from_data, fullScreenWidth, onDialogGetData);

    }

    @Override
    protected void ini() {

        edt_guestName =findViewById(R.id.edt_guestName);
        edt_phone=findViewById(R.id.edt_phone);
        edt_address=findViewById(R.id.edt_address);

        findViewById(R.id.btn_followPurchase).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_followPurchase:
                followPurchase();
                break;
            case R.id.btn_cancel:

                 // Close first, then tell the receiver, so the receiver can react to an already
                 // closed form.
                 cancel();
                 getOnDialogGetData().onDialogCanceled();
                break;
        }
    }

    private void followPurchase() {

        ValidateUserInfo validator=new ValidateUserInfo();
        // Checks run name, then phone, then address; the first failure focuses that field, shows
        // its error and skips the later checks.
        if(!validator.isNameValid(edt_guestName.getText().toString()))

        {
            edt_guestName.requestFocus();
            edt_guestName.setError(getContext().getString(R.string.error_field_fullname));
        }else {
            // Focus moves to each field before its check, so a failing field is the focused one
            // when its error appears.
            edt_phone.requestFocus();
            if(!validator.isPhoneValid(edt_phone.getText().toString()))
            {edt_phone.setError(getContext().getString(R.string.error_field_invalidPhone));
             }else{
                edt_address.requestFocus();
                if(!validator.isAddressValid(edt_address.getText().toString()))
                {edt_address.setError(getContext().getString(R.string.error_field_invalidAddress));
                  }else{
                   // The order name, phone, address is the contract: the receiver reads the values
                   // back by index 0, 1 and 2.
                   ArrayList list=new ArrayList();
                   list.add(edt_guestName.getText().toString());
                   list.add(edt_phone.getText().toString());
                   list.add(edt_address.getText().toString());
                    getOnDialogGetData().onDialogConfirmed(list);

                 }
            }
        }
    }
}
