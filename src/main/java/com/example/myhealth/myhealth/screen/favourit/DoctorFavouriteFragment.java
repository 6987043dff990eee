/*
 * Shows favourite doctors in a vertical list fed by FavouriteDoctorPresenter, fetching one page at
 * first and more when the scroll listener asks. Replies come back through FavouriteDoctorView.
 * setFavouriteDoctor merges a page into doctors, removeItemResponse drops a doctor whose
 * unfavouriting the server confirmed, and error hides the spinner with a toast. Tapping a row
 * opens the doctor's details. The unfavourite action only sends a request and waits for the reply.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.Doctor.DoctorAdapter;
import com.example.myhealth.myhealth.screen.DoctorDetails.DoctorDetailsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists favourite doctors page by page. The merged list and the page start again with each view.
 */
public class DoctorFavouriteFragment extends Fragment implements DoctorAdapter.ItemClickListener, FavouriteDoctorView {

    private FavouriteDoctorPresenter favouritePresenter;
    private RecyclerView recyclerView;
    private DoctorAdapter doctorAdapter;
    /**
     * Page most recently requested; an empty reply shows the no-data container only while this is
     * below 2.
     */
    private int page = 1;
    private String text = "";
    private RelativeLayout relativeLayout;
    private ProgressBar progressBar;
    /**
     * Holds every doctor received across pages with no duplicates; it is handed to the adapter on
     * each non-empty page.
     */
    private List<User> doctors = new ArrayList<>();
    public static DoctorFavouriteFragment newInstance() {
        return new DoctorFavouriteFragment();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.doctors_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.doctors);
        progressBar = rootView.findViewById(R.id.progressBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        relativeLayout = rootView.findViewById(R.id.no_data_container);
        // Reset here as well as at the field, because onCreateView runs again each time the view
        // is recreated while the fragment instance survives.
        doctors = new ArrayList<>();
        page = 1;
        // The listener hands the page to load to onLoadMore, which fetches it through getDoctors.
        recyclerView.setOnScrollListener(new DiseaseAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getDoctors(text, page);
            }
        });
        doctorAdapter = new DoctorAdapter(getActivity(), true);
        // Must exist before the getDoctors call at the end of this method.
        favouritePresenter = new FavouriteDoctorPresenter(this);
        recyclerView.setAdapter(doctorAdapter);
        getDoctors("", page);
        return rootView;
    }

    /**
     * Stores currentPage in page before fetching, so setFavouriteDoctor compares an empty reply
     * against the page asked for last.
     */
    public void getDoctors(String q, int currentPage) {
        progressBar.setVisibility(View.VISIBLE);
        this.page = currentPage;
        favouritePresenter.getFavouriteDoctorP(page, getActivity().getApplicationContext());
    }


    public void clearData() {
        // Clears the adapter's rows only; doctors and page keep their values.
        doctorAdapter.clearData();
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
        // The doctor is passed as JSON under the "doctor" key for DoctorDetailsActivity to parse
        // back.
        intent.putExtra("doctor", new Gson().toJson(doctorAdapter.getItem(position)));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void onFavouriteClick(View view, int position) {

    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        // The row stays until removeItemResponse confirms removal of this id.
        favouritePresenter.removeFavouriteDoctorP(doctorAdapter.getItem(position).getId(), getActivity().getApplicationContext());
    }

    @Override
    public void setFavouriteDoctor(List<User> doctor) {
        // Doctors already held, as judged by User.equals, are not added again.
        for (User doctor1 : doctor) {
            if(!doctors.contains(doctor1)){
                doctors.add(doctor1);
            }
        }
        // Example: page 1 arrives empty while doctors is empty, so the empty state shows; page 4
        // arrives empty and the rows already shown stay.
        if (!doctor.isEmpty()) {
            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            doctorAdapter.setDoctors(doctors);
            doctorAdapter.setClickListener(this);
        }else if (page < 2 && doctors.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // Hides the spinner on every branch, including an empty later page that changes nothing
        // else.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void removeItemResponse(boolean successItem, int id) {
        if (successItem) {
            // A User with only the id set is the key for contains and remove, which compare
            // through User.equals.
            User doctor = new User();
            doctor.setId((id));
            if (doctors.contains(doctor)) {
                doctors.remove(doctor);
                doctorAdapter.notifyDataSetChanged();
            }
            if (doctors.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void error(String message) {
        // Also reached after a failed removal, where hiding the spinner is harmless.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
