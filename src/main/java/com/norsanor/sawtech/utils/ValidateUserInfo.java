package com.norsanor.sawtech.utils;

import android.util.Patterns;

/**
 * Field rules of the sign-in, register, guest and settings forms. A null value is never valid.
 */
public class ValidateUserInfo {

    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least 5 characters.
     */
    public boolean isPasswordValid(String password) {
        return password != null && password.length() > 4;
    }

    /**
     * 8 to 15 digits, with an optional leading +.
     */
    public boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("\\+?[0-9]{8,15}");
    }

    /**
     * At least 5 characters, as RegisterActivity asks of the user name.
     */
    public boolean isNameValid(String name) {
        return name != null && name.length() > 4;
    }

    /**
     * At least 11 characters, as RegisterActivity asks of the address.
     */
    public boolean isAddressValid(String address) {
        return address != null && address.length() > 10;
    }
}
