/*
 * Performs the sign-up and speciality requests for a SignUpView and reports every outcome back
 * through it. When a path is given, signUp first uploads the image with Ion, stores the returned
 * url on the User, and then sends the user fields with Retrofit; without a path it sends them
 * directly. getSpecialities fetches the speciality list and passes a list on each response, empty
 * when the body is missing.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Speciality;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.responses.SignUpResponse;
import com.example.myhealth.myhealth.api.responses.SpecialityListResponse;
import com.example.myhealth.myhealth.api.services.SpecialityService;
import com.example.myhealth.myhealth.api.services.UserService;
import com.example.myhealth.myhealth.screen.Constants;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenter {

    private SignUpView mView;

    public SignUpPresenter(SignUpView mView) {
        this.mView = mView;
    }


    public void signUp(User user, String file, Context context) {
        if (file != null) {
            uploadFile(user,file,context);
        } else {
            sendUser(user);
        }
    }

    private void uploadFile(final User user, String file, Context context) {
        File file1 = new File(file);

        // Files over the size limit are rejected before any network call, with the image-too-large
        // message.
        if (validateFileSize(file1.length())) {
            Ion.with(context)
                    .load(Constants.UPLOAD_URL)
                    .setMultipartFile("file","*",file1)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // A null result or a reply without a url field ends here with the
                            // upload-failed message, and no sign-up request is sent.
                            if (result == null || !result.has("url")) {
                                mView.error(context.getString(R.string.upload_failed));
                                return;
                            }
                            Log.e("here", result.get("url").toString().replaceAll("\"",""));
                            // toString of a JSON string element keeps its quotes, so they are
                            // removed: "x.jpg" becomes x.jpg.
                            user.setImage(result.get("url").toString().replaceAll("\"",""));
                            sendUser(user);
                        }
                    });
        } else {
            mView.error(context.getString(R.string.image_too_large));
        }
    }

    private Boolean validateFileSize(long length) {

        // Integer division truncates to whole MiB: 11,000,000 bytes gives 10 and passes, while
        // 11,534,336 bytes gives 11 and is rejected.
        long fileSizeInMB = length / (1024 * 1024);

        if (fileSizeInMB > 10) {
            return false;
        } else {
            return true;
        }
    }

    private void sendUser(User user) {
        UserService userService = Network.getInstance().createService(UserService.class);
        userService.signUp(user.getName(), user.getEmail(), user.getPassword(),
                user.getMobileNumber(), user.getGender(), user.getImage(), user.getSpecialityId(),
                user.getTypeId(), user.getIdNumber()).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                SignUpResponse signUpResponse = response.body();

                if (signUpResponse != null) {
                    int error = signUpResponse.getError();
                    Log.e("here", "" + error);
                    // An error value of 1 means the server refused, and its first reason is shown.
                    // Any other value counts as success.
                    if (error == 1) {
                        mView.error(signUpResponse.getReasons().get(0));
                    } else {
                        mView.success();
                    }
                } else {
                    // When there is no parsable body, for example on an HTTP error status, the
                    // HTTP status message is used instead.
                    mView.error(response.message());
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Network or conversion failures report the throwable's message.
                mView.error(t.getMessage());
            }
        });
    }

    public void getSpecialities() {
        SpecialityService service = Network.getInstance().createService(SpecialityService.class);
        service.getSpecialities().enqueue(new Callback<SpecialityListResponse>() {
            @Override
            public void onResponse(Call<SpecialityListResponse> call, Response<SpecialityListResponse> response) {
                SpecialityListResponse specialityListResponse = response.body();

                // Starts empty so the view still gets a list when the body is null; after the view
                // inserts its hint, that list holds only the hint.
                List<Speciality> specialities = new ArrayList<Speciality>();
                if (specialityListResponse != null && specialityListResponse != null) {
                    specialities = specialityListResponse.getSpecialities();
                    Log.e("here", specialities.toString());
                }

                mView.setSpecialities(specialities);
            }

            @Override
            public void onFailure(Call<SpecialityListResponse> call, Throwable t) {
                mView.error(t.getMessage());
            }
        });
    }
}
