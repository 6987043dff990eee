package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.myhealth.backend.MyHealthBackend;
import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.services.UserService;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend replacement of stubs/, started once on
 * 127.0.0.1; Constants.BASE_URL reads its address from the myhealth.baseUrl property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static MyHealthBackend backend;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    @Before
    public void setUpDevice() throws Exception {
        if (backend == null) {
            backend = MyHealthBackend.start(0);
            System.setProperty("myhealth.baseUrl", backend.getBaseUrl());
        }
        backend.failApi(0);
        // What the device gives: the manifest's providers and a device id.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.example.myhealth.myhealth.FacebookInitProvider");
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Picasso keeps one instance per process; each test's application gets a new one, so no
        // image load of an earlier test reaches this one.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /** Answers API calls with this HTTP status and no body, or with -1 not at all (offline). */
    protected static void failApi(int status) {
        backend.failApi(status);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (network replies arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the screen with the list's second page (the API path ending pathOfPage2) failing
     * offline; once that is shown, scrolls the list with the backend answering again and waits
     * for it to hold rows.
     */
    protected static void failedSecondPageComesAtTheNextScroll(Class<? extends Activity> screen, int listId,
                                                             String pathOfPage2, int rows) {
        backend.failApi(-1, pathOfPage2);
        ShadowToast.reset();
        RuntimeEnvironment.setQualifiers("+h300dp"); // a screen that the first page overflows
        RecyclerView list = start(screen).findViewById(listId);
        waitUntil(() -> lastToast() != null);
        failApi(0);
        list.scrollBy(0, 10);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    /** The screen, recreated as on a rotation; asserts that its container holds one fragment. */
    protected static <T extends FragmentActivity> T recreatedWithOneFragment(Class<T> screen, Intent intent, int container) {
        T activity = Robolectric.buildActivity(screen, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == container).count());
        return activity;
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The activity's list laid out full screen, once its adapter holds count items or more (0: at once). */
    protected static RecyclerView laidOut(Activity activity, int listId, int count) {
        return laidOut((RecyclerView) activity.findViewById(listId), count);
    }

    protected static RecyclerView laidOut(RecyclerView list, int count) {
        if (count > 0) waitUntil(() -> list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The bound view of the row at the given adapter position. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String uniqueEmail() {
        return "user" + System.nanoTime() + COUNTER.incrementAndGet() + "@mail.com";
    }

    /** Signs up a user of the given type through the app's own service and returns the email. */
    protected static String signUp(String name, String password, int type) throws Exception {
        String email = uniqueEmail();
        Network.getInstance().createService(UserService.class)
                .signUp(name, email, password, "0100000000", 1, null, 1, type, type == 3 ? "123" : null)
                .execute();
        return email;
    }

    /** Stores a session as SignInFragment.setUser does, from the server's sign-in reply. */
    protected static User signIn(String email, String password) throws Exception {
        User user = Network.getInstance().createService(UserService.class)
                .signIn(email, password).execute().body().getUser();
        context().getSharedPreferences("myHealth", Context.MODE_PRIVATE).edit()
                .putString("email", user.getEmail())
                .putInt("type", user.getTypeId())
                .putString("token", user.getToken())
                .putString("name", user.getName())
                .putInt("id", user.getId())
                .apply();
        return user;
    }

    /** A new signed-in user of the given type (Constants.USER or Constants.DOCTOR). */
    protected static User signedIn(int type) throws Exception {
        return signIn(signUp("Sam", "secret1", type), "secret1");
    }
}
