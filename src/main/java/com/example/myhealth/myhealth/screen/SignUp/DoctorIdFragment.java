/*
 * Collects a doctor's ID number, a speciality and an optional image, then opens SignUpActivity
 * with the doctor type, the partly filled User as JSON and the image path as extras. The
 * speciality list arrives asynchronously: onCreateView asks SignUpPresenter for it, and the
 * presenter calls back setSpecialities, which fills the spinner. Tapping the image asks for
 * storage permission on API 23 and later and then opens an image picker; onActivityResult stores
 * the chosen file path and shows a preview. The user, selectedSpeciality and filePath fields are
 * filled by these callbacks and read together when Next is pressed.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Speciality;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.utils.ImageUploader;
import com.google.gson.Gson;

import java.util.List;

public class DoctorIdFragment extends Fragment implements SignUpView {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    private Button next;
    private EditText id;
    private ImageView image;
    private TextView imageText;
    private Spinner speciality;
    private TextView idError;
    private TextView specialityError;

    /**
     * Built fresh in onCreateView. The spinner listener sets its speciality id, and Next sets its
     * ID number before it is serialized.
     */
    private User user;
    private SignUpPresenter signUpPresenter;

    /**
     * Name of the chosen speciality. It stays null until a real entry, not the hint at position 0,
     * is selected, and Next refuses to continue while it is null.
     */
    private String selectedSpeciality;
    private ImageView captureId;
    /**
     * Path of the picked image, set in onActivityResult. It is null when no image was chosen and
     * is passed on as the file extra either way.
     */
    private String filePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.doctor_id_fragment, container, false);

        next = view.findViewById(R.id.next_button);
        id = view.findViewById(R.id.id_number);
        image = view.findViewById(R.id.image);
        imageText = view.findViewById(R.id.image_text);
        speciality = view.findViewById(R.id.speciality_spinner);

        idError = view.findViewById(R.id.id_error);
        specialityError = view.findViewById(R.id.speciality_error);

        user = new User();

        signUpPresenter = new SignUpPresenter(this);

        // This only starts the network request; the spinner is populated later, when the presenter
        // calls setSpecialities.
        setUpSpecialitySpinner();
        setNextClickListener();
        setImageClickListener();

        return view;
    }

    private void setImageClickListener() {

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGalleryPermission();
            }
        });
    }


    private void setUpSpecialitySpinner() {
        signUpPresenter.getSpecialities();
    }

    private void setNextClickListener() {

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Errors are hidden first, then each check runs independently, so both messages
                // can show after a single tap.
                idError.setVisibility(View.GONE);
                specialityError.setVisibility(View.GONE);

                if (id.getText().toString() == null || id.getText().toString().matches("")) {
                    idError.setVisibility(View.VISIBLE);
                }

                if (selectedSpeciality == null) {
                    specialityError.setVisibility(View.VISIBLE);
                }

                // Proceeds only when both checks passed. The ID counts as filled as soon as its
                // text is non-empty, so whitespace alone is accepted.
                if (selectedSpeciality != null && !id.getText().toString().matches("")) {

                    user.setIdNumber(id.getText().toString());

                    Intent signUpIntent = new Intent(getActivity(), SignUpActivity.class);
                    signUpIntent.putExtra("type", Constants.DOCTOR);
                    // The User travels as a JSON string and is rebuilt with Gson in
                    // SignUpActivity.
                    signUpIntent.putExtra("user", new Gson().toJson(user));
                    signUpIntent.putExtra("file", filePath);
                    startActivity(signUpIntent);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }


    @Override
    public void setSpecialities(List<Speciality> specialities) {

        // Inserts a hint entry with id 0 at index 0, which shifts the real specialities to
        // positions 1 and up. The list from the presenter is modified in place.
        specialities.add(0, new Speciality(0, getString(R.string.choose_your_speciality)));

        ArrayAdapter<Speciality> adapter = new ArrayAdapter<Speciality>(getActivity(),
                R.layout.spinner_item, specialities) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.signInGray));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.signInGray));
                }
                return view;
            }
        };

        adapter.setDropDownViewResource(R.layout.spinner_item);

        speciality.setAdapter(adapter);

        speciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Speciality item = (Speciality) parent.getItemAtPosition(position);
                // Position 0 is the hint. The spinner reports a selection on first layout, and
                // ignoring position 0 keeps selectedSpeciality null until a real choice is made;
                // for example, picking the third real speciality gives position 3 and stores that
                // entry's own id.
                if (position > 0) {
                    selectedSpeciality = item.getName();
                    user.setSpecialityId(item.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void error(String errorMessage) {
        // Presenter failures, such as a failed speciality fetch, are shown as a short toast.
        Toast.makeText(speciality.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are told apart by request code; openFilePicker uses 1 in both of its branches.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // A result carrying a content URI is resolved to a file path directly.
                    // Otherwise, a Bitmap under the data extra is first saved through
                    // ImageUploader.getImageUri, and that URI is resolved instead.
                    if (data != null && data.getData() != null) {

                        Uri selectedImage = data.getData();
                        Log.d("here", "data" + selectedImage);
                        filePath = ImageUploader.getPath(getActivity(), selectedImage);


                    } else if (data != null && data.getExtras() != null) {

                        if (data.getExtras().get("data") != null) {

                            Bitmap photo = (Bitmap) data.getExtras().get("data");

                            Uri tempUri = ImageUploader.getImageUri(getActivity().getApplicationContext(), photo);
                            Log.d("here", "data" + tempUri);

                            filePath = ImageUploader.getPath(getActivity(), tempUri);
                        }
                    }

                    // Shows only the file name: for /storage/pics/id.jpg, the text after the last
                    // slash is id.jpg. The preview is decoded from the same path.
                    imageText.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                    image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The selected gallery URI is turned into a file path, used both for the label
                    // and for the later upload.
                    Uri selectedImage = data.getData();
                    filePath = ImageUploader.getPath(getActivity(), selectedImage);
                    Log.d("here", "file path " + filePath);
                    imageText.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                    image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
                break;
        }
    }

    private void requestGalleryPermission() {
        // API 23 and later need a runtime grant before the picker opens. Older versions go
        // straight to the picker.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION);
        } else {
            openFilePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The picker opens only when the first requested permission was granted. A denial or an
        // empty result leaves the screen unchanged.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            openFilePicker();
        }
    }

    private void openFilePicker() {
        // Below API 19 this uses ACTION_PICK on the media store; later versions use
        // ACTION_GET_CONTENT. Both ask for images and return under request code 1.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }
}
