/*
 * Edits the logged-in user's profile. On view creation it shows a progress dialog and asks
 * ProfilePresenter for the user; setUser fills the form and stores the user object, which gender
 * taps and submit then change in place before passing it to updateUser together with an optional
 * image path. The image path comes from a gallery pick started after a storage permission request
 * and is kept in filePath. After a successful update, success saves several user fields to the
 * "myHealth" shared preferences and opens HomeActivity.
 */
package com.example.myhealth.myhealth.screen.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.CircleTransform;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.home.HomeActivity;
import com.example.myhealth.myhealth.utils.ImageUploader;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProfileFragment extends Fragment implements ProfileView {

    private EditText birthDate;
    /**
     * Absolute path of the picked image, null until one is picked; it is sent along with the next
     * update.
     */
    private String filePath;
    private EditText name;
    private ImageView profileImage;
    private TextView male;
    private TextView female;
    private Button submit;
    private EditText mobileNumber;
    private EditText bio;
    private EditText country;

    private TextView fileName;
    /**
     * One dialog serves both the load and the submit; it is shown before each request and
     * dismissed in setUser, error or success.
     */
    private ProgressDialog dialog;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;


    private ProfilePresenter profilePresenter;
    /**
     * Set only by setUser, so it stays null until the load returns, which is why the listeners
     * check it first.
     */
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        birthDate = view.findViewById(R.id.birth_date);
        name = view.findViewById(R.id.name);
        bio = view.findViewById(R.id.bio);
        country = view.findViewById(R.id.country);
        profilePresenter = new ProfilePresenter(this);
        profileImage = view.findViewById(R.id.userImage);
        fileName = view.findViewById(R.id.fileName);
        submit = view.findViewById(R.id.submit);
        dialog = new ProgressDialog(getActivity());
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        mobileNumber = view.findViewById(R.id.mobile);

        birthDateSetUp();
        // Starts loading the profile at once; the dialog stays up until setUser or error runs.
        getuser();
        setSubmitClickListener();
        setImageClickListener();
        setGenderClickListener();
        return view;
    }

    /**
     * user is null until setUser runs, so these taps do nothing until the profile is loaded. Gender
     * is stored as 1 for male and 0 for female.
     */
    private void setGenderClickListener() {
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                male.setTextColor(getResources().getColor(R.color.colorPrimary));
                female.setTextColor(getResources().getColor(R.color.signInGray));
                user.setGender(1);
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                female.setTextColor(getResources().getColor(R.color.colorPrimary));
                male.setTextColor(getResources().getColor(R.color.signInGray));
                user.setGender(0);
            }
        });


    }

    /**
     * Copies every form field into the loaded user; does nothing before it is loaded. filePath
     * stays null if no image was picked.
     */
    private void setSubmitClickListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                dialog.setMessage("Loading");
                dialog.show();
                user.setName(name.getText().toString());
                user.setMobileNumber(mobileNumber.getText().toString());
                user.setCountry(country.getText().toString());
                user.setBio(bio.getText().toString());
                // The birth date is sent as the text shown: MM/dd/yy after a pick, or whatever
                // setUser loaded.
                user.setBirthDate(birthDate.getText().toString());
                Log.e("user",user.toString());
                // The dialog is dismissed by the presenter's success or error callback, not here.
                profilePresenter.updateUser(getContext(), user, filePath);
            }
        });
    }

    private void getuser() {
        dialog.setMessage("Loading");
        dialog.show();
        profilePresenter.getUser(getContext());
    }

    private void birthDateSetUp() {
        // One calendar is shared by the date listener and the click handler, so reopening the
        // picker starts at the last chosen date, and at today's date before any choice.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "MM/dd/yy";
                // Locale.US keeps the digits and layout the same whatever the device locale:
                // two-digit month, day and year separated by slashes.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                birthDate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        Toast.makeText(name.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUser(User user) {
        Log.e("here",user.getName());
        dialog.dismiss();
        this.user = user;
        name.setText(this.user.getName());
        if(this.user.getProfileImage() != null) {
            // The stored image value is a path relative to the server, so it is appended to
            // Constants.BASE_URL; a null image leaves the view unchanged.
            Picasso.with(getContext()).load(Constants.BASE_URL+this.user.getProfileImage())
                    .transform(new CircleTransform()).into(profileImage);
        }
        // Gender 1 highlights male; any other value, including 0, highlights female.
        if(this.user.getGender() == 1){
            male.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            female.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        mobileNumber.setText(this.user.getMobileNumber());
        bio.setText(this.user.getBio());
        country.setText(this.user.getCountry());


        if (this.user.getBirthDate() != null) {
            // A null birth date leaves the field's current text in place.
            birthDate.setText(this.user.getBirthDate());
        }

    }

    @Override
    public void success() {
    // Reads the user object that setUser stored and submit changed; apply writes these keys in the
    // background rather than blocking.
    getActivity().
                getSharedPreferences("myHealth", Context.MODE_PRIVATE).
                edit().putString("email",user.getEmail())
                .putInt("type",user.getTypeId())
                .putString("name",user.getName())
                .putString("image", user.getProfileImage())
                .apply();
        dialog.dismiss();
        // Opens HomeActivity with a transition; this activity is not finished here.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    private void setImageClickListener() {
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only after the permission is granted, or directly on systems
                // older than API 23.
                requestGalleryPermission();

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 0 accepts either a content Uri in the result data or a Bitmap under the "data"
            // extra, which is first saved through ImageUploader to get a Uri.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri contentURI = data.getData();
                        Log.d("here", "data" + contentURI);
                        filePath = ImageUploader.getPath(getActivity(), contentURI);
                    } else if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        Uri contentURI = ImageUploader.getImageUri(getActivity().getApplicationContext(), bitmap);
                        Log.d("here", "data" + contentURI);
                        filePath = ImageUploader.getPath(getActivity(), contentURI);
                    }
                    // Shows only the file name, e.g. "/sdcard/Pictures/a.jpg" gives "a.jpg"; with
                    // no slash lastIndexOf returns -1, so the +1 starts at 0 and the whole path is
                    // shown.
                    fileName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                }

                break;

            case 1:
                if (resultCode == Activity.RESULT_OK) {


                    // Get the Uri of the selected file
                    Uri uri = data.getData();

                    // Resolves the picked content Uri to a file path through ImageUploader; the
                    // result replaces filePath for the next submit.
                    filePath = ImageUploader.getPath(getActivity(), uri);
                    Log.d("here", "file path " + filePath);

                    fileName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));


                }

                break;


        }
    }


    private void requestGalleryPermission() {

        // Runtime permission requests exist from API 23; older systems grant permissions at
        // install, so the picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            openFilePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION: {

                // An empty grantResults means the request was interrupted; on denial or
                // interruption nothing opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }
            }
        }
    }

    private void openFilePicker() {
        Intent intent;
        // Both branches use request code 1, so onActivityResult handles the pick the same way;
        // below API 19 it uses ACTION_PICK on the media store, otherwise ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }
}
