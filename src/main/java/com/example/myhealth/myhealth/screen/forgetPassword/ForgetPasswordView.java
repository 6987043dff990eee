/*
 * Callback contract through which the presenter reports a reset request's outcome to its screen.
 */
package com.example.myhealth.myhealth.screen.forgetPassword;

public interface ForgetPasswordView {
    void error(String msg);
    void success();
}
