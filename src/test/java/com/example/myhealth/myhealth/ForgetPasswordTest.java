/*
 * Drives the forgot-password screen through its views. The screen is reached from the sign-in
 * link, and submit types an email and clicks the reset button. Each test then checks either the
 * inline email error or the toast that follows. Server replies come after the click, so every
 * answer is awaited with waitUntil on the latest toast before it is read.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.example.myhealth.myhealth.screen.forgetPassword.ForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password from the sign-in screen, its email checks and the server's two answers. */
public class ForgetPasswordTest extends AppTestBase {

    /** A registered email gets the "sent" toast. */
    @Test
    public void registeredEmailGetsResetMessage() throws Exception {
        String email = signUp("Rana", "secret1", Constants.USER);
        SignInActivity signIn = start(SignInActivity.class);
        click(signIn, R.id.forget_password);
        // The intent that the sign-in click started is the one used to launch this screen, so the
        // screen opens the same way the app opens it.
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class, nextStarted(signIn));
        assertEquals("Forgot Password?", text(activity, R.id.headerTtitle));
        submit(activity, email);
        waitUntil(() -> lastToast() != null);
        assertEquals("An email with your new password has been sent", lastToast());
    }

    /** Empty and malformed emails are flagged without a request; an unknown one gets "not registered". */
    @Test
    public void emailChecksAndUnknownEmail() {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class);
        // A lone space fails the check and gets the same message as a malformed address.
        submit(activity, " ");
        assertEquals("Please enter a correct email", text(activity, R.id.email_error));
        submit(activity, "nobody@mail");
        assertEquals("Please enter a correct email", text(activity, R.id.email_error));
        // There is no toast yet, which shows that neither rejected input produced an answered
        // request.
        assertNull(lastToast());
        // Upper-case letters, a hyphen and a digit in the domain all pass the check, so the error
        // view is hidden.
        submit(activity, "Nobody@Mail.Example-2.com");
        assertEquals(View.GONE, activity.findViewById(R.id.email_error).getVisibility());

        submit(activity, "nobody@mail.com");
        waitUntil(() -> lastToast() != null);
        assertEquals("This email is not registered", lastToast());
    }

    /** With the server unreachable the dialog goes and a toast answers. */
    @Test
    public void offlineRequestIsAnswered() {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class);
        failApi(-1);
        submit(activity, "nobody@mail.com");
        waitUntil(() -> lastToast() != null);
        // The toast's text is not checked here; once any toast appears, the progress dialog must
        // already be dismissed on the failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recreated screen holds one form. */
    @Test
    public void recreatedScreenKeepsOneForm() {
        recreatedWithOneFragment(ForgetPasswordActivity.class, new Intent(context(), ForgetPasswordActivity.class), R.id.forget_password_screen);
    }

    /**
     * setText replaces whatever the field held, so each call submits exactly the given string.
     */
    private static void submit(Activity activity, String email) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        click(activity, R.id.reset_password);
    }
}
