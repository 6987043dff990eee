/*
 * Binds a list of Calory entries to rows that each show a name and a value. The adapter chooses
 * Arabic or default text once, when it is built, from the hosting BaseActivity's language. Row
 * clicks go to a click listener when one is set. A nested abstract scroll listener tracks how far
 * a LinearLayoutManager list has scrolled and asks its subclass for the next page as the end
 * nears.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Calory;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Clinic.CategoryAdapter;
import com.example.myhealth.myhealth.screen.News.NewsAdapter;

import java.util.List;

public class CaloriesDetialsAdapter extends RecyclerView.Adapter<CaloriesDetialsAdapter.FoodCaloriesDetialsViewHolder> {
    private Context context;
    private List<Calory> caloryList;
    private LayoutInflater mInflater;
    private CategoryAdapter.ItemClickListener mClickListener;
    private boolean isArabic;

    public CaloriesDetialsAdapter(Context context, List<Calory> caloryList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.caloryList = caloryList;
        // The context must be a BaseActivity, or this cast throws ClassCastException. The language
        // is read only once, so a later change shows only in a new adapter.
        isArabic = ((BaseActivity) context).isArabic();
    }

    @NonNull
    @Override
    public FoodCaloriesDetialsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_calories_detials, viewGroup, false);
        FoodCaloriesDetialsViewHolder foodCaloriesDetialsViewHolder = new FoodCaloriesDetialsViewHolder(view);
        return foodCaloriesDetialsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FoodCaloriesDetialsViewHolder foodCaloriesDetialsViewHolder, int i) {
        foodCaloriesDetialsViewHolder.bindViewOnItem(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return (caloryList != null) ? caloryList.size() : 0;
    }

    public class FoodCaloriesDetialsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title,detials;

        public FoodCaloriesDetialsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.calories_name);
            detials =itemView.findViewById(R.id.calories_data);
            itemView.setOnClickListener(this);
        }

        void bindViewOnItem(int pos) {
            Calory calory=caloryList.get(pos);
            // A null entry leaves the row's text as it was. A recycled holder can then keep the
            // text of an earlier item.
            if (calory!=null){

                if (isArabic){
                    title.setText(calory.getNameAr());
                    detials.setText(calory.getValueAr());
                }else {
                    title.setText(calory.getName());
                    detials.setText(calory.getValue());
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Passes on the adapter position of the clicked row. Nothing happens while no listener
            // is set.
            if (mClickListener != null)
                mClickListener.onItemClick(v, getAdapterPosition());
        }


    }

    /**
     * Subclasses implement onLoadMore. The page counter starts at 1 and is raised before each
     * call, so the first request is for page 2.
     */
    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = NewsAdapter.EndlessRecyclerOnScrollListener.class.getSimpleName();
        private int previousTotal = 0;
        /**
         * True while a page is taken to be loading. It starts true, so the items loaded first only
         * set previousTotal and trigger no request.
         */
        private boolean loading = true;
        int visibleThreshold = 5;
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
                // A load counts as finished once the item count grows past the count saved at the
                // last finished load. If a page adds no items, the count never grows and no
                // further page is requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // For example, with 10 items, 4 on screen and the first visible at position 1, 10 - 4
            // = 6 and 1 + 5 = 6, so the next page is requested. A load starts once five or fewer
            // items lie beyond the visible ones.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;

                onLoadMore(current_page);

                // Blocks further requests until the item count grows again.
                loading = true;
            }
        }

        public abstract void onLoadMore(int current_page);
    }
}
