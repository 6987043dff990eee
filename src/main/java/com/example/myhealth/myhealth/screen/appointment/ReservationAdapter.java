/*
 * Lists reservations made with a doctor, one row per Reserve showing the patient's name and photo,
 * plus either the status or accept and decline buttons. setAppointment appends a page to the held
 * list, or only redraws when handed the list it already holds. The two buttons report taps through
 * ItemClickListener with the row's adapter position, and the host resolves that position with
 * getItem. The nested scroll listener asks the host for further pages as the list nears its end.
 */
package com.example.myhealth.myhealth.screen.appointment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Reserve;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Reserve> mData;
    private ItemClickListener mClickListener;
    private Context context;

    public ReservationAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.reservaition_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReservationAdapter.ViewHolder) holder).bindViewOnItem(position);
    }

    /**
     * If the host always passes its own growing list, the first call adopts it and every later
     * call hits the identity check. The rows then always mirror that list.
     */
    public void setAppointment(List<Reserve> data) {
        if (mData == null) {
            mData = data;
        } else if (mData != data) {
            // the same list passed again is already held, adding it would duplicate every row
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout buttons;
        private TextView name;
        private ImageView image;
        private TextView date;
        private Button accept;
        private Button decline;
        private TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.dr_photo);
            date = itemView.findViewById(R.id.appointmentData);
            accept = itemView.findViewById(R.id.confirm);
            decline = itemView.findViewById(R.id.decline);
            status = itemView.findViewById(R.id.status);
            buttons = itemView.findViewById(R.id.button_layout);
            accept.setOnClickListener(this);
            decline.setOnClickListener(this);
        }

        void bindViewOnItem(int position) {
            Reserve appointment = mData.get(position);
            // Shows the patient who booked, where AppointmentAdapter shows the doctor. Rows
            // without a user keep the views of whichever row was bound before.
            User user = appointment.getUserReserve();

            if (user != null) {

                // The R.string.p text is prepended directly to the name, with no separator.
                name.setText(context.getString(R.string.p) + user.getName());

                Picasso.with(context)
                        .load(Constants.BASE_URL + user.getImage())
                        .placeholder(R.drawable.doctor_f)
                        .error(R.drawable.doctor_f)
                        .fit()
                        .centerCrop()
                        .into(image);

                // pending reservations show the accept/decline buttons, others their status
                if (!appointment.getStatus().equalsIgnoreCase("pending")) {
                    status.setVisibility(View.VISIBLE);
                    buttons.setVisibility(View.GONE);
                    status.setText(appointment.getStatus());
                } else {
                    // Reached for "pending" in any letter case, for example "PENDING". getStatus()
                    // must not be null, because equalsIgnoreCase is called on it.
                    buttons.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);

                }

                // Runs after both branches, so a pending row's hidden status text is kept current
                // as well.
                status.setText(appointment.getStatus());
            }
        }

        @Override
        public void onClick(View view) {

            // Both buttons share this holder as their listener and are told apart by view id.
            // setClickListener must have been called before any button tap arrives here.
            if (view.getId() == R.id.confirm) {

                // The position can be NO_POSITION when the tap comes during a pending update.
                // ReservationFragment checks for that before using it.
                mClickListener.onAcceptAppointment(view, getAdapterPosition());
            } else if (view.getId() == R.id.decline) {

                mClickListener.onDeclineAppointment(view, getAdapterPosition());
            }
        }
    }

    /**
     * Clears the held list in place, which may be the host's own list, and reports the removed
     * range.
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
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onAcceptAppointment(View view, int position);

        void onDeclineAppointment(View view, int position);
    }

    /**
     * Throws for NO_POSITION or any index outside the held list.
     */
    public Reserve getItem(int position) {
        return mData.get(position);
    }


    /**
     * Uses the same paging rule as AppointmentAdapter's listener: onLoadMore fires once near the
     * end, then waits for the item count to grow.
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
                // A new page is detected only when the total grows. Until then, no further page is
                // requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 15 items, 7 on screen and first visible 4 give 15 - 7 = 8 <= 9, so the next
            // page is requested.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached

                current_page++;

                onLoadMore(current_page);

                loading = true;
            }
        }

        public abstract void onLoadMore(int current_page);
    }
}
