/*
 * Collects an email address, checks it locally, and hands a valid address to
 * ForgetPasswordPresenter while a progress dialog is shown. The presenter reports back through the
 * ForgetPasswordView callbacks error and success, and each cancels the dialog and shows a fixed
 * toast. The presenter and dialog are created in onCreateView, so the click handler and both
 * callbacks rely on that having run first.
 */
package com.example.myhealth.myhealth.screen.forgetPassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;

public class ForgetPasswordFragment extends Fragment implements ForgetPasswordView {

    private ForgetPasswordPresenter forgetPasswordPresenter;
    private Button resetPassword;
    private TextView emailError;
    private EditText email;
    ProgressDialog dialog;
    /**
     * Reset at the start of every click so a previous failed attempt does not block the next one.
     */
    boolean error=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forget_password_fragment,container,false);
        resetPassword = view.findViewById(R.id.reset_password);
        emailError = view.findViewById(R.id.email_error);
        email = view.findViewById(R.id.email);
        dialog = new ProgressDialog(getActivity());
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
        setRestPasswordClickListener();
        return view;
    }

    private void setRestPasswordClickListener() {
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any earlier message before re-validating, so only this attempt's outcome
                // stays visible.
                emailError.setVisibility(View.GONE);
                error = false;
                // Whitespace is removed before testing, so an entry of only spaces counts as
                // empty, since matches("") is true only for an empty string.
                if(email.getText().toString().replaceAll("\\s+", "").matches("")){
                    error = true;
                    emailError.setVisibility(View.VISIBLE);
                    emailError.setText(getString(R.string.mail_error_message));
                }
                // An empty entry also fails this pattern, so its message text is replaced by the
                // incorrect-email text; both checks set the same flag.
                if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().replaceAll("\\s+", "")).matches()) {
                    error = true;
                    emailError.setText(R.string.please_enter_correct_email);
                    emailError.setVisibility(View.VISIBLE);
                }
                if(!error){
                    dialog.setMessage(getString(R.string.lodaing));
                    dialog.show();
                    // The text is passed as typed; the whitespace stripping above only affects
                    // validation.
                    forgetPasswordPresenter.forgetpasswordSend(email.getText().toString());
                }

            }
        });
    }

    @Override
    public void error(String msg) {
        dialog.cancel();
        Toast.makeText(email.getContext().getApplicationContext(), R.string.not_register_email, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {
        dialog.cancel();
        Toast.makeText(email.getContext().getApplicationContext(), R.string.email_sent_with_new_value, Toast.LENGTH_SHORT).show();
    }
}
