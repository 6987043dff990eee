/*
 * Hosts the paged doctor list: it sets up the RecyclerView with DoctorAdapter, asks
 * DoctorPresenter for pages, and receives results through the DoctorView callbacks. A scroll
 * listener requests further pages with the last search text, and each page is appended to the
 * adapter's list, which the doctors field also refers to. Row taps open DoctorDetailsActivity with
 * the doctor as JSON. Heart taps reach the presenter only for logged-in users, and the favourite
 * results update the matching User and redraw the list. The error and favourite callbacks return
 * early once the fragment is no longer added.
 */
package com.example.myhealth.myhealth.screen.Doctor;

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
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.DoctorDetails.DoctorDetailsActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;

import java.util.List;

public class DoctorFragment extends Fragment implements DoctorAdapter.ItemClickListener,DoctorView {

    UserHelper userHelper;
    private RecyclerView recyclerView;
    private DoctorAdapter doctorAdapter;
    private DoctorPresenter doctorPresenter;
    private List<User> doctors;
    private ProgressBar progressBar;
    /**
     * The last requested page and search text. onLoadMore reuses text so later pages stay on the
     * same search.
     */
    private  int page = 1;
    private  String text = "";
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static DoctorFragment newInstance() {
        DoctorFragment f = new DoctorFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.doctors_fragment, container, false);

        this.recyclerView =  v.findViewById(R.id.doctors);
        this.progressBar = v.findViewById(R.id.progressBar);
        this.userHelper = new UserHelper(getActivity().getApplicationContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // The anonymous onLoadMore stores the page number it is given and fetches that page with
        // the current text.
        this.recyclerView.setOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page  = current_page;
                getDoctors(text, page);
            }
        });

        // Built before getDoctors runs so the first page has an adapter to land in.
        this.doctorAdapter = new DoctorAdapter(getActivity());
        this.doctorPresenter = new DoctorPresenter(this);
        this.recyclerView.setAdapter(doctorAdapter);
        // The new adapter is empty, so the list starts again: page 1 with an empty search text,
        // and doctors becomes the new adapter's list.
        this.doctors = null;
        getDoctors("", 1);


        return v;
    }

    public void getDoctors(String text, int page) {
        // Shown here and hidden again by setDoctors or error.
        this.progressBar.setVisibility(View.VISIBLE);
        this.page = page;
        this.text = text;
        // Logged-in users are served through getDoctorsWithTokenHeader with userHelper; guests get
        // the plain request. Both report back through setDoctors or error.
        if(userHelper.isUserLoggedIn()){
            this.doctorPresenter.getDoctorsWithTokenHeader(page, text, userHelper);
        }else {
            this.doctorPresenter.getDoctors(page, text);
        }

    }

    /**
     * The adapter keeps the same list object when clearing, so doctors still refers to the
     * adapter's list afterwards.
     */
    public void clearData() {
        this.doctorAdapter.clearData();
        this.scrollListener.reset();
    }

    /**
     * Runs once per page. doctors is the adapter's own list (the first page, which later pages
     * are appended to), so the favourite loops below find any row.
     */
    @Override
    public void setDoctors(List<User> doctors) {
        this.progressBar .setVisibility(View.GONE);
        if (this.doctors == null) this.doctors = doctors;
        this.doctorAdapter.setDoctors(doctors);
        // Called for every page; each call sets the same listener again.
        this.doctorAdapter.setClickListener(DoctorFragment.this);

    }

    @Override
    public void AddToFavourite(String id) {
        if (!isAdded()) return;
        // doctors is null until the first page arrives, so this loop expects setDoctors to have
        // run. Only the first User with a matching id is marked.
        for(User user: doctors){
            // Integer.parseInt throws NumberFormatException for a non-numeric id.
            if (user.getId() == Integer.parseInt(id)){
                user.setFavourite(true);
                break;
            }
        }

        // A full redraw, because the matching row's position is not tracked; bindViewOnItem then
        // shows the red heart.
        this.doctorAdapter.notifyDataSetChanged();

        Toast.makeText(getActivity(), "Added to favourite", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void RemoveFromFavourite(boolean isRemove, int id) {
        if (!isAdded()) return;

        for(User user: doctors){
            // id is the doctor id the presenter passes back from removeFavouriteDoctorP.
            if (user.getId() == id){
                user.setFavourite(false);
                break;
            }
        }

        this.doctorAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Removed From favourite", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onItemClick(View view, int position) {
        // NO_POSITION is -1, which getItem could not index, so such taps are ignored.
        if (position == RecyclerView.NO_POSITION) return;

        Intent intent  = new Intent(getActivity(), DoctorDetailsActivity.class);

        Gson gson = new Gson();
        intent.putExtra("doctor", gson.toJson(this.doctorAdapter.getItem(position)));

        startActivity(intent);
        // Called right after startActivity so the enter and exit animations apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    public void onFavouriteClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        if( userHelper.isUserLoggedIn()) {
            // The doctor id is sent as a string. The application context lets the presenter build
            // its own UserHelper.
            this.doctorPresenter.addDoctorToFavourite(String.valueOf(this.doctorAdapter.getItem(position).getId()), getActivity().getApplicationContext());
        }else{
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        if( userHelper.isUserLoggedIn()) {
            this.doctorPresenter.removeFavouriteDoctorP(this.doctorAdapter.getItem(position).getId(), getActivity().getApplicationContext());
        }else{
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(String error) {
        // Network callbacks can arrive after the fragment is detached, when getActivity is null.
        if (!isAdded()) return;
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }

}
