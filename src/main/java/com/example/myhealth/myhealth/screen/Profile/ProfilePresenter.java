/*
 * Loads and updates the signed-in user's profile for a ProfileView, using Retrofit services built
 * with a UserHelper. getUser fetches the current user and hands it to setUser. updateUser either
 * sends the edited fields directly or, when a local image path is given, first checks the file's
 * size, uploads it with Ion, stores the returned URL as the profile image and then sends the
 * fields. Each outcome ends in exactly one call to success, setUser or error on the view held from
 * construction.
 */
package com.example.myhealth.myhealth.screen.Profile;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.responses.SignInResponse;
import com.example.myhealth.myhealth.api.services.UserService;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter {

    /**
     * Sole receiver of results; it is assigned only in the constructor and is called from
     * asynchronous callbacks.
     */
    private ProfileView mView;

    public ProfilePresenter(ProfileView mView) {
        this.mView = mView;
    }

    public void getUser(Context context){
        Network.getInstanceWithHelper(new UserHelper(context)).createService(UserService.class).getCurrentUser().enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                // Retrofit leaves the body null for a non-success HTTP status, so that case
                // reports the status message instead of a user.
                SignInResponse userResponse = response.body();
                if (userResponse != null) {
                    userResponse.getUser();
                    mView.setUser(userResponse.getUser());
                } else {
                    mView.error(response.message());
                }
            }
            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                // getMessage may be null; the log wraps it in String.valueOf, while the view
                // receives it unchanged.
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }

    public void updateUser(Context context, User user, String filePath){
        // A path means a new image was picked, so it is uploaded first and the update then carries
        // the uploaded image's URL.
        if(filePath != null){
            uploadFile(user,filePath,context);
        }else {
            sendUser(user, context);
        }

    }

    private void sendUser(User user,Context context){
        // Every field is sent on each update, so values the caller left unchanged on the user go
        // back as they are.
        Network.getInstanceWithHelper(new UserHelper(context)).createService(UserService.class).update(user.getName(),
                user.getMobileNumber(), user.getGender()
                , user.getImage(), user.getSpecialityId(), user.getJobId(),user.getProfileImage(),
                user.getCountry(),user.getBirthDate(),user.getEmail(),user.getPassword(),user.getBio())
                .enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                SignInResponse userResponse = response.body();
                if (userResponse != null) {
                    userResponse.getUser();
                    mView.success();
                } else {
                    mView.error(response.message());
                }

            }
            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }

    private void uploadFile(User user ,String filePath,Context context){
        File myFile = new File(filePath);
        // File.length returns 0 for a file that does not exist, so such a path passes this check.
        if(validateFileSize(myFile.length() )) {
            Ion.with(context)
                    .load(Constants.UPLOAD_URL)
                    .setMultipartFile("file", "*", myFile)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // Upload failed or returned no url
                            if (result == null || !result.has("url")) {
                                // The exception argument is not inspected; any failure, and any
                                // reply without a url field, shows the generic upload_failed text.
                                mView.error(context.getString(R.string.upload_failed));
                                return;
                            }
                            Log.e("here", result.get("url").toString().replaceAll("\"", ""));
                            // JsonElement.toString gives the JSON form, so a string URL arrives
                            // wrapped in quotes, which are stripped before it is stored; sendUser
                            // then sends it as the profile image.
                            user.setProfileImage(result.get("url").toString().replaceAll("\"", ""));
                            sendUser(user,context);
                        }
                    });
        } else {
            mView.error(context.getString(R.string.image_too_large));
        }
    }

    // Accepts files of at most 10 MB
    private Boolean validateFileSize(Long length){
        // Integer division truncates to whole mebibytes. For example, 10,485,759 bytes gives 9,
        // and 11,010,048 bytes (10.5 MiB) gives 10, so both are accepted. 11,534,336 bytes gives
        // 11 and is rejected.
        Long size = (length /1024)/1024;
        if(size > 10){
            return false;
        }
        return true;
    }
}
