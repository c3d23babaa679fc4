/*
 * Hosts the forgot-password screen: it sets its layout, hands itself to the presenter, and wraps
 * its base context so custom fonts apply.
 */
package com.norsanor.sawtech.modules.login.passreset;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norsanor.sawtech.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Forgot-password screen; ForgetPasswordPresenter does the work on its views.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Called after setContentView so the layout the presenter works on already exists; the
        // returned instance is not kept.
        ForgetPasswordPresenter.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
