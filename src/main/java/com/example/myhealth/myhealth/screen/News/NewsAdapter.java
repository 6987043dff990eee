/*
 * Adapts a growing list of News into rows. setNews accumulates pages into one list, and each row
 * binds title, author and date by a language flag read from the hosting BaseActivity, the first
 * image through Picasso and a heart icon from the favourite state. Row clicks go to an
 * ItemClickListener set by the owner. The nested scroll listener watches the item count and asks
 * for the next page number when the user nears the end.
 */
package com.example.myhealth.myhealth.screen.News;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener mClickListener;
    private List<News> mData;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor, so a language change needs a new adapter.
     */
    private boolean isArabic = false;
    /**
     * When true, every row is drawn and handled as a favourite whatever news.isFavourite says.
     * Only the two-argument constructor sets it, and it is false otherwise.
     */
    private boolean isFavouritePage;

    /**
     * The context must be a BaseActivity; the cast throws ClassCastException otherwise.
     */
    public NewsAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.isArabic = ((BaseActivity)context).isArabic();
    }

    public NewsAdapter(Context context, boolean isFavouritePage) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.isArabic = ((BaseActivity)context).isArabic();
        this.isFavouritePage = isFavouritePage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and view type.
        View view = this.mInflater.inflate(R.layout.news_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewOnItem(position);
    }


    /**
     * The first call keeps the given list object itself, and later calls append to it, so pages
     * accumulate in the caller's first list. That same list handed in again is already held.
     */
    public void setNews(List<News> data) {
        if (this.mData == null) {
            this.mData = data;
        } else if (this.mData != data) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mData != null ? mData.size() : 0;
    }


    /**
     * This empties the held list, which is also the caller's first list. The size is captured
     * before clearing, so 20 rows give notifyItemRangeRemoved(0, 20).
     */
    public void clear() {
        if (this.mData == null)
            return;
        int count = this.mData.size();
        this.mData.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * loading starts true, so the first scroll event only records the initial count. For example,
     * with 10 items, 6 child views and the first visible item at 0, that event sets previousTotal
     * to 10, then 10 - 6 = 4 <= 0 + 5 triggers onLoadMore(2) at once.
     */
    public abstract static class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
        private int previousTotal = 0; // The total number of items in the dataset after the last load
        private boolean loading = true; // True if we are still waiting for the last set of data to load.
        private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
        int firstVisibleItem, visibleItemCount, totalItemCount;
        /**
         * Starts at 1 to match the caller's first request, so the first onLoadMore passes 2.
         */
        private int current_page = 1;


        private LinearLayoutManager mLinearLayoutManager;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Child views include rows that are only partly on screen.
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            if (loading) {
                // If a load adds no items, the count never exceeds previousTotal, so loading stays
                // true and no further page is requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached

                current_page += 1;

                onLoadMore(current_page);

                loading = true;
            }
        }

        public abstract void onLoadMore(int current_page);

    }

    /**
     * Being an inner class, the holder reads the adapter's mData, context, isArabic and
     * mClickListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView image;
        private TextView date;
        private TextView author;
        private ImageView share;
        private ImageView like;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            image = itemView.findViewById(R.id.newsImage);
            date = itemView.findViewById(R.id.date);
            author = itemView.findViewById(R.id.authorName);
            share = itemView.findViewById(R.id.share);
            like = itemView.findViewById(R.id.like);

            // A tap on the image, not the whole row, opens the item.
            image.setOnClickListener(this);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.OnShareClick(view, getAdapterPosition());
                }
            });
        }


        void bindViewOnItem(int position) {
            // The position indexes mData directly, so mData must have been set by setNews.
            final News news = mData.get(position);

            // The Arabic branch uses titleArabic and its own fallback author text. Both branches
            // handle the date the same way.
            if (isArabic) {
                title.setText(news.getTitleArabic());

                if (news.getUser() != null)
                    author.setText(news.getUser().getName());
                else
                    author.setText("غير معروف");

                // Only the text before the first space is shown, and a value without a space is
                // shown whole.
                if (news.getDate() != null)
                    date.setText(news.getDate().split(" ")[0]);
                else
                    date.setText("");

            } else {
                title.setText(news.getTitle());

                if (news.getUser() != null)
                    author.setText(news.getUser().getName());
                else
                    author.setText("Unknown");

                if (news.getDate() != null)
                    date.setText(news.getDate().split(" ")[0]);
                else
                    date.setText("");

            }

            // getImages() must not be null. Only the first image is shown, cropped to fit the
            // view; without one, a recycled row drops the picture of the news it showed before.
            if (news.getImages().size() != 0) {
                Picasso.with(context).load(Constants.BASE_URL + news.getImages().get(0).getPath()).fit().centerCrop().into(image);
            } else {
                Picasso.with(context).cancelRequest(image);
                image.setImageDrawable(null);
            }

            // The red heart appears when either the item is marked or this is the favourites page.
            if(news.isFavourite || isFavouritePage) {

                like.setImageResource(R.drawable.like_red);
            } else {
                like.setImageResource(R.drawable.un_favourite);
            }

            // The listener is rebuilt on each bind so it captures this row's current News. Its
            // choice mirrors the icon, so tapping a red heart asks to unfavourite.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener == null)
                        return;
                    if (isFavouritePage || news.isFavourite)
                        mClickListener.onUnFavouriteClick(like, getAdapterPosition());
                    else
                        mClickListener.onFavouriteClick(like, getAdapterPosition());
                }
            });

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void OnShareClick(View view, int position);

        void onFavouriteClick(View view, int position);

        void onUnFavouriteClick(View view, int position);
    }

    /**
     * No bounds check is made: a position outside mData throws, and so does any call before
     * setNews.
     */
    public News getItem(int position) {
        return mData.get(position);
    }

}
