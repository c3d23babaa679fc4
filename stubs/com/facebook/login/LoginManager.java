/*
 * Stand-in for Facebook's LoginManager (see com.facebook.CallbackManager): there is no session to end.
 */
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
