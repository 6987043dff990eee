/*
 * Drives the profile screen for a signed-in user and checks the result both on screen and on the
 * server. open waits until the load fills the name field. Edits are then typed, the birth date and
 * picture are picked, and submit saves and starts Home. currentUser and downloadSize read the
 * server directly, so stored values are checked apart from the UI. failedSave injects a picture
 * through the fragment, sets a failure and checks the closing toast.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.services.UserService;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.Profile.ProfileActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The profile loads the signed-in user, saves the edits and shows them on the next load. */
public class ProfileTest extends AppTestBase {

    /**
     * The name field is empty until the user has loaded, so a non-empty name marks the end of the
     * load.
     */
    private static ProfileActivity open() {
        ProfileActivity profile = start(ProfileActivity.class);
        waitUntil(() -> !text(profile, R.id.name).isEmpty());
        return profile;
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("myHealth", Context.MODE_PRIVATE);
    }

    /**
     * The service is built with UserHelper, and the call runs synchronously. It returns the
     * server's stored user rather than what the screen shows, and it throws if the reply has no
     * body.
     */
    private static User currentUser() throws Exception {
        return Network.getInstanceWithHelper(new UserHelper(context())).createService(UserService.class)
                .getCurrentUser().execute().body().getUser();
    }

    /** Edits every field, picks a birth date and a picture, saves, and the next load shows it all. */
    @Test
    public void editsAreSavedAndShownOnNextLoad() throws Exception {
        signedIn(4);
        ProfileActivity profile = open();
        assertEquals("Sam", text(profile, R.id.name));
        assertEquals("0100000000", text(profile, R.id.mobile));
        type(profile, R.id.name, "Samira");
        type(profile, R.id.mobile, "0111222333");
        type(profile, R.id.country, "Egypt");
        type(profile, R.id.bio, "Runner");
        click(profile, R.id.female);
        click(profile, R.id.birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May; the field then shows 05/17/90, which is
        // month, day and two-digit year.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
        assertEquals("05/17/90", text(profile, R.id.birth_date));

        // A real 4×4 PNG is written to a temp directory, so the upload has content whose length
        // can be compared after download.
        File png = new File(Files.createTempDirectory("profile").toFile(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.userImage);
        ShadowActivity shadow = shadowOf(profile);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Anything queued by the click is taken off first, so the next read returns the picker
        // started after permission is granted.
        shadow.getNextStartedActivity();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is given by calling the callback directly with PERMISSION_GRANTED for the one
        // permission requested.
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file's URI is returned as the content result, and its last segment appears as
        // the file name.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("face.png", text(profile, R.id.fileName));

        click(profile, R.id.submit);
        // Saving ends by starting Home, so a queued activity marks that the save finished.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertEquals("Samira", prefs().getString("name", null));
        String image = prefs().getString("image", null);
        // The stored path must sit under uploads/ and end with face.png. The message shows the
        // actual path if the check fails.
        assertTrue(image, image.matches("uploads/.*face\\.png"));
        // The file downloaded from the server must have the same byte length as the local PNG.
        assertEquals(png.length(), downloadSize(image));

        ProfileActivity again = open();
        assertEquals("Samira", text(again, R.id.name));
        assertEquals("0111222333", text(again, R.id.mobile));
        assertEquals("Egypt", text(again, R.id.country));
        assertEquals("Runner", text(again, R.id.bio));
        assertEquals("05/17/90", text(again, R.id.birth_date));
        // The chosen gender is shown by the female option's text colour being colorPrimary.
        assertEquals(again.getResources().getColor(R.color.colorPrimary),
                ((TextView) again.findViewById(R.id.female)).getCurrentTextColor());
        // Female is stored as gender 0 here, and male as 1 in the next test.
        assertEquals(0, currentUser().getGender());
        assertEquals(image, currentUser().getProfileImage());
    }

    /**
     * The file at BASE_URL plus the stored path is fetched, and its whole body is read into memory
     * to count bytes.
     */
    private static long downloadSize(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(Constants.BASE_URL + path).build())
                .execute().body().bytes().length;
    }

    /** Without a picture nothing is uploaded: the profile is sent as is and keeps no image. */
    @Test
    public void saveWithoutPictureSendsProfileOnly() throws Exception {
        signedIn(3);
        ProfileActivity profile = open();
        type(profile, R.id.name, "Dr Sam");
        click(profile, R.id.male);
        click(profile, R.id.submit);
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // The progress dialog must be closed once the save completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Dr Sam", prefs().getString("name", null));
        assertEquals(3, prefs().getInt("type", 0));
        // No picture was picked, so no image is stored locally, and the server also keeps none.
        assertNull(prefs().getString("image", null));
        User user = currentUser();
        assertEquals("Dr Sam", user.getName());
        assertEquals(1, user.getGender());
        assertNull(user.getProfileImage());
    }

    /** A failed load closes the dialog with a message; the form's taps then do nothing. */
    @Test
    public void failedLoadClosesTheDialog() throws Exception {
        signedIn(4);
        // The failure is set before start so the load itself fails. The dialog is captured
        // straight after start, while it is the latest one.
        failApi(-1);
        ProfileActivity profile = start(ProfileActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        assertNotNull(lastToast());
        click(profile, R.id.male);
        click(profile, R.id.submit);
        // After a failed load, neither the gender tap nor submit starts any activity.
        assertNull(shadowOf(profile).peekNextStartedActivity());
    }

    /** A refused save, a failed or too large picture upload: the dialog closes with a message. */
    @Test
    public void failedSaveClosesTheDialog() throws Exception {
        signedIn(4);
        ProfileActivity profile = open();
        // With no picture, a 500 reply to the profile save is expected to show "Internal Server
        // Error".
        failedSave(profile, 500, null, "Internal Server Error");
        File png = new File(Files.createTempDirectory("profile").toFile(), "face.png");
        // An empty file is enough here, since the upload is expected to fail on the 500 status.
        png.createNewFile();
        failedSave(profile, 500, png, "The picture could not be uploaded");
        File big = new File(png.getParentFile(), "big.png");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 11 << 20 is 11,534,336 bytes (11 MiB), which is over the 10 MB limit, so the size
            // message is expected.
            out.setLength(11 << 20);
        }
        failedSave(profile, 0, big, "The picture must be 10 MB or less");
        assertNull(shadowOf(profile).peekNextStartedActivity());
    }

    /**
     * The picture goes straight to the first fragment's onActivityResult with request code 1 and
     * RESULT_OK, skipping the permission and picker steps. The test then waits for the dialog to
     * close and compares the last toast.
     */
    private static void failedSave(ProfileActivity profile, int status, File picture, String message) {
        if (picture != null) {
            profile.getSupportFragmentManager().getFragments().get(0)
                    .onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        failApi(status);
        click(profile, R.id.submit);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, lastToast());
    }

    @Test
    public void recreatedProfileKeepsOneFragment() throws Exception {
        signedIn(4);
        recreatedWithOneFragment(ProfileActivity.class, new Intent(context(), ProfileActivity.class), R.id.profileActivity);
    }
}
