/*
 * Wraps Google Sign-In calls made through a GoogleApiClient the caller supplies, and relays
 * connection failures to a listener given at construction. signIn and silentSignIn each return a
 * GoogleSignInAccount or null, so callers must null-check the result. An instance can be
 * registered with the client as its failure listener, and it forwards each failure to the stored
 * one.
 */
package com.norsanor.sawtech.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class GoogleLogin  implements GoogleApiClient.OnConnectionFailedListener {


    Activity activity;
    /**
     * Receives every failure relayed by onConnectionFailed; it must be non-null or that relay
     * throws.
     */
    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener;




    public GoogleLogin(Activity activity, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.activity = activity;
        this.onConnectionFailedListener = onConnectionFailedListener;
    }




    /**
     * Builds the sign-in intent from the client and reads a GoogleSignInResult from that same
     * intent. The account is returned only when the intent and the result are both non-null and
     * the result is successful; otherwise it logs which step stopped and returns null.
     */
    public GoogleSignInAccount signIn(final GoogleApiClient mGoogleApiClient) {
        GoogleSignInAccount account = null;

        final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        if (signInIntent!=null) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(signInIntent);
            if (result != null) {
                if (result.isSuccess()) {
                    account = result.getSignInAccount();
                } else {
                    Log.d("GoogleSignInAccount ", "isSuccess null");
                }
            } else {
                Log.d("GoogleSignInAccount ", "GoogleSignInResult null");
            }
        }else {
            Log.d("GoogleSignInAccount ", "signInIntent null");
        }
       return account;

    }

    /**
     * Uses the silent sign-in result only if it is already done; a pending result is not waited
     * on, so null comes back in that case.
     */
    public GoogleSignInAccount silentSignIn(final GoogleApiClient mGoogleApiClient) {


        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        Log.d("GoogleSignInAccount ", "opr :  "+opr.isDone());
        GoogleSignInAccount signInAccount=null;
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            signInAccount = result.getSignInAccount();

        }
        return signInAccount;
    }


    /**
     * Relays the failure before logging it, so if the relayed listener throws, nothing is logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.onConnectionFailedListener.onConnectionFailed(connectionResult);
        Log.d("GoogleSignInAccount", "onConnectionFailed:" + connectionResult);


    }
}
