/*
 * Callbacks SignInPresenter uses to hand over the signed-in user or error text.
 */
package com.example.myhealth.myhealth.screen.SignIn;

import com.example.myhealth.myhealth.api.models.User;

public interface SignInView {
    void setUser(User user);

    void success();
    void error(String s);
}
