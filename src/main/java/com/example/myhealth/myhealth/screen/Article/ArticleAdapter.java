/*
 * Binds a list of articles into RecyclerView rows showing the title, author, first image, date and
 * favourite state. Taps on the image, share and like icons go to one ItemClickListener, by adapter
 * position. The list grows page by page through setArticles and holds the very Article objects the
 * caller passed, so flag changes made on them elsewhere show after a notify call. A nested
 * abstract scroll listener compares row counts from the layout manager and asks for the next page
 * when the end comes near.
 */
package com.example.myhealth.myhealth.screen.Article;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first setArticles call, and getItemCount reports zero until then.
     */
    private List<Article> mData;
    private LayoutInflater mInflater;
    /**
     * Set through setClickListener. Share and like taps call it directly, so it must be set before
     * rows can be tapped.
     */
    private ItemClickListener mClickListener;
    private boolean isFavouritePage = false;
    private Context context;

    public ArticleAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ArticleAdapter(Context context, boolean isFavouritPage) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;
        vh.bindViewOnItem(position);
    }

    public void setArticles(List<Article> list) {
        // The first list passed in becomes the backing list itself. Later pages are appended to
        // it, so the caller must not reuse or clear a list it has already handed over. That same
        // list handed in again is already held.
        if(mData == null)
            mData = list;
        else if (mData != list)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear(){

        if(mData == null)
            return;
        final int size = mData.size();
        mData.clear();
        // The size is read before clearing so that the removal notice covers every row that was
        // shown.
        notifyItemRangeRemoved(0, size);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private ImageView image;
        private TextView date;
        private ImageView share;
        private ImageView like;
        private TextView author;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.articleTitle);
            image = view.findViewById(R.id.articleImage);
            date = view.findViewById(R.id.date);
            author = view.findViewById(R.id.authorName);
            share = view.findViewById(R.id.share);
            like = view.findViewById(R.id.like);
            // Only the image opens the article; a tap on the rest of the row is not handled here.
            image.setOnClickListener(this);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the position matches the row's
                    // current place rather than the place it was bound at.
                    mClickListener.OnShareClick(v, getAdapterPosition());
                }
            });
        }

        void bindViewOnItem(int position) {

            final Article article = mData.get(position);
            // The adapter must be built with a BaseActivity as its context, because the language
            // check goes through this cast.
            if (((BaseActivity)context).isArabic()) {
                title.setText(article.getTitleAr());
            } else {
                title.setText(article.getTitle());
            }
            // Articles with no user show the unknown-author string.
            if(article.getUser() != null)
                author.setText(article.getUser().getName());
            else
                author.setText(R.string.unkown);

            // getImages must not return null. Only the first image is shown, with its path joined
            // onto Constants.BASE_URL.
            if(article.getImages().size() != 0) {
                Picasso.with(context)
                        .load(Constants.BASE_URL+article.getImages().get(0).getPath())
                        .fit()
                        .centerCrop()
                        .into(image);
            } else {
                // A recycled row may still be loading or showing the image of the article it held
                // before. Cancelling the pending request and clearing the drawable keeps that
                // picture from appearing on this article.
                Picasso.with(context).cancelRequest(image);
                image.setImageDrawable(null);
            }
            if(article.getDate() != null){
                // Only the text before the first space is kept, so a value such as "x y" shows as
                // x.
                date.setText(article.getDate().split(" ")[0]);
            } else
                date.setText("");
            if (article.isFavourite)
                like.setImageResource(R.drawable.like_red);
            else
                like.setImageResource(R.drawable.un_favourite);
            // The listener is set on every bind because it captures this row's article. It reads
            // the favourite flag at tap time, so it picks remove or add from the current state.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (article.isFavourite)
                        mClickListener.onUnFavouriteClick(view, getAdapterPosition());
                    else
                        mClickListener.onFavouriteClick(view, getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Requests a page only when the data has grown since the last request. After each onLoadMore
     * it waits, with loading true, until the item count rises above the count it stored before.
     */
    public static abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        public String TAG = com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter.EndlessRecyclerOnScrollListener.class.getSimpleName();

        private int previousTotal = 0; // The total number of items in the dataset after the last load
        private boolean loading = true; // True if we are still waiting for the last set of data to load.
        private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
        int firstVisibleItem, visibleItemCount, totalItemCount;
        /**
         * Starts at 1 and is raised before each onLoadMore, so the first page asked for through
         * scrolling is 2.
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
                // The first count above previousTotal clears loading and is stored. If a page adds
                // no items, the count never rises and no later page is requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example with visibleThreshold 5 and 20 items, 6 of them on screen. With the first
            // visible row at index 10, 20 - 6 = 14 <= 15, so page 2 is asked for. With the first
            // visible row at index 5, 14 <= 10 fails and nothing happens.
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

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void OnShareClick(View view, int position);
        void onUnFavouriteClick(View view, int position);
        void onFavouriteClick(View view, int position);
    }
    // convenience method for getting data at click position
    public Article getItem(int id) {
        // Reads the backing list directly, so id must be a valid position in it.
        return mData.get(id);
    }
}
