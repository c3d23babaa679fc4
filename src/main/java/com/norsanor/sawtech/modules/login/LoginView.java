/*
 * Declares one callback per login action: email, password reset, account creation, Facebook and
 * Google.
 */
package com.norsanor.sawtech.modules.login;

public interface LoginView {


    void login();
    void forgotPassword();
    void createAccount();
    void facebookLogin();
    void googleLogin();

}
