/*
 * Shows the user's reservations in a vertical list that loads one page at a time through
 * AppointmentPresenter, which answers with setAppointment or error. The page field is shared by
 * the first load and the scroll listener: onLoadMore stores the page the listener reached and then
 * fetches it. The progress bar is shown before each request and hidden when a page or an error
 * comes back.
 */
package com.example.myhealth.myhealth.screen.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Reserve;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;

import java.util.List;

/**
 * Lists the user's own reservations page by page, with the doctor and the status of each.
 */
public class AppointmentFragment extends Fragment implements AppointmentView {

    private AppointmentAdapter appointmentAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Starts at 1, so the fetch in onCreateView asks for page 1; onLoadMore overwrites it before
     * each later fetch.
     */
    private int page = 1;
    private AppointmentPresenter appointmentPresenter;
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reservation_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycle_view);
        progressBar = view.findViewById(R.id.progressBar);

        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);

        // Kept in a field so error() can tell this same listener that the last load failed.
        recyclerView.addOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(lm) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getAppointmentList();
            }
        });

        appointmentAdapter = new AppointmentAdapter(getContext());
        // Built before the first fetch below, and the adapter is attached before it too, so the
        // first reply has a presenter and a list to land in.
        appointmentPresenter = new AppointmentPresenter(this);

        recyclerView.setAdapter(appointmentAdapter);

        getAppointmentList();

        return view;
    }

    private void getAppointmentList() {
        progressBar.setVisibility(View.VISIBLE);
        // getActivity() must be non-null here, so a fetch is only valid while the fragment is
        // attached.
        appointmentPresenter.getAppointment(page, getActivity().getApplicationContext());
    }

    @Override
    public void setAppointment(List<Reserve> reservation_list) {
        progressBar.setVisibility(View.GONE);
        // The adapter appends each page after the first.
        appointmentAdapter.setAppointment(reservation_list);
    }

    @Override
    public void error(String error) {
        // A reply that arrives after the fragment has left its activity stops here, before it
        // touches the views or the toast, which needs getActivity().
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        // Reports the failure to the scroll listener so it can account for the page that did not
        // arrive.
        scrollListener.loadFailed();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
