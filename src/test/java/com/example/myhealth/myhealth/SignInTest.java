/*
 * Covers the sign-in screen, from launch and skip through the email form to the Facebook and
 * Google results. facebook and google click their buttons and answer the intent that was started
 * with a built result. assertSignedIn waits for Home and then checks the session saved in the
 * "myHealth" preferences. Field errors and server refusals are read from the views under the
 * fields.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Jobs 1-4: the launcher, sign-in with email and password, Facebook and Google sign-in. */
public class SignInTest extends AppTestBase {

    /** The launcher is the sign-in screen, and skip opens Home. */
    @Test
    public void launcherOpensSignInAndSkipGoesHome() {
        // The package manager's launch intent must point at the sign-in screen.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());
        SignInActivity activity = start(SignInActivity.class, launch);
        assertEquals("Sign In", text(activity, R.id.headerTtitle));
        click(activity, R.id.skip_login);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Right credentials store the session and open Home. */
    @Test
    public void signInStoresSessionAndOpensHome() throws Exception {
        String email = signUp("Nora", "secret1", Constants.USER);
        SignInActivity activity = start(SignInActivity.class);
        fill(activity, email, "secret1");
        click(activity, R.id.signin_button);
        assertSignedIn(activity, email, "Nora", Constants.USER);
        // The progress dialog must be gone once Home has opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recreated sign-in screen holds one sign-in form, and a social result still reaches it. */
    @Test
    public void recreatedScreenKeepsOneForm() throws Exception {
        // After recreation, a Facebook result must still reach the one remaining form and sign in.
        SignInActivity activity = recreatedWithOneFragment(SignInActivity.class, new Intent(context(), SignInActivity.class), R.id.signInActivitz);
        facebook(activity, null);
        assertSocialSignIn(activity);
    }

    /** Field checks under the fields, and wrong credentials refused by the server. */
    @Test
    public void signInChecksFieldsAndRefusesWrongCredentials() {
        SignInActivity activity = start(SignInActivity.class);
        click(activity, R.id.signin_button);
        // With both fields empty, both errors are shown at once.
        assertEquals("Please enter a correct email", text(activity, R.id.email_error));
        assertEquals("Please enter your password", text(activity, R.id.password_error));

        // A domain with no dot is rejected before any request, so nothing starts.
        fill(activity, "mona@myhealth", "user123");
        click(activity, R.id.signin_button);
        assertEquals("Please enter a correct email", text(activity, R.id.email_error));
        assertNull(nextStarted(activity));

        fill(activity, "mona@myhealth.test", "wrong");
        click(activity, R.id.signin_button);
        // A wrong password is refused by the server, and its message is awaited under the password
        // field. No token is stored.
        waitUntil(() -> text(activity, R.id.password_error).equals("Wrong Email or Password"));
        assertNull(nextStarted(activity));
        assertNull(prefs().getString("token", null));

        // Upper-case letters, a hyphen and digits in the domain pass the email check.
        fill(activity, "Mona@Mail.My-Health2.test", "user123");
        click(activity, R.id.signin_button);
        assertEquals(View.GONE, activity.findViewById(R.id.email_error).getVisibility());
    }

    /** Jobs 2-4: with the server unreachable, each sign-in shows an error and drops its dialog. */
    @Test
    public void offlineSignInShowsError() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        View error = activity.findViewById(R.id.password_error);
        // One failure setting covers all three sign-in paths. The error view is hidden between
        // steps so that each wait sees the error raised by that path.
        failApi(-1);
        fill(activity, "mona@myhealth.test", "user123");
        click(activity, R.id.signin_button);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, error.getVisibility());
        error.setVisibility(View.GONE);
        facebook(activity, null);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        error.setVisibility(View.GONE);
        google(activity, new Intent().putExtra("googleSignInAccount", googleAccount()));
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }

    /** Jobs 3-4: a failed Facebook login or a cancelled Google sign-in is shown under the fields. */
    @Test
    public void socialLoginFailureShowsError() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        facebook(activity, "Connection failed");
        // A Facebook error result puts its message inside the text shown under the password field.
        assertTrue(text(activity, R.id.password_error).contains("Connection failed"));
        // A status of SIGN_IN_CANCELLED is shown as "Sign in action cancelled".
        google(activity, new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals("Sign in action cancelled", text(activity, R.id.password_error));
    }

    /** The Facebook SDK's login result reaches authenticateFB and signs the user in. */
    @Test
    public void facebookResultSignsIn() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        facebook(activity, null);
        assertSocialSignIn(activity);
    }

    /** Google's sign-in result with an id token reaches authenticateFB and signs the user in. */
    @Test
    public void googleResultSignsIn() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        google(activity, new Intent().putExtra("googleSignInAccount", googleAccount()));
        assertSocialSignIn(activity);
    }

    /** Returns the Facebook SDK's login result to the screen: a token, or the given error. */
    private static void facebook(SignInActivity activity, String error) throws Exception {
        // Any token left from an earlier call is cleared, so every call starts from no current
        // token.
        AccessToken.setCurrentAccessToken(null);
        click(activity, R.id.facebook_login);
        Intent login = nextStarted(activity);
        // The request that the SDK packed into the started intent is read back, so the result can
        // be built for that exact request.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string is made unique per call with nanoTime, so repeated sign-ins never reuse
        // it. It grants the email and public_profile permissions.
        AccessToken token = new AccessToken("fb-" + System.nanoTime(), "1234567890", "fb-user",
                Arrays.asList("email", "public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // The result class's factories are not public, so they are found by reflection. The error
        // factory takes the message and a null code.
        Class<?> type = Class.forName("com.facebook.login.LoginClient$Result");
        Method result = error == null
                ? type.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class)
                : type.getDeclaredMethod("createErrorResult", request.getClass(), String.class, String.class);
        result.setAccessible(true);
        Object made = error == null ? result.invoke(null, request, token) : result.invoke(null, request, error, null);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) made);
        // The result is placed under the key the SDK reads and is delivered with RESULT_OK even
        // when it carries an error.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, data);
    }

    /**
     * data carries either a "googleSignInAccount" or a "googleSignInStatus" extra, and it answers
     * whatever intent the Google button started.
     */
    private static void google(SignInActivity activity, Intent data) {
        click(activity, R.id.google_login);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, data);
    }

    private static GoogleSignInAccount googleAccount() throws Exception {
        // The account is built from JSON with a tokenId made unique by nanoTime and an
        // expirationTime far in the future.
        return GoogleSignInAccount.zaa("{\"id\":\"g1\",\"tokenId\":\"google-"
                + System.nanoTime() + "\",\"email\":\"g1@gmail.com\",\"expirationTime\":\"99999999999\","
                + "\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}");
    }

    private void assertSocialSignIn(SignInActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The email passed in is read from the same preference it is compared with, so the real
        // email check is the pattern on the next line.
        assertSignedIn(activity, prefs().getString("email", ""), "Social user", Constants.USER);
        assertTrue(prefs().getString("email", "").matches("social\\d+@myhealth.test"));
    }

    /**
     * Waits for Home to be queued, then checks the stored email, name, type, a non-null token and
     * a positive id.
     */
    private void assertSignedIn(SignInActivity activity, String email, String name, int type) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SharedPreferences prefs = prefs();
        assertEquals(email, prefs.getString("email", null));
        assertEquals(name, prefs.getString("name", null));
        assertEquals(type, prefs.getInt("type", 0));
        assertNotNull(prefs.getString("token", null));
        assertTrue(prefs.getInt("id", 0) > 0);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the same store the screens write to.
        return context().getSharedPreferences("myHealth", 0);
    }

    private static void fill(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }
}
