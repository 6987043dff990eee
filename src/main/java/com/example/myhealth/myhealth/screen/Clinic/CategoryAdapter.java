/*
 * A RecyclerView adapter that shows category names, picking the Arabic or default name once, from
 * the host BaseActivity. Pages arrive through setCategories, which appends them to one list. Row
 * clicks are passed with their adapter position to an optional ItemClickListener. A nested
 * abstract scroll listener watches how near the end the list is and asks its subclass to load the
 * next page number.
 */
package com.example.myhealth.myhealth.screen.Clinic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Category;
import com.example.myhealth.myhealth.screen.BaseActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    boolean isArabic=false;
    private Context context;
    private List<Category> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public CategoryAdapter(Context context) {
        this.context = context;

        mInflater = LayoutInflater.from(context);
        // The context must be a BaseActivity. The language is fixed for the adapter's lifetime and
        // does not follow later changes.
        isArabic=((BaseActivity)context).isArabic();

    }
    // Nothing to clear before the first page has arrived.
    public void clearData() { if (mData != null) mData.clear(); notifyDataSetChanged(); }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.category_item, viewGroup, false);
        return new ViewHolder(view);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bindViewOnItem(i);

    }
    public void setCategories(List<Category> categories) {

        // The first page's list is kept by reference, not copied, so later pages are added into
        // that same list object.
        if (mData == null)
            mData = categories;
        else
            mData.addAll(categories);

        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        // Before the first page arrives, the list is null and the adapter shows no rows.
        return mData != null ? mData.size() : 0;

    }
    public void clear() {
        if (mData == null)
            return;

        // The size is taken before clearing so the removal notice covers exactly the rows that
        // existed.
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;

    }
    /**
     * Expects a position inside the current list; it reads the list directly, with no bounds or
     * null check.
     */
    public Category getItem(int id) {
        return mData.get(id);
    }
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView categoryName;
        public ViewHolder(View itemView) {

            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            itemView.setOnClickListener(this);

        }
        void bindViewOnItem(final int position) {
            Category category = mData.get(position);
            if (isArabic){
                categoryName.setText(category.getNameArabic());
            }else {

            categoryName.setText(category.getName());
            }

        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. That value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }

    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
        private int previousTotal = 0;
        // The total number of items in the dataset after the last load
        private boolean loading = true;
        // True if we are still waiting for the last set of data to load.
        private int visibleThreshold = 5;
        // The minimum amount of items to have below your current scroll position before loading more.
        int firstVisibleItem, visibleItemCount, totalItemCount;
        private int current_page = 1;
        private LinearLayoutManager layoutManager;
        public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;

        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount =  recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // While a load is pending, a rise in the item count past previousTotal is taken as the
            // new page arriving. That clears loading and records the new total.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: total 20, visible 8 and first visible 7 give 12 <= 12, so the next page is
            // requested. Because current_page starts at 1, the first request asks for page 2.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;
                onLoadMore(current_page);
                // Setting loading here blocks repeated requests on later scroll events until the
                // item count grows.
                loading = true;

            }
        }
        public abstract void onLoadMore(int current_page);

    }

}
