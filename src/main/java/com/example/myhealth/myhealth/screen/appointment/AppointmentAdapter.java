/*
 * Feeds a RecyclerView with a patient's reservations, one row per Reserve showing the doctor's
 * name, photo, speciality, booking date and status. Rows arrive in pages through setAppointment,
 * which appends to the held list, and clear empties that list. Row taps are forwarded through
 * ItemClickListener with the adapter position, and getItem turns that position back into a
 * Reserve. The nested scroll listener tells the host when the list nears its end, so the next page
 * can be fetched and appended.
 */
package com.example.myhealth.myhealth.screen.appointment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Doctor;
import com.example.myhealth.myhealth.api.models.Reserve;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Reserve> mData;
    private AppointmentAdapter.ItemClickListener mClickListener;
    private Context context;

    public AppointmentAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appointment_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewOnItem(position);
    }

    /**
     * The first call keeps the caller's list itself, so later pages are appended into that same
     * object and the caller sees the additions too. notifyDataSetChanged redraws every row, not
     * only the new range.
     */
    public void setAppointment(List<Reserve> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Before the first setAppointment there is no list, so the view shows zero rows.
        return mData != null ? mData.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private ImageView image;
        private TextView date;
        private TextView speciality;
        private TextView status;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.dr_photo);
            date = itemView.findViewById(R.id.appointmentData);
            speciality = itemView.findViewById(R.id.speciality);
            status = itemView.findViewById(R.id.status);
            itemView.setOnClickListener(this);
        }

        void bindViewOnItem(int position) {
            Reserve appointment = mData.get(position);
            Doctor doctor = appointment.getDoctor();
            // A Reserve with no doctor leaves the row untouched, so a recycled holder keeps
            // whatever the previous row bound.
            if (doctor != null) {

                if (appointment.getCreatedAt() != null) {
                    // Keeps only the text before the first space, so a value like "day time" shows
                    // as "day". A value with no space is shown whole.
                    String[] date_data = appointment.getCreatedAt().split(" ");
                    date.setText(date_data[0]);
                } else {
                    date.setText("");
                }

                name.setText(doctor.getName());

                // The doctor's image path is appended to Constants.BASE_URL. The same drawable
                // shows while loading and on failure, and fit() waits for the ImageView's measured
                // size.
                Picasso.with(context)
                        .load(Constants.BASE_URL + doctor.getImage())
                        .placeholder(R.drawable.doctor_f)
                        .error(R.drawable.doctor_f)
                        .fit()
                        .centerCrop()
                        .into(image);

                // Speciality may be null. In that case the speciality text is cleared.
                if (doctor.getSpeciality() != null) {
                    speciality.setText(doctor.getSpeciality().getName());
                } else {
                    speciality.setText("");
                }

                status.setText(appointment.getStatus());
            }
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION when the tap lands during a
                // pending data change, and the listener receives it unchanged.
                mClickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    /**
     * Empties the held list in place. If the first setAppointment call supplied it, that is the
     * caller's list. The removed range is reported so the RecyclerView can animate it.
     */
    public void clear() {
        if (mData == null) {
            return;
        }
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    // allows clicks events to be caught
    public void setClickListener(AppointmentAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void OnShareClick(View view, int position);
    }

    /**
     * Throws if no data was set yet or the position is outside the list, including NO_POSITION.
     */
    public Reserve getItem(int position) {
        return mData.get(position);
    }


    /**
     * Calls onLoadMore once the last rows come near the screen, then stays quiet until the item
     * count grows, so one request runs per page. Page 1 counts as already loaded, so the first
     * call asks for page 2.
     */
    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = DiseaseAdapter.EndlessRecyclerOnScrollListener.class.getSimpleName();
        int totalItemCount, visibleItemCount, firstVisibleItem;
        private int previousTotal = 0;
        private boolean loading = true;
        private int visibleThreshold = 5;
        private int current_page = 1;

        private LinearLayoutManager mLinearLayoutManager;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            if (loading) {
                // Loading ends only when the adapter holds more items than it did at the last
                // page. A page that adds nothing keeps loading true, and no further page is
                // requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 10 items, 6 on screen and first visible 0 give 10 - 6 = 4 <= 0 + 5, so page
            // 2 is requested. With 30 items and first visible 10 it is 24 <= 15, which is false,
            // so nothing happens yet.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached

                current_page++;

                onLoadMore(current_page);

                // Set after the call so later scroll events wait for the count to grow past
                // previousTotal.
                loading = true;
            }
        }

        public abstract void onLoadMore(int current_page);
    }
}
