/*
 * Sends sign-in requests to the backend and reports the outcome to a SignInView. The three sign-in
 * calls (by email and password, by Facebook access token and by Google ID token) handle responses
 * in the same way. A missing body or the error value invalid_credentials becomes a fixed
 * wrong-credentials message, any other body goes to setUser, and a network failure passes the
 * exception message to error. sendToken registers a device token for a user id and reports nothing
 * back.
 */
package com.example.myhealth.myhealth.screen.SignIn;

import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Token;
import com.example.myhealth.myhealth.api.responses.AddTokenResponse;
import com.example.myhealth.myhealth.api.responses.SignInResponse;
import com.example.myhealth.myhealth.api.services.TokenService;
import com.example.myhealth.myhealth.api.services.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenter {

    private SignInView mView;

    public SignInPresenter(SignInView mView) {
        this.mView = mView;
    }

    public void signIn(String email , String password){

        // Uses Network.getInstance() without a UserHelper, unlike the calls in ProfilePresenter.
        Network.getInstance().createService(UserService.class).signIn(email,password)
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        SignInResponse userResponse = response.body();
                        Log.e("here",userResponse+"");
                        // A null body covers non-success HTTP statuses, which Retrofit does not
                        // parse into a SignInResponse.
                        if (userResponse != null ) {
                            String error = userResponse.getError();
                            Log.e("here",error+"");
                            // Only this exact error string counts as a rejection; a body with no
                            // error, or with any other error value, is treated as signed in and
                            // its user is passed on.
                            if(error != null && error.equals("invalid_credentials")){
                                mView.error("Wrong Email or Password");
                            }else {
                                mView.setUser(userResponse.getUser());
                            }
                        } else {
                            mView.error("Wrong Email or Password");
                        }
                    }
                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        // Connection and parsing failures land here, and the message passed to the
                        // view may be null.
                        mView.error(t.getMessage());
                    }
                });
    }

    /**
     * Called from SignInFragment.setUser; success is only logged and failure is ignored, so
     * sign-in carries on either way.
     */
    public void sendToken(String token, String userId){
        Network.getInstance().createService(TokenService.class)
                .addToken(token,userId)
                .enqueue(new Callback<AddTokenResponse>() {
                    @Override
                    public void onResponse(Call<AddTokenResponse> call, Response<AddTokenResponse> response) {
                        Log.e("success","success");
                    }

                    @Override
                    public void onFailure(Call<AddTokenResponse> call, Throwable t) {

                    }
                });
    }

    public void signInUsingToken(Token token){

        // The Facebook access token goes to the loginFaceBook endpoint. Responses are judged
        // exactly as in signIn, so a rejected token also shows the email-or-password message.
        Network.getInstance().createService(UserService.class).loginFaceBook(token)
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        SignInResponse userResponse = response.body();
                        Log.e("here",userResponse+"");
                        if (userResponse != null ) {
                            String error = userResponse.getError();
                            Log.e("here",error+"");
                            if(error != null && error.equals("invalid_credentials")){
                                mView.error("Wrong Email or Password");
                            }else {
                                mView.setUser(userResponse.getUser());
                            }
                        } else {
                            mView.error("Wrong Email or Password");
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        mView.error(t.getMessage());
                    }
                });

    }

    public void signInUsingTokenGoogle(Token token){

        // The Google ID token goes to the loginGoogle endpoint, with the same response handling as
        // signIn.
        Network.getInstance().createService(UserService.class).loginGoogle(token)
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        SignInResponse userResponse = response.body();
                        Log.e("here",userResponse+"");
                        if (userResponse != null ) {
                            String error = userResponse.getError();
                            Log.e("here",error+"");
                            if(error != null && error.equals("invalid_credentials")){
                                mView.error("Wrong Email or Password");
                            }else {
                                mView.setUser(userResponse.getUser());
                            }
                        } else {
                            mView.error("Wrong Email or Password");
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        mView.error(t.getMessage());
                    }
                });
    }


}
