package com.example.myhealth.myhealth.screen.AToZ;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    private List<Disease> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;
    private boolean isArabic;

    public DiseaseAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        isArabic = ((BaseActivity)context).isArabic();
    }

    @Override
    public long getHeaderId(int i) {
        return (isArabic ? getItem(i).getNameArabic() : getItem(i).getName()).charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_header, viewGroup, false);
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(i).getName().charAt(0)));
        if (isArabic)
            textView.setText(String.valueOf(getItem(i).getNameArabic().charAt(0)));
        else
            textView.setText(String.valueOf(getItem(i).getName().charAt(0)));
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.disease_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindViewOnItem(position);
    }

    // sets data
    public void setDiseases(List<Disease> data) {
        if (this.mData == null) {
            this.mData = data;
        } else {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData(){
        // Nothing to clear before the first page has arrived.
        if (this.mData != null)
            this.mData.clear();
        notifyDataSetChanged();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear() {
        if (mData == null) {
            return;
        }
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView diseaseName;

        public ViewHolder(View itemView) {
            super(itemView);
            diseaseName = itemView.findViewById(R.id.diseaseName);
            itemView.setOnClickListener(this);
        }

        void bindViewOnItem(int position) {
            Disease disease = mData.get(position);

            if (isArabic) {
                diseaseName.setText(disease.getNameArabic());
            } else {
                diseaseName.setText(disease.getName());
            }
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // convenience method for getting data at click position
    public Disease getItem(int id) {
        return mData.get(id);
    }

    public abstract static class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        public String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

        private int previousTotal = 0; // The total number of items in the dataset after the last load
        private boolean loading = true; // True if we are still waiting for the last set of data to load.
        private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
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


            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;

                onLoadMore(current_page);

                loading = true;
            }
        }

        /**
         * Starts over at page 1 for a new list, such as a search or a new pick, so that list
         * loads its next pages too.
         */
        public void reset() {
            previousTotal = 0;
            loading = true;
            current_page = 1;
        }

        /**
         * The page asked for last did not arrive: the next scroll near the end asks for it again.
         * Page 1, which the owner asks for itself, is not.
         */
        public void loadFailed() {
            if (loading && current_page > 1) {
                current_page--;
                loading = false;
            }
        }

        public abstract void onLoadMore(int current_page);
    }
}
