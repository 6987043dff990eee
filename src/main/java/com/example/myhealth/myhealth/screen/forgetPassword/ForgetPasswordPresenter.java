/*
 * Wraps the address in an Email model and posts it asynchronously through the UserService that
 * Network creates, translating the reply into ForgetPasswordView calls. A body with an error field
 * leads to error, and one with a success field leads to success. A null body, or one with neither
 * field, produces no callback, so the caller's dialog stays open. Transport failures pass the
 * throwable's message to error.
 */
package com.example.myhealth.myhealth.screen.forgetPassword;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Email;
import com.example.myhealth.myhealth.api.responses.ForgetPasswordResponse;
import com.example.myhealth.myhealth.api.services.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordPresenter {

    private ForgetPasswordView mView;
    public ForgetPasswordPresenter(ForgetPasswordView mView) {
        this.mView = mView;
    }

    public void forgetpasswordSend(String email) {
        Email e = new Email();
        e.setEmail(email);
        Network.getInstance().createService(UserService.class)
                .forgetPassword(e).enqueue(new Callback<ForgetPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgetPasswordResponse> call, Response<ForgetPasswordResponse> response) {
                ForgetPasswordResponse fr = response.body();
                if(fr != null) {
                    // Error is checked first, so a body carrying both fields is reported as an
                    // error with the fixed text "Wrong Email".
                    if(fr.getError() != null) {
                        mView.error("Wrong Email");
                    }else if(fr.getmSuccess()!= null) {
                        mView.success();
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordResponse> call, Throwable t) {
                mView.error(t.getMessage());
            }
        });
    }
}
