/*
 * Shows the sign-in form and offers three ways in: email and password, a Facebook login and a
 * Google login. Email and password are checked locally before being passed to SignInPresenter,
 * while the Facebook access token and the Google ID token go to the presenter directly. The
 * presenter answers through setUser or error. setUser registers the device token, saves the user's
 * fields to the myHealth preferences and opens HomeActivity, and every failure text lands under
 * the password field. onCreateView must run first, because it creates the callback manager and
 * Google client that the click handlers and onActivityResult rely on.
 */
package com.example.myhealth.myhealth.screen.SignIn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Token;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.SignUp.TypeActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.forgetPassword.ForgetPasswordActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment implements SignInView{

    private static final String TAG = "****";
    /**
     * Request code for the Google sign-in screen; onActivityResult uses it to tell that result
     * apart from Facebook's.
     */
    private static final int RC_SIGN_IN = 20;
    /**
     * Set by any failed check in the current click and cleared at the start of each click.
     */
    private boolean error;
    private SignInPresenter signInPresenter;
    private EditText email;
    private EditText password;
    private Button signIn;
    private SharedPreferences.Editor editor ;
    private SharedPreferences prefs ;
    private ProgressDialog dialog;
    private TextView signUp ,skip,forgetPassword,emailError,passwordError;
    private ImageView facebookLogin ,googleLogin;
    private GoogleSignInClient mGoogleSignInClient;
    private LoginManager fbLoginManager;
    private CallbackManager callbackManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_fragment, container, false);
        signUp = view.findViewById(R.id.sign_up);
        // Created before initFacebookButtonMAnger registers the login callback with it, and before
        // any result can reach onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        facebookLogin = view.findViewById(R.id.facebook_login);
        googleLogin = view.findViewById(R.id.google_login);
        email = view.findViewById(R.id.email);
        emailError = view.findViewById(R.id.email_error);
        passwordError = view.findViewById(R.id.password_error);
        password = view.findViewById(R.id.password);
        // Masks the typed password.
        password.setTransformationMethod(new PasswordTransformationMethod());
        dialog = new ProgressDialog(getActivity());
        signIn = view.findViewById(R.id.signin_button);
        skip = view.findViewById(R.id.skip_login);
        forgetPassword = view.findViewById(R.id.forget_password);

        signInPresenter = new SignInPresenter(this);
        prefs = getActivity().getSharedPreferences(
                "myHealth", Context.MODE_PRIVATE);
        setSignUpClickListener();
        setSignInClickListener();
        setSkipClickListener();
        setForgetPasswordClickListener();
        initFacebookButtonMAnger(getContext(),view);
        initGoogleAPI(view);

        return view;
    }

    private void setSkipClickListener() {
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    private void setForgetPasswordClickListener(){
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ForgetPasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    private void setSignUpClickListener(){
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),TypeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    private void setSignInClickListener(){
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Earlier messages are cleared so that only the problems of the current attempt
                // are shown.
                passwordError.setVisibility(View.GONE);
                emailError.setVisibility(View.GONE);
                error = false;

                // Whitespace is removed before the emptiness test, so an email made only of spaces
                // counts as empty.
                if(email.getText().toString().replaceAll("\\s+","").matches("")){
                    error = true;
                    emailError.setVisibility(View.VISIBLE);
                    emailError.setText(getString(R.string.mail_error_message));
                }

                if(password.getText().toString().matches("")){
                    error = true;
                    passwordError.setVisibility(View.VISIBLE);
                    passwordError.setText(R.string.please_enter_password);
                }

                // This check also runs for an empty email, so in that case its text replaces the
                // one set above and the user sees the correct-email message.
                if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().replaceAll("\\s+",""))
                        .matches()){
                    error = true;
                    emailError.setText(R.string.please_enter_correct_email);
                    emailError.setVisibility(View.VISIBLE);
                }

                // The dialog shown here stays up until the presenter calls setUser or error, both
                // of which dismiss it.
                if(!error) {
                    dialog.setMessage(getString(R.string.lodaing));
                    dialog.show();
                    signInPresenter.signIn(email.getText().toString(), password.getText().toString());
                }

            }
        });
    }

    @Override
    public void setUser(User user) {
        UserHelper helper = new UserHelper(getContext());
        // The device token is registered with the user id turned into a string (for example, id 42
        // is sent as "42"), and its result is not awaited.
        signInPresenter.sendToken(helper.getDeviceToken(),user.getId()+"");
        editor = getActivity().getSharedPreferences("myHealth", Context.MODE_PRIVATE).edit();
        editor.putString("email", user.getEmail());
        editor.putInt("type", user.getTypeId());
        editor.putString("token", user.getToken());
        editor.putString("name", user.getName());
        editor.putInt("id",user.getId());
        // Without a profile image the key is left untouched, so a value saved by an earlier
        // sign-in stays in place.
        if(user.getProfileImage() != null) {
            editor.putString("image", user.getProfileImage());
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        dialog.dismiss();
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void error(String message) {
        // Presenter failures, Facebook errors and Google errors all share this method, so all of
        // them appear under the password field.
        passwordError.setVisibility(View.VISIBLE);
        passwordError.setText(message);
        dialog.dismiss();
        signIn.setVisibility(View.VISIBLE);

    }
    /**
     * Required by SignInView; the presenter reports sign-in success through setUser instead.
     */
    @Override
    public void success() {

    }

    /*---------------------------------------------------------------facebook----------------------------------------------*/
    private void initFacebookButtonMAnger(Context context, View view){
        fbLoginManager = LoginManager.getInstance();
        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: when a Facebook session is already active, a click only logs
                // out, and the next click starts a login that asks for email and public_profile.
                if(AccessToken.getCurrentAccessToken() != null){
                    fbLoginManager.logOut();
                    Toast.makeText(getActivity(), "logout", Toast.LENGTH_SHORT).show();
                }
                else
                    fbLoginManager.logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
            }
        });
        fbLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile lookup only drives a greeting toast; the backend sign-in uses the
                // access token alone and does not wait for the lookup.
                getFacebookUserData(context,loginResult);
                Token token = new Token();
                token.setToken(loginResult.getAccessToken().getToken());
                signInPresenter.signInUsingToken(token);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                SignInFragment.this.error(error.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook callback manager, which completes a login started
        // from this fragment and then calls the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, and the exception carries the
            // status code that is shown below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // An ID token is present because requestIdToken was set on the options in
            // initGoogleAPI.
            String authToken = account.getIdToken();
            Token token = new Token();
            token.setToken(authToken);
            signInPresenter.signInUsingTokenGoogle(token);
            Log.i(TAG,account.getEmail());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            // The numeric status code is turned into its status name for display.
            error(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
        }
    }

    private void getFacebookUserData(final Context context, LoginResult loginResult){
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            try {
                                // getString throws JSONException for a missing field, for example
                                // when email was not granted, and the catch then skips the toast.
                                Log.i(TAG,object.getString("email"));
                                String name = object.getString("name");
                                String id = object.getString("id");
                                Toast.makeText(context, "thank you"+name, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // We set parameters to the GraphRequest using a Bundle.
        Bundle parameters = new Bundle();
        // Fields requested from the Graph API; the callback above reads only email, name and id.
        parameters.putString("fields", "id,name,email,gender,birthday,location,picture.type(large)");
        request.setParameters(parameters);
        // Initiate the GraphRequest
        request.executeAsync();
    }
    /*---------------------------------------------------------------facebook----------------------------------------------*/

    /*---------------------------------------------------------------Google----------------------------------------------*/
    public void initGoogleAPI(View view){

        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGoogleSignInClient is assigned further down, but the field is read only when
                // the button is clicked, and by then it has been set.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);

            }
        });


        // requestIdToken with the client id is what makes account.getIdToken return a token, and
        // requestEmail makes the email available for the log in handleSignInResult.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), googleSignInOptions);
    }
    /*---------------------------------------------------------------Google----------------------------------------------*/


}
