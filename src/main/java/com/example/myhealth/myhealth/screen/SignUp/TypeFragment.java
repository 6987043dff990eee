/*
 * Lets the person choose between two account kinds and then opens the matching sign-up screen.
 * Tapping the user image shows its selected marker, hides the doctor marker and stores 0. Tapping
 * the doctor image does the reverse and stores 1. The next button reads that stored choice: 0
 * opens SignUpActivity with a "type" extra, 1 opens DoctorIdActivity, and with no choice made it
 * does nothing.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.Constants;

public class TypeFragment extends Fragment {

    private ImageView doctor;
    private ImageView user;
    private ImageView doctorSelected;
    private ImageView userSelected;
    private Button next;
    /**
     * Null until one of the two images is tapped; after that it is 0 for user or 1 for doctor, and
     * it keeps the last tap.
     */
    private Integer type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.type_fragment, container, false);

        user = view.findViewById(R.id.user_white);
        userSelected = view.findViewById(R.id.user_selected);
        doctor = view.findViewById(R.id.doctor_white);
        doctorSelected = view.findViewById(R.id.doctor_selected);
        next = view.findViewById(R.id.next_button);

        // The listeners use the view fields, so they are attached only after every findViewById
        // lookup above has run.
        setUserSelectClickListener();
        setDoctorSelectClickListener();
        setNextClickListener();
        return view;
    }

    private void setUserSelectClickListener() {
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelected.setVisibility(View.VISIBLE);
                // Hiding the other marker keeps a single choice visible, matching the one value
                // held in type.
                doctorSelected.setVisibility(View.GONE);
                type = 0;
            }
        });
    }

    private void setDoctorSelectClickListener() {
        doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelected.setVisibility(View.GONE);
                doctorSelected.setVisibility(View.VISIBLE);
                type = 1;
            }
        });
    }

    private void setNextClickListener() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check must come first, because comparing a null Integer with 0 unboxes
                // it and throws NullPointerException.
                if (type != null && type == 0) {
                    Intent intent = new Intent(getActivity(), SignUpActivity.class);
                    // The user choice stores 0 in the field but sends Constants.USER as the "type"
                    // extra.
                    intent.putExtra("type", Constants.USER);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                } else if (type != null && type == 1) {
                    // The doctor path sends no extra, unlike the user path.
                    Intent intent = new Intent(getActivity(), DoctorIdActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }
}
