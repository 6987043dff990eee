/*
 * Receives ProfilePresenter results: the loaded user, update success, or error text.
 */
package com.example.myhealth.myhealth.screen.Profile;

import com.example.myhealth.myhealth.api.models.User;

public interface ProfileView {

    void setUser(User user);
    void success();
    void error(String s);
}
