/*
 * Stand-in for Facebook login's CallbackManager (a sign-in service, not rebuilt here): no Facebook activity
 * ever returns a result, so there is nothing to hand on.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
