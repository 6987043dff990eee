/*
 * Drives the sign-up screens under Robolectric against the test backend. The type screen picks
 * user or doctor, a doctor then passes through the id screen, and the form posts the account.
 * Success means a sign-in screen is started and the same email and password sign in through the
 * app's UserService. Each screen is started from the Intent the previous one queued, so extras
 * travel as in the app while screens are checked one hop at a time. Failure cases call failApi
 * before the tap, then read the message left in the email error field once the dialog has closed.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.services.UserService;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.example.myhealth.myhealth.screen.SignUp.DoctorIdActivity;
import com.example.myhealth.myhealth.screen.SignUp.DoctorIdFragment;
import com.example.myhealth.myhealth.screen.SignUp.SignUpActivity;
import com.example.myhealth.myhealth.screen.SignUp.TypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Base64;

/** Jobs 5 and 6: sign-up as a user and as a doctor, with the form's checks and the server's refusal. */
public class SignUpTest extends AppTestBase {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the picture files made by
     * newFile never carry over between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Type user -> form -> POST users -> sign-in screen; the new user can sign in. */
    @Test
    public void userSignsUp() throws Exception {
        // Tapping next before any type is chosen must start nothing, which the null from
        // nextStarted proves.
        TypeActivity type = start(TypeActivity.class);
        click(type, R.id.next_button);
        assertNull(nextStarted(type));
        // user_white is the plain-user choice; the sign-in below checks Constants.USER as the
        // stored type id.
        click(type, R.id.user_white);
        click(type, R.id.next_button);
        // The form gets exactly the Intent the type screen queued, so the chosen type reaches
        // SignUpActivity through its extras.
        SignUpActivity form = start(SignUpActivity.class, nextStarted(type));
        // A new address each run, because an email that is already taken is refused, as
        // signUpFormChecksAndTakenEmail shows.
        String email = uniqueEmail();
        // fill also types 0123456789 as the mobile, which is why that number is expected on the
        // stored user although this test never types it.
        fill(form, "Lina", email, "secret1", "secret1");
        // The female button must be stored as gender 0, as the gender assertion below checks.
        click(form, R.id.female);
        click(form, R.id.signup_button);
        assertSignInOpened(form);

        // Reads the account back through the API rather than through the sign-in screen, so the
        // assertions see the record as the server holds it.
        User user = signInThroughApp(email, "secret1");
        assertEquals("Lina", user.getName());
        assertEquals(Constants.USER, user.getTypeId());
        assertEquals(0, user.getGender());
        assertEquals("0123456789", user.getMobileNumber());
    }

    /** Missing name, bad email, password mismatch, then the server's refusal of a taken email. */
    @Test
    public void signUpFormChecksAndTakenEmail() {
        // The form is started directly, with the type extra that the type screen would otherwise
        // add.
        SignUpActivity form = start(SignUpActivity.class,
                new Intent(context(), SignUpActivity.class).putExtra("type", Constants.USER));
        // Three faults at once: an empty name, an address with no domain suffix, and passwords
        // that differ. All three messages must show together, so the form reports every field
        // rather than stopping at the first.
        fill(form, "", "mona@myhealth", "secret1", "secret2");
        click(form, R.id.signup_button);
        assertEquals(View.VISIBLE, form.findViewById(R.id.name_error).getVisibility());
        assertEquals("Please enter a valid email", text(form, R.id.email_error));
        assertEquals("Passwords do not match", text(form, R.id.password_confirm_error));
        // No screen may be started while any field is invalid.
        assertNull(nextStarted(form));

        // These values pass the form's own checks. The server already holds this address, so the
        // refusal now comes from the reply and its reason is shown under the email field.
        fill(form, "Mona", "mona@myhealth.test", "secret1", "secret1");
        click(form, R.id.signup_button);
        // The name error hides once the name is filled, so errors are worked out afresh on each
        // tap.
        assertEquals(View.GONE, form.findViewById(R.id.name_error).getVisibility());
        // The refusal arrives asynchronously, so the test waits for the text instead of reading it
        // at once.
        waitUntil(() -> text(form, R.id.email_error).equals("The email has already been taken."));
        assertNull(nextStarted(form));
    }

    /** An empty email is asked for; a valid address with capitals, digits, hyphen and subdomain is taken. */
    @Test
    public void signUpEmailChecks() {
        SignUpActivity form = start(SignUpActivity.class,
                new Intent(context(), SignUpActivity.class).putExtra("type", Constants.USER));
        // An empty email gets its own message, different from the one for a malformed address.
        fill(form, "Lina", "", "secret1", "secret1");
        click(form, R.id.signup_button);
        assertEquals("Please enter your email", text(form, R.id.email_error));
        // nanoTime keeps the address unique. Capitals, digits, a hyphen and a two-level suffix
        // must all pass the form's email check.
        fill(form, "Lina", "Lina." + System.nanoTime() + "@Mail-2.example.co.uk", "secret1", "secret1");
        click(form, R.id.signup_button);
        assertSignInOpened(form);
    }

    /** Jobs 5 and 6: a refused or unanswered sign-up, a failed or too large picture: the dialog closes with a message. */
    @Test
    public void signUpFailuresCloseTheDialog() throws Exception {
        // A 500 reply with an empty body: the HTTP reason phrase itself becomes the shown message.
        assertEquals("Internal Server Error", text(failedSignUp(500, null), R.id.email_error));
        // With -1 the call gets no answer; only visibility is checked, because the network error's
        // wording is not fixed here.
        assertEquals(View.VISIBLE, failedSignUp(-1, null).findViewById(R.id.email_error).getVisibility());
        // The doctor form carries a file path, so the picture upload is tried. Its 500 gives the
        // picture message instead of the server's reason phrase.
        File png = temp.newFile("id.png");
        assertEquals("The picture could not be uploaded", text(failedSignUp(500, png), R.id.email_error));
        File big = temp.newFile("big.png");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 11 << 20 is 11 × 1,048,576 = 11,534,336 bytes, one MiB over the limit. setLength
            // grows the file without writing its bytes.
            out.setLength(11 << 20);
        }
        // Status 0 asks for no failure, so this refusal can only come from the size check on the
        // picture.
        assertEquals("The picture must be 10 MB or less", text(failedSignUp(0, big), R.id.email_error));
    }

    /**
     * Builds a doctor sign-up that must fail. The file extra is null when no picture is given, so
     * the form has nothing to upload.
     */
    private static SignUpActivity failedSignUp(int status, File picture) {
        SignUpActivity form = start(SignUpActivity.class, new Intent(context(), SignUpActivity.class)
                .putExtra("type", Constants.DOCTOR).putExtra("file", picture == null ? null : picture.getPath()));
        fill(form, "Dr Hana", uniqueEmail(), "secret1", "secret1");
        // The failure is set only after the form is started and filled, so just the sign-up tap
        // meets it.
        failApi(status);
        click(form, R.id.signup_button);
        // Whatever the failure, the progress dialog must end up dismissed rather than left
        // showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(form));
        return form;
    }

    /** Jobs 5 and 6: the sign-up screens keep one fragment when recreated. */
    @Test
    public void recreatedSignUpScreensKeepOneFragment() {
        // Each screen is started with the extras it needs; SignUpActivity also requires the type
        // extra.
        recreatedWithOneFragment(TypeActivity.class, new Intent(context(), TypeActivity.class), R.id.typeActivity);
        recreatedWithOneFragment(DoctorIdActivity.class, new Intent(context(), DoctorIdActivity.class), R.id.doctorIdActivity);
        recreatedWithOneFragment(SignUpActivity.class,
                new Intent(context(), SignUpActivity.class).putExtra("type", Constants.USER), R.id.signupActivity);
    }

    /** Type doctor -> id, speciality and ID picture -> form; the picture is uploaded and stored with the user. */
    @Test
    public void doctorSignsUpWithIdPicture() throws Exception {
        TypeActivity type = start(TypeActivity.class);
        // doctor_white routes next to the id screen instead of straight to the form.
        click(type, R.id.doctor_white);
        click(type, R.id.next_button);
        DoctorIdActivity idScreen = start(DoctorIdActivity.class, nextStarted(type));
        Spinner spinner = idScreen.findViewById(R.id.speciality_spinner);
        // The spinner's adapter appears only once the specialities have loaded asynchronously.
        waitUntil(() -> spinner.getAdapter() != null);
        // Item 0 is a prompt, so real entries start at position 1. Selecting position 2
        // (Dermatology) ends up as speciality id 2 on the stored doctor.
        assertEquals("Choose your speciality", spinner.getAdapter().getItem(0).toString());
        assertEquals("Dermatology", spinner.getAdapter().getItem(2).toString());

        ((EditText) idScreen.findViewById(R.id.id_number)).setText("D-77");
        spinner.setSelection(2);
        File png = temp.newFile("id.png");
        // Fills the temporary file with the embedded Base64 bytes, so the picked file has content
        // to upload.
        Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // No picker can run here, so the result is delivered to DoctorIdFragment by hand. The
        // fragment is found by the tag of its simple class name and given request code 1 and a
        // file Uri.
        idScreen.getSupportFragmentManager().findFragmentByTag(DoctorIdFragment.class.getSimpleName())
                .onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Runs the work the result handler posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows the picked file's name, and the image loses its tint once a picture is
        // set.
        assertEquals("id.png", text(idScreen, R.id.image_text));
        assertNull(((ImageView) idScreen.findViewById(R.id.image)).getImageTintList());
        click(idScreen, R.id.next_button);

        // The form's Intent now carries the doctor's id number, speciality and picture.
        SignUpActivity form = start(SignUpActivity.class, nextStarted(idScreen));
        String email = uniqueEmail();
        fill(form, "Dr Hana", email, "secret1", "secret1");
        click(form, R.id.signup_button);
        assertSignInOpened(form);

        User doctor = signInThroughApp(email, "secret1");
        assertEquals(Constants.DOCTOR, doctor.getTypeId());
        assertEquals(2, doctor.getSpecialityId());
        assertEquals("D-77", doctor.getIdNumber());
        // The stored image is an uploads/ path ending in the original name. The message argument
        // prints the actual path if it does not match.
        assertTrue(doctor.getImage(), doctor.getImage().matches("uploads/.*id\\.png"));
    }

    /** The id screen flags a missing id number and speciality and goes nowhere. */
    @Test
    public void doctorIdChecks() {
        DoctorIdActivity idScreen = start(DoctorIdActivity.class);
        // Both fields are empty, so both errors must show.
        click(idScreen, R.id.next_button);
        assertEquals(View.VISIBLE, idScreen.findViewById(R.id.id_error).getVisibility());
        assertEquals(View.VISIBLE, idScreen.findViewById(R.id.speciality_error).getVisibility());

        ((EditText) idScreen.findViewById(R.id.id_number)).setText("D-77");
        // With the id number filled, only the speciality error stays, and next still leads
        // nowhere.
        click(idScreen, R.id.next_button);
        assertEquals(View.GONE, idScreen.findViewById(R.id.id_error).getVisibility());
        assertEquals(View.VISIBLE, idScreen.findViewById(R.id.speciality_error).getVisibility());
        assertNull(nextStarted(idScreen));
        // Specialities that can't be loaded are said so.
        failApi(-1);
        start(DoctorIdActivity.class);
        waitUntil(() -> lastToast() != null);
    }

    /**
     * Waits for any started activity, then checks it is SignInActivity. peekNextStartedActivity
     * leaves the Intent queued for nextStarted to read.
     */
    private static void assertSignInOpened(Activity form) {
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    /**
     * Goes through Network's shared instance; the session is taken from the user inside the reply
     * body.
     */
    private static User signInThroughApp(String email, String password) throws Exception {
        return Network.getInstance().createService(UserService.class).signIn(email, password)
                .execute().body().getUser();
    }

    /**
     * Fills all five form fields; the mobile is always 0123456789.
     */
    private static void fill(Activity form, String name, String email, String password, String confirm) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        ((EditText) form.findViewById(R.id.confirm_password)).setText(confirm);
        ((EditText) form.findViewById(R.id.mobile)).setText("0123456789");
    }
}
