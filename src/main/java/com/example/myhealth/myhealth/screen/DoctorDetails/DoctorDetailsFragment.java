/*
 * Builds a doctor profile from a User passed as JSON in the "doctor" argument and hides each info
 * row whose field is null. It wires the reserve button to DoctorDetailsPresenter after a login and
 * user-type check. The presenter answers through the DoctorDetailsView methods, which toast the
 * outcome only while the fragment is still attached.
 */
package com.example.myhealth.myhealth.screen.DoctorDetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.responses.ReserveAppointmentResponse;
import com.example.myhealth.myhealth.screen.CircleTransform;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * Shows one doctor's profile and lets a logged-in user of type Constants.USER reserve an appointment. The
 * result comes back through DoctorDetailsView.
 */
public class DoctorDetailsFragment extends Fragment implements DoctorDetailsView {

    private User doctor;
    private ImageView doctorImage;
    private TextView name;
    private TextView speciality;
    private TextView bio;
    private TextView address;
    private TextView phone;
    private TextView mobile;
    private Button reserve;
    private LinearLayout locationLayout;
    private LinearLayout phoneLayout;
    private LinearLayout mobileLayout;
    private LinearLayout bioLayout;

    /**
     * Created in onCreateView from the fragment's context and consulted on each reserve click.
     */
    UserHelper userHelper;

    /**
     * Holds this fragment as its view, so both reservation outcomes come back here.
     */
    private DoctorDetailsPresenter doctorDetailsPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The JSON goes into the arguments rather than a field so that it survives the system
     * recreating the fragment. onCreateView reads it back under the same "doctor" key.
     */
    public static DoctorDetailsFragment newInstance(String mDoctorJson) {
        DoctorDetailsFragment doctorDetailsFragment = new DoctorDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctor", mDoctorJson);
        doctorDetailsFragment.setArguments(bundle);
        return doctorDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.doctor_details_fragment, container, false);
        // This requires the arguments set by newInstance.
        String mDoctor = this.getArguments().getString("doctor");
        this.doctor = new Gson().fromJson(mDoctor, User.class);

        doctorImage = rootView.findViewById(R.id.doctorImage);
        name = rootView.findViewById(R.id.doctorName);
        speciality = rootView.findViewById(R.id.speciality);
        bio = rootView.findViewById(R.id.doctorBio);
        address = rootView.findViewById(R.id.doctorAddress);
        phone = rootView.findViewById(R.id.doctorPhone);
        mobile = rootView.findViewById(R.id.doctorMobile);
        locationLayout = rootView.findViewById(R.id.locationLayout);
        phoneLayout = rootView.findViewById(R.id.phoneLayout);
        mobileLayout = rootView.findViewById(R.id.mobileLayout);
        bioLayout = rootView.findViewById(R.id.bioLayout);

        reserve = rootView.findViewById(R.id.reserve);

        doctorDetailsPresenter = new DoctorDetailsPresenter(this);
        userHelper = new UserHelper(getContext());

        name.setText(doctor.getName());

        // Unlike the rows below, a missing speciality leaves its view visible, showing whatever
        // text the layout gives it.
        if (doctor.getSpeciality() != null)
            speciality.setText(doctor.getSpeciality().getName());

        // A null value hides the whole row, label and value together, while an empty string still
        // shows the row.
        if (doctor.getBio() != null)
            bio.setText(doctor.getBio());
        else
            bioLayout.setVisibility(View.GONE);

        if (doctor.getClinicLocation() != null)
            address.setText(doctor.getClinicLocation());
        else
            locationLayout.setVisibility(View.GONE);

        if (doctor.getClinicPhone() != null)
            phone.setText(doctor.getClinicPhone());
        else
            phoneLayout.setVisibility(View.GONE);

        if (doctor.getMobileNumber() != null)
            mobile.setText(doctor.getMobileNumber());
        else
            mobileLayout.setVisibility(View.GONE);

        // The profile image is a path relative to Constants.BASE_URL, cropped to a circle. Without
        // one, the view keeps the layout's image.
        if (doctor.getProfileImage() != null) {
            Picasso.with(getContext()).load(Constants.BASE_URL + doctor.getProfileImage()).transform(new CircleTransform()).into(doctorImage);
        }


        reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only logged-in users whose type is Constants.USER may reserve; everyone else gets the
                // members-only toast.
                if (userHelper.isUserLoggedIn() && userHelper.getUserType() == Constants.USER) {

                    // The doctor's id is the only data the request needs, and the application
                    // context goes to the presenter's UserHelper.
                    doctorDetailsPresenter.reserveAppointment(doctor.getId(), getActivity().getApplicationContext());

                } else
                    Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }

    /**
     * The presenter calls this only when the server returned a non-null body. A reply that comes
     * after the user left the screen is dropped.
     */
    @Override
    public void getReservationResponse(ReserveAppointmentResponse reserveAppointmentResponse) {
        if (!isAdded()) return;
        Toast.makeText(getContext(), "Reservation Done ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(String error) {
        if (!isAdded()) return;
        // The message comes from the failure's Throwable and can be null.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
