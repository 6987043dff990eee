/*
 * Main screen, built around a navigation drawer. onCreate shows or hides drawer entries according
 * to UserHelper's login state and user type, then routes taps to other screens. It adds
 * HomeFragment, fills the drawer header from the "myHealth" preferences, and wires the menu icon
 * to open the drawer. logout clears the stored session values in those same preferences and sends
 * the user to sign-in. setlanguage stores the chosen language, applies its locale, and restarts
 * this activity so the screen is rebuilt in the new language.
 */
package com.example.myhealth.myhealth.screen.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.MyHealthApp;
import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.CircleTransform;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.Profile.ProfileActivity;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.aboutUs.AboutUsActivity;
import com.example.myhealth.myhealth.screen.appointment.AppointmentActivity;
import com.example.myhealth.myhealth.screen.askSepcialist.AskSpecialistActivity;
import com.example.myhealth.myhealth.screen.favourit.FavouriteActivity;
import com.example.myhealth.myhealth.screen.languageChange.LanguageDialogFragment;
import com.example.myhealth.myhealth.screen.statistics.StatisticsActivity;
import com.example.myhealth.myhealth.utils.SharedPrefHelper;
import com.example.myhealth.myhealth.utils.VerticalSpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class HomeActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private DrawerLayout mDrawerLayout;
    private ImageView menu;
    private TextView userName;
    private ImageView userImage;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        menu = findViewById(R.id.menu);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        UserHelper userHelper = new UserHelper(this);

        // A signed-in user only loses the sign-in entry here. A signed-out user loses every
        // account feature: logout, favourites, statistics, appointments, reservations and
        // ask-specialist.
        if (userHelper.isUserLoggedIn()) {
            m.findItem(R.id.signIn).setVisible(false);
        } else {
            m.findItem(R.id.logout).setVisible(false);
            m.findItem(R.id.favourite).setVisible(false);
            m.findItem(R.id.statics).setVisible(false);
            m.findItem(R.id.appointment).setVisible(false);
            m.findItem(R.id.reservation).setVisible(false);
            m.findItem(R.id.ask_specialist).setVisible(false);
        }
        // Runs after the block above, so for doctors and users it overrides those settings; other
        // logged-in types keep the layout's defaults.
        if (userHelper.isUserLoggedIn() && userHelper.getUserType() == Constants.DOCTOR) {
            m.findItem(R.id.statics).setVisible(true);
            m.findItem(R.id.reservation).setVisible(true);
            m.findItem(R.id.appointment).setVisible(false);
            m.findItem(R.id.ask_specialist).setVisible(false);
        } else if (userHelper.isUserLoggedIn() && userHelper.getUserType() == Constants.USER) {
            m.findItem(R.id.statics).setVisible(false);
            m.findItem(R.id.appointment).setVisible(true);
            m.findItem(R.id.ask_specialist).setVisible(true);
            m.findItem(R.id.reservation).setVisible(false);
        }
        // Each tap is handled by comparing the item id, and the drawer is closed afterwards
        // whatever was chosen.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // close drawer when item is tapped
                        int id = menuItem.getItemId();
                        // Sign-in and logout both go through logout(), which clears the stored
                        // session values and opens SignInActivity; for a signed-out user this
                        // simply navigates to sign-in.
                        if (id == R.id.logout) {
                            logout();
                        }
                        if (id == R.id.signIn) {
                            logout();
                        }
                        // The logout and sign-in checks sit outside this else-if chain, so after
                        // them the chain finds no match and control falls through to closing the
                        // drawer.
                        if (id == R.id.language) {
                            showDialog();
                        } else if (id == R.id.favourite) {
                            Intent i = new Intent(HomeActivity.this, FavouriteActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else if (id == R.id.statics) {
                            Intent i = new Intent(HomeActivity.this, StatisticsActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        } else if (id == R.id.invite) {

                            // Shares fixed plain text through the system chooser, titled
                            // "MyHealth", so the user picks the target app.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "hello this is link");
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "MyHealth"));

                        } else if (id == R.id.about) {
                            Intent i = new Intent(HomeActivity.this, AboutUsActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else if (id == R.id.ask_specialist) {
                            Intent i = new Intent(HomeActivity.this, AskSpecialistActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else if (id == R.id.appointment || id == R.id.reservation) {
                            Intent i = new Intent(HomeActivity.this, AppointmentActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                        mDrawerLayout.closeDrawers();
                        // Returning true marks the tap as handled, so the drawer shows the item as
                        // selected.
                        return true;
                    }
                });
        // Needs the drawer's menu view to exist, so it runs after setContentView has inflated the
        // layout.
        changeMenuItemSeparator();
        HomeFragment homeFragment = new HomeFragment();
        // The tag is the class's simple name, so the fragment can later be looked up by that name.
        getSupportFragmentManager().beginTransaction().add(R.id.homeActivity, homeFragment, HomeFragment.class.getSimpleName()).commit();
        fillDrawerHeader();
        triggerMenu();
    }

    private void triggerMenu() {
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);

            }
        });
    }

    /**
     * The header is filled only when a name is stored. Otherwise it keeps the layout's content and
     * the avatar opens nothing.
     */
    private void fillDrawerHeader() {

        SharedPreferences preferences = getSharedPreferences("myHealth", Context.MODE_PRIVATE);
        if (preferences.getString("name", null) != null) {
            View header = navigationView.getHeaderView(0);
            userName = header.findViewById(R.id.name);
            userImage = header.findViewById(R.id.userProfile);
            userName.setText(preferences.getString("name", null));
            if (preferences.getString("image", null) != null) {
                // The stored image value is appended to BASE_URL, so it must be a path relative to
                // the server. For example, "uploads/a.png" is loaded from BASE_URL followed by
                // "uploads/a.png" and cropped to a circle.
                Picasso
                        .with(this)
                        .load(Constants.BASE_URL + preferences.getString("image", null))
                        .transform(new CircleTransform()).into(userImage);
            }
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HomeActivity.this, ProfileActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
        }
    }

    private void logout() {
        // Uses the same "myHealth" preferences file that fillDrawerHeader reads, so after this the
        // header no longer shows the name.
        SharedPreferences preferences = getSharedPreferences("myHealth", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null removes the key, so email, token, name and image are cleared; type is set to 0.
        editor.putString("email", null);
        editor.putInt("type", 0);
        editor.putString("token", null);
        editor.putString("name", null);
        editor.putString("image", null);
        editor.apply();
        // Back handling runs on this activity before SignInActivity is started on top of whatever
        // remains.
        onBackPressed();
        Intent i = new Intent(this, SignInActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void setlanguage(boolean isArabic){
        // The initial "ar" is overwritten in both branches; the flag alone decides the code.
        String languageCode = "ar";
        if(isArabic)
        {
            // The choice is written to the "language" preference and to the static
            // MyHealthApp.isArabic, so it is available without reading preferences again.
            SharedPrefHelper.setSharedString(getApplicationContext(), "language", "ar");
            languageCode = "ar";
            MyHealthApp.isArabic= true;
        }else {
            SharedPrefHelper.setSharedString(getApplicationContext(), "language", "en");
            languageCode = "en";
            MyHealthApp.isArabic= false;
        }
        final Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // A fresh Configuration carrying only the new locale is applied to the base context's
        // resources, so strings loaded afterwards come from that language's resources.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Finishing and relaunching with the original intent rebuilds the activity, so every view
        // is re-inflated in the new language.
        Intent intent =  getIntent();
        finish();
        startActivity(intent);
        // Set after the restart is requested, as a global signal that the language has just
        // changed.
        MyHealthApp.languageChanged = true;
    }

    private void changeMenuItemSeparator(){
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.seperator_white);
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(drawable,false, true);
        // Assumes the NavigationView's first child is its internal NavigationMenuView, a
        // RecyclerView; the decoration draws the white separator between the drawer items.
        NavigationMenuView nvm = (NavigationMenuView)navigationView.getChildAt(0);
        nvm.addItemDecoration(verticalSpaceItemDecoration);
    }

    private void showDialog(){
        // Shown through the support fragment manager and tagged with the dialog's simple class
        // name.
        LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
        languageDialogFragment.show(getSupportFragmentManager(),LanguageDialogFragment.class.getSimpleName());
    }

}
