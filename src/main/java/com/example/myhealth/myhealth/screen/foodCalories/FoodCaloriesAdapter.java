/*
 * Shows a list of Food items in a RecyclerView. Each row shows the Arabic or plain name and a
 * round image that Picasso loads from the server. Pages are added with setModelCalories, which
 * appends to the list already held. Row taps go to an ItemClickListener with the row's position,
 * and getItem maps that position back to its Food. A nested scroll listener tracks the item count
 * and calls onLoadMore with a rising page number when the user nears the end of the list.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Food;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.News.NewsAdapter;
import com.example.myhealth.myhealth.utils.ImageCircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodCaloriesAdapter extends RecyclerView.Adapter<FoodCaloriesAdapter.FoodCaloriesViewHolder> {

    List<Food> modelCalories;
    /**
     * Read once in the constructor, so the rows follow the language the activity reported at that
     * moment.
     */
    boolean isArabic;

    public FoodCaloriesAdapter(Context context)  {
        this.context=context;
        mInflater=LayoutInflater.from(context);
        // The context has to be a BaseActivity; any other context makes this cast throw.
        isArabic=((BaseActivity)context).isArabic();
    }
    private LayoutInflater mInflater;


    @Override
    @NonNull
    public FoodCaloriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =mInflater.inflate(R.layout.calories_item, parent, false);
        return new FoodCaloriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodCaloriesViewHolder holder, int position) {
        holder.bindViewOnItem(position);

    }

    @Override
    public int getItemCount() {
        // Shows no rows before the first setModelCalories call, or when the first list given was
        // null.
        return modelCalories != null   ? modelCalories.size() : 0;
    }

    /**
     * The first list passed in is kept as is, and later pages are added into that same object, so
     * the caller's first list grows too. For example, pages of 10 and 10 items give 20 rows. A
     * null list after the first makes addAll throw, and notifyDataSetChanged rebinds every row.
     */
    public void setModelCalories(List<Food> modelCaloriesList) {
        if(modelCalories==null){
            modelCalories=modelCaloriesList;
        }
        else
            modelCalories.addAll(modelCaloriesList);

        notifyDataSetChanged();
    }




    public class FoodCaloriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView title;

        public FoodCaloriesViewHolder(View itemView) {
            super(itemView);

            title=itemView.findViewById(R.id.calories_name);
            image=itemView.findViewById(R.id.calories_image);
            itemView.setOnClickListener(this);
        }
        void bindViewOnItem(int position){
            Food model=modelCalories.get(position);
            // A null entry returns early, so the recycled row keeps whatever it showed before.
            if(model==null)
                return;
            if(isArabic)
                title.setText(model.getNameAr());
            else
            title.setText(model.getName());
            Log.i("***",Constants.BASE_URL + model.getImageUrl());

            // The URL is BASE_URL followed by the item's image path. The food drawable shows while
            // the image loads, and the result is resized to 100 by 100 and cut to a circle.
            Picasso.with(context).load(Constants.BASE_URL + model.getImageUrl())
                    .resize(100, 100)
                    .placeholder(R.drawable.food)
                    .transform(new ImageCircleTransformation())
                    .into(image);


        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's current place in the list; with no listener set,
            // the tap is ignored.
            if (mClickListener != null) mClickListener.onItemClick(view, getLayoutPosition());
        }
    }
    private Context context;
    private ItemClickListener mClickListener;


    // convenience method for getting data at click position
    public Food getItem(int id) {
        // Throws if no list has been set or if id falls outside it.
        return modelCalories.get(id);
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * loading starts as true and turns false once the item count grows past previousTotal. From
     * then on, when the rows below the visible ones number visibleThreshold or fewer, current_page
     * rises by one and is passed to onLoadMore. loading is then set again until the count grows.
     */
    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = NewsAdapter.EndlessRecyclerOnScrollListener.class.getSimpleName();

        private int previousTotal = 0; // The total number of items in the dataset after the last load
        private boolean loading = true; // True if we are still waiting for the last set of data to load.
        private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
        int firstVisibleItem, visibleItemCount, totalItemCount;

        /**
         * Starts at 1, so the first onLoadMore asks for page 2, on the basis that page 1 was
         * loaded separately.
         */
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

            // Example: with 20 items, 8 visible and the first visible at 7, 20 minus 8 is 12,
            // which is at most 7 plus 5, so page 2 is requested. If that page adds no items, no
            // further load is triggered.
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
