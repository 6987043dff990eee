/*
 * Shows doctors as RecyclerView rows and turns row taps and heart-icon taps into ItemClickListener
 * callbacks for the host screen. setDoctors keeps the first list it is given and appends each
 * later page to it, so the list grows page by page until clearData or clear empties it. Each
 * ViewHolder shows one User's name, speciality, Picasso-loaded picture and a heart whose look and
 * tap action depend on the user's favourite flag and on isFavouritePage.
 * EndlessRecyclerOnScrollListener calls onLoadMore with the next page number once scrolling nears
 * the end of the list.
 */
package com.example.myhealth.myhealth.screen.Doctor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.CircleTransform;
import com.example.myhealth.myhealth.screen.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;
    /**
     * When true, every row shows the red heart and a heart tap goes to onUnFavouriteClick whatever
     * the user's own flag is. The one-argument constructor leaves it false.
     */
    private boolean isFavouritePage;



    public DoctorAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public DoctorAdapter(Context context, boolean isFavouritePage) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.isFavouritePage = isFavouritePage;

    }



    /**
     * Nothing to clear before setDoctors has run, because mData is null before that.
     */
    public void clearData() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = mInflater.inflate(R.layout.doctor_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindViewOnItem(position);

    }


    /**
     * The first list is kept as given, not copied, so later pages are added into that same list
     * object. That same list handed in again is already held.
     */
    public void setDoctors(List<User> doctors){
        if (mData == null){
            this.mData = doctors;

        }else if (mData != doctors){
            // Appending keeps rows already shown in place: 10 held rows plus a page of 10 gives a
            // getItemCount of 20.
            this.mData.addAll(doctors);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until the first setDoctors, so an adapter attached before any data arrives draws no
        // rows.
        return mData != null ?  mData.size() : 0;
    }



    public void clear() {
        if (mData == null)
            return;

        // The size is read before clearing because notifyItemRangeRemoved needs the old count. For
        // example, 15 rows reports positions 0 to 14 as removed, which lets RecyclerView animate
        // the removal, unlike the full redraw in clearData.
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView doctorName;
        private TextView speciality;
        private ImageView doctorImage;
        private ImageView likeRed;


        public ViewHolder(View itemView) {
            super(itemView);
            this.doctorName= itemView.findViewById(R.id.doctorName);
            this.speciality = itemView.findViewById(R.id.speciality);
            this.doctorImage = itemView.findViewById(R.id.doctorImage);
            this.likeRed = itemView.findViewById(R.id.favourite);

            // A tap on the row goes to onItemClick. The heart gets its own listener in
            // bindViewOnItem, which takes its taps instead of the row.
            itemView.setOnClickListener(this);
        }




        void bindViewOnItem( int position){
            final User user = mData.get(position);
            doctorName.setText(user.getName());
            if(user.getSpeciality() != null) {
                speciality.setText(user.getSpeciality().getName());
            }else{
                // Set explicitly so a recycled row does not keep the previous doctor's speciality.
                speciality.setText("");
            }

            // A recycled row drops the previous doctor's picture, and any load of it still running.
            if(user.getProfileImage() != null) {
                // The user's image path is appended to Constants.BASE_URL and passed through
                // CircleTransform before display.
                Picasso.with(context)
                        .load(Constants.BASE_URL + user.getProfileImage())
                        .transform(new CircleTransform())
                        .into(doctorImage);
            }else{
                Picasso.with(context).cancelRequest(doctorImage);
                doctorImage.setImageResource(R.drawable.doctor_f);
            }
            if(user.isFavourite || isFavouritePage) {
                likeRed.setImageResource(R.drawable.like_red);
            }else{
                likeRed.setImageResource(R.drawable.un_favourite);
            }

            // The listener is replaced on every bind so that it captures this row's user.
            // getAdapterPosition is read at tap time, so the reported position follows the row if
            // items have shifted.
            likeRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap asks to add a favourite only when a listener is set, the page is not
                    // the favourites page, and the user is not yet a favourite. For example,
                    // isFavourite false on the main list calls onFavouriteClick; otherwise
                    // onUnFavouriteClick is called.
                    if (mClickListener != null && !isFavouritePage && !user.isFavourite)
                        mClickListener.onFavouriteClick(likeRed, getAdapterPosition());
                    else
                        mClickListener.onUnFavouriteClick(likeRed, getAdapterPosition());
                }
            });


        }





        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while layout is pending, so
            // receivers check for it.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;

    }

    // the host screen implements this to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onFavouriteClick(View view, int position);
        void onUnFavouriteClick(View view, int position);

    }

    public User getItem(int id) {
        return mData.get(id);
    }


    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

        private int previousTotal = 0;
        /**
         * Starts true so no page is requested until the first data raises the item count above
         * previousTotal.
         */
        private boolean loading = true;
        private int visibleThreshold = 5;
        int firstVisibleItem, visibleItemCount, totalItemCount;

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

            // A load counts as finished once the item count grows. For example, previousTotal 10
            // with 20 items now clears loading and records 20. If a page adds nothing, loading
            // stays true and no further page is requested.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the rows left after the visible ones fit within the threshold. For
            // example, with 20 items, 8 visible and first visible 7: 20 - 8 = 12 <= 7 + 5 = 12, so
            // page 2 is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;

                onLoadMore(current_page);

                loading = true;
            }
        }

        public abstract void onLoadMore(int current_page);
    }

}
