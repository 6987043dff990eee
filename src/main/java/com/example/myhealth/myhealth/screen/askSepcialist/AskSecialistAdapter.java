package com.example.myhealth.myhealth.screen.askSepcialist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.example.myhealth.myhealth.screen.CircleTransform;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.Doctor.DoctorAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the question-and-answer list: each row shows the question in the patient container
 * and the answer in the doctor container, hiding whichever is null.
 */
public class AskSecialistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater mInflater;
    private List<AskSpecialist> mData;
    private boolean isFavouritePage;

    public AskSecialistAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Throws if setAskSpecialist has not run yet, and unlike clear() it does not notify the
     * RecyclerView.
     */
    public void clearData() {
        mData.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ask_specialist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindViewOnItem(position);
    }

    /**
     * The first call keeps the caller's list object as the backing list and later calls append to
     * it, so callers should pass a list they no longer change.
     */
    public void setAskSpecialist(List<AskSpecialist> items) {
        if (mData == null) {
            mData = items;
        } else {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return (mData != null) ? mData.size() : 0;
    }

    /**
     * Does nothing before any data is set. Otherwise it removes every row and reports the removed
     * range.
     */
    public void clear() {
        if (mData == null) {
            return;
        }
        // The size is read before clearing because it is 0 afterwards, which would report an empty
        // range.
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView doctorText;
        private TextView answerText;
        private ImageView doctorImage;
        private ImageView patiantImage;
        private LinearLayout askSepcialistPatient, askSpecilistdoctor;

        public ViewHolder(View view) {
            super(view);

            doctorText = view.findViewById(R.id.doctor_text);
            answerText = view.findViewById(R.id.patient_text);
            doctorImage = view.findViewById(R.id.doctor_image);
            patiantImage = view.findViewById(R.id.patient_image);
            askSepcialistPatient = view.findViewById(R.id.ask_specialist_container_patient);
            askSpecilistdoctor = view.findViewById(R.id.ask_specialist_container_doctor);
           // The doctor avatar is set once per holder. Binding never changes it, so recycled
           // holders keep it.
           final int image = (R.drawable.doctor_green);
            doctorImage.setImageResource(image);
            // Holders are created only while getItemCount() is above zero, so mData is non-null
            // here.
            if (mData.isEmpty()){
                askSpecilistdoctor.setVisibility(View.VISIBLE);
                doctorText.setText(R.string.wellcome_may_we_help_you);
            }


        }

        void bindViewOnItem(int position) {
            AskSpecialist askSpecialist = mData.get(position);

            // The patient avatar is loaded only when a profile image path exists. The path is
            // appended to the server base URL. Otherwise the row shows the default avatar, not the
            // picture (or a running load) of the row this holder showed before.
            Picasso.with(context).cancelRequest(patiantImage);
            patiantImage.setImageResource(R.drawable.user);
            if (askSpecialist.getUserDone() != null) {
                if (askSpecialist.getUserDone().getProfileImage() != null) {
                    Picasso.with(context).load(Constants.BASE_URL + askSpecialist.getUserDone().getProfileImage()).transform(new CircleTransform()).into(patiantImage);
                }
            }
            // Visibility is set in both branches because holders are recycled, and a GONE left
            // from an earlier row would otherwise stay.
            if (askSpecialist.getAnswer() != null) {
                askSpecilistdoctor.setVisibility(View.VISIBLE);
                doctorText.setText(askSpecialist.getAnswer());
            } else {

                askSpecilistdoctor.setVisibility(View.GONE);

            }


            if (askSpecialist.getQuestion() != null) {
                askSepcialistPatient.setVisibility(View.VISIBLE);
                answerText.setText(askSpecialist.getQuestion());
            } else {

                askSepcialistPatient.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Simple scrollListener helper class to call onLoadMore when the end of scrollView is reached
     */
    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = DoctorAdapter.EndlessRecyclerOnScrollListener.class.getSimpleName();

        // The minimum amount of items to have below your current scroll position before loading more into load more into your list
        private int visibleThreshold = 5;
        // The current offset index of data you have loaded
        private int current_page = 1;
        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;

        // Sometimes we need to know how much the previous was by in order not to load again and over again same data
        private int previousTotal = 0;

        // True if we are still waiting for the last set of data to load
        private boolean loading = true;

        private LinearLayoutManager mLinearLayoutManager;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager LinearLayoutManager) {
            this.mLinearLayoutManager = LinearLayoutManager;
        }

        @Override
        public void onScrolled(final RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            visibleItemCount = view.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // After a load starts, loading stays true until the item count grows past the count
            // recorded at that load. The first page arriving also clears it.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 20 items, 6 visible, first visible 9 gives 20-6=14 <= 9+5=14, so the next
            // page is requested.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;

                onLoadMore(current_page);

                // Blocks further requests until the count grows. If a page adds no items, no later
                // page is ever requested.
                loading = true;
            }
        }


        public abstract void onLoadMore(int currentPage);
    }

    public AskSpecialist getItem(int position) {
        return mData.get(position);
    }
}
