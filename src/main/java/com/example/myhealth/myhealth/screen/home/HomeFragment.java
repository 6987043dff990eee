/*
 * Registers this fragment as the click listener of every menu item in the home layout. onClick
 * finds the clicked id's index in ITEMS and starts the activity at the same index in SCREENS,
 * using the shared enter and exit animations.
 */
package com.example.myhealth.myhealth.screen.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.Clinic.ClinicActivity;
import com.example.myhealth.myhealth.screen.Doctor.DoctorActivity;
import com.example.myhealth.myhealth.screen.News.NewsActivity;
import com.example.myhealth.myhealth.screen.Symptoms.SymptomsActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;

/**
 * Home menu: each item opens its section; items and sections match by index.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Must match SCREENS in length and order; for example ITEMS[4], home_doctors, opens
     * SCREENS[4], DoctorActivity. An id added here without a class there throws
     * ArrayIndexOutOfBoundsException when it is clicked.
     */
    private static final int[] ITEMS = {R.id.home_news, R.id.home_a_to_z, R.id.home_symptoms,
            R.id.home_clinic, R.id.home_doctors, R.id.home_food_calories};
    private static final Class<?>[] SCREENS = {NewsActivity.class, AToZActivity.class, SymptomsActivity.class,
            ClinicActivity.class, DoctorActivity.class, FoodCaloriesActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        for (int id : ITEMS) {
            // Each id must exist in home_fragment; if it doesn't, findViewById returns null and
            // this call throws.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Resource ids are distinct, so at most one entry matches and a click starts at most one
        // screen.
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == view.getId()) {
                startActivity(new Intent(getActivity(), SCREENS[i]));
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }
}
