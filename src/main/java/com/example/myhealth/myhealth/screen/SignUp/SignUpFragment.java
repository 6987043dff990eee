/*
 * Collects name, email, password with confirmation, mobile number and gender, validates them when
 * the sign-up button is tapped, and passes the User plus an optional image path to
 * SignUpPresenter.signUp. The type, the partly filled User as JSON and the file path come in
 * through the arguments built by newInstance. A progress dialog stays up until the presenter
 * reports back: error shows the message under the email field, and success opens the sign-in
 * screen.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Speciality;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.google.gson.Gson;

import java.util.List;

public class SignUpFragment extends Fragment implements SignUpView {

    private Button signUp;
    private EditText name;
    private TextView nameError;
    private EditText email;
    private TextView emailError;
    private EditText password;
    private TextView passwordError;
    private EditText confirmPassword;
    private TextView confirmPasswordError;
    private TextView male;
    private TextView female;
    private EditText mobileNumber;

    private SignUpPresenter signUpPresenter;
    private User user;

    /**
     * Set when any check fails during one click. It is reset at the start of each click so that
     * earlier failures do not block a new attempt.
     */
    private boolean error = false;
    private String file;
    private ProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The values go into the arguments bundle so they survive fragment recreation; onCreateView
     * reads them back.
     */
    public static SignUpFragment newInstance(int type, String user, String file) {

        SignUpFragment signUpFragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user", user);
        args.putString("file", file);
        signUpFragment.setArguments(args);

        return signUpFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sign_up_fragment, container, false);

        name = view.findViewById(R.id.name);
        nameError = view.findViewById(R.id.name_error);
        email = view.findViewById(R.id.email);
        emailError = view.findViewById(R.id.email_error);
        password = view.findViewById(R.id.password);
        passwordError = view.findViewById(R.id.password_error);
        confirmPassword = view.findViewById(R.id.confirm_password);
        confirmPasswordError = view.findViewById(R.id.password_confirm_error);

        password.setTypeface(Typeface.DEFAULT);
        // Masks the input of both password fields.
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setTypeface(Typeface.DEFAULT);
        confirmPassword.setTransformationMethod(new PasswordTransformationMethod());

        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        mobileNumber = view.findViewById(R.id.mobile);

        signUp = view.findViewById(R.id.signup_button);

        dialog = new ProgressDialog(getActivity());

        String serilieduser = getArguments().getString("user");
        // The user arrives as JSON and is rebuilt here; the type argument then overwrites its type
        // id.
        user = new Gson().fromJson(serilieduser, User.class);

        Log.e("here", "" + getArguments().getInt("type"));

        user.setTypeId(getArguments().getInt("type"));
        file = getArguments().getString("file");

        signUpPresenter = new SignUpPresenter(this);

        setGenderClickListener();
        setSignUpClickListener();

        return view;
    }

    private void setGenderClickListener() {

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                male.setTextColor(getResources().getColor(R.color.colorPrimary));
                female.setTextColor(getResources().getColor(R.color.signInGray));

                // Gender is stored as 1 for male and 0 for female. The tapped option is
                // highlighted and the other is reset to gray.
                user.setGender(1);
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                female.setTextColor(getResources().getColor(R.color.colorPrimary));
                male.setTextColor(getResources().getColor(R.color.signInGray));

                user.setGender(0);
            }
        });
    }

    private void setSignUpClickListener() {

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All error labels are hidden first, so only this attempt's failures stay visible.
                // Every check then runs, so several messages can show at once.
                nameError.setVisibility(View.GONE);
                emailError.setVisibility(View.GONE);
                passwordError.setVisibility(View.GONE);
                confirmPasswordError.setVisibility(View.GONE);
                error = false;


                if (name.getText().toString().matches("")) {
                    error = true;
                    nameError.setVisibility(View.VISIBLE);
                }


                // Whitespace is stripped before both email checks, so spaces anywhere in the text
                // do not decide the result. An empty result gets the enter-email message, and a
                // malformed one gets the format message.
                if (email.getText().toString().replaceAll("\\s+", "").matches("")) {
                    error = true;
                    emailError.setText(R.string.plese_enter_mail);
                    emailError.setVisibility(View.VISIBLE);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().replaceAll("\\s+", "")).matches()) {
                    error = true;
                    emailError.setText(R.string.mail_error_message);
                    emailError.setVisibility(View.VISIBLE);
                }


                if (password.getText().toString().matches("")) {
                    error = true;
                    passwordError.setText(R.string.password_error_message);
                    passwordError.setVisibility(View.VISIBLE);
                }

                // Compared even when the password is empty: two empty fields are equal, so only
                // the password-required message appears.
                if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                    error = true;
                    confirmPasswordError.setText(R.string.passord_mis_match);
                    confirmPasswordError.setVisibility(View.VISIBLE);
                }

                // Only when every check passed is the form copied into the User and the request
                // started. The loading dialog then stays up until a callback arrives.
                if (!error) {
                    user.setName(name.getText().toString());
                    user.setEmail(email.getText().toString());
                    user.setPassword(password.getText().toString());
                    user.setMobileNumber(mobileNumber.getText().toString());

                    dialog.setMessage("Loading");
                    dialog.show();
                    signUpPresenter.signUp(user, file, getContext());
                }
            }
        });

    }

    @Override
    public void error(String errorMessage) {
        // Server and upload errors from the presenter reuse the email error label. The dialog is
        // dismissed so the form can be edited again.
        emailError.setVisibility(View.VISIBLE);
        emailError.setText(errorMessage);
        dialog.dismiss();
        signUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void success() {
        dialog.dismiss();
        signUp.setVisibility(View.VISIBLE);
        startActivity(new Intent(getActivity(), SignInActivity.class));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * This form has no speciality list, so the callback does nothing.
     */
    @Override
    public void setSpecialities(List<Speciality> specialities) {

    }
}
