/*
 * Shows a doctor's incoming reservations page by page and lets the doctor accept or reject pending
 * ones. AppointmentPresenter fetches a page, and setAppointment merges it into the reserves list.
 * That same list is handed to ReservationAdapter, which keeps it as its data. Scrolling near the
 * end sets page and fetches again. An accept or decline tap goes through ReservationPresenter, and
 * onSuccess then updates the matching Reserve's status in reserves before redrawing.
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

import java.util.ArrayList;
import java.util.List;

public class ReservationFragment extends Fragment implements ReservationAdapter.ItemClickListener,
        AppointmentView , ReservationView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private ReservationAdapter reservationAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * The page last requested. It starts at 1 and is overwritten with the number the scroll
     * listener passes to onLoadMore.
     */
    private int page = 1;
    private  AppointmentPresenter appointmentPresenter;
    /**
     * Collects every reservation received across pages. Once passed to the adapter it is also the
     * adapter's data, so changes here appear after a redraw.
     */
    List<Reserve> reserves = new ArrayList<>();
    private ReservationPresenter reservationPresenter;
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;


    public static ReservationFragment newInstance(String param1, String param2) {
        ReservationFragment r_fragment = new ReservationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        r_fragment.setArguments(args);
        return r_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.reservation_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycle_view);
        progressBar = view.findViewById(R.id.progressBar);

        reservationPresenter=new ReservationPresenter(this);


        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);

        // The listener is kept in scrollListener so that error can reach it when a page request
        // fails.
        recyclerView.addOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(lm) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getAppointmentList();
            }
        });

        reservationAdapter = new ReservationAdapter(getContext());
        // Created before the getAppointmentList call below, which uses it.
        appointmentPresenter= new AppointmentPresenter(this);

        recyclerView.setAdapter(reservationAdapter);

        // Requests the current page as soon as the view exists. Later pages come through the
        // scroll listener.
        getAppointmentList();

        return view;
    }

    private void getAppointmentList() {
        // The progress bar is hidden in setAppointment, or in error when the request fails. It
        // stays visible if a reply carries no page.
        progressBar.setVisibility(View.VISIBLE);
        appointmentPresenter.getAppointment(page,getActivity().getApplicationContext());
    }

    @Override
    public void setAppointment(List<Reserve> reservation_list) {
        progressBar.setVisibility(View.GONE);

        // contains relies on Reserve's equals, so a reservation already held is skipped rather
        // than listed twice.
        for (Reserve reserve:reservation_list){

            if(reserves.contains(reserve) == false){
                reserves.add(reserve);
            }
        }

        // An empty reply on page 1 hides the list entirely. On a later page, the rows already
        // shown stay.
        if (reservation_list.isEmpty()) {
            if (page < 2) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Passes the fragment's own list. After the first call the adapter holds this same
            // object, so its identity check only redraws instead of appending again.
            reservationAdapter.setAppointment(reserves);
            // Set on every non-empty page. Setting the same listener again changes nothing.
            reservationAdapter.setClickListener(this);
        }

    }

    @Override
    public void onAcceptAppointment(View view, int position) {
        // A tap between a data change and the next layout comes with no position.
        if (position == RecyclerView.NO_POSITION) return;
        Reserve reserve = reservationAdapter.getItem(position);
        // Sends "accepted" with this reservation's id and its patient's id. The list changes only
        // after the server replies, in onSuccess.
        reservationPresenter.setReservation(reserve.getId().intValue(),reserve.getUserId().intValue(),"accepted",getContext());


    }

    @Override
    public void onDeclineAppointment(View view, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Reserve reserve = reservationAdapter.getItem(position);
        reservationPresenter.setReservation(reserve.getId().intValue(),reserve.getUserId().intValue(),"rejected",getContext());

    }

    @Override
    public void onSuccess(int reservation_id, String status) {
        // The reply can arrive after the fragment has left its activity, when getActivity would be
        // null for the toast.
        if (!isAdded()) return;

        // Finds the first held Reserve whose id equals the reservation id and sets its status to
        // the action that was sent, for example "accepted".
        for(Reserve re: reserves){
            if(re.getId() == reservation_id){
                re.setStatus(status);
                break;
            }
        }
        // Redraws from the same list. The adapter sees its own list and does not append it.
        reservationAdapter.setAppointment(reserves);
        reservationAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(),"appointment "+status,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void error(String error) {
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        scrollListener.loadFailed();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {

    }
}
