/*
 * Binds a list of Video items into RecyclerView rows showing title, author, date, a YouTube
 * thumbnail, a share button and a like toggle. Row taps go to one ItemClickListener supplied by
 * the host, which decides what play, share, favourite and unfavourite do. setVideos grows the list
 * page by page, and the nested EndlessRecyclerOnScrollListener tells the host when to fetch the
 * next page. When the adapter is built for a favourites page, every row shows as liked and a like
 * tap always asks to unfavourite.
 */
package com.example.myhealth.myhealth.screen.Video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Video;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Video> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;
    /**
     * When true, every row draws the red heart and a like tap always goes to onUnFavouriteClick,
     * whatever each Video's own flag says.
     */
    private boolean isFavouritePage;

    public VideoAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public VideoAdapter(Context context, boolean isFavouritePage) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.isFavouritePage = isFavouritePage;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.video_item, parent, false);
        return new VideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;

        holder.bindViewOnItem(pos);
    }

    /**
     * The first call keeps the given list itself, and later calls append into it. Each page
     * therefore adds rows at the end rather than replacing them. That same list handed in again is
     * already held.
     */
    public void setVideos(List<Video> videos) {
        if (mData == null) {
            mData = videos;
        } else if (mData != videos) {
            mData.addAll(videos);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Clear data and update recycler view.
     */
    public void clear() {
        if (mData == null) return;
        final int count = mData.size();
        mData.clear();

        // The size is taken before clear() because the range notification needs the old count.
        notifyItemRangeRemoved(0, count);
    }

    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // implemented by the host to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void OnShareClick(View view, int position);

        void onFavouriteClick(View view, int position);

        void onUnFavouriteClick(View view, int position);
    }

    /**
     * The position indexes straight into the list; callers pass adapter positions taken at click
     * time.
     */
    public Video getItem(int id) {
        return mData.get(id);
    }

    /**
     * Watches a LinearLayoutManager list for scrolling near its end and calls onLoadMore with the
     * next page number, starting at 2 because page 1 is taken as already loaded.
     */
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

            // While waiting, a load counts as finished only once the item count grows past the
            // total seen at the last load; a page that adds no items keeps loading true, so no
            // further page is requested.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 10 items, 4 on screen, first visible at 1: 10 - 4 = 6 <= 1 + 5, so page 2
            // is requested, and loading stays set until the count exceeds 10.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++;

                onLoadMore(current_page);

                loading = true;
            }
        }

        /**
         * Called at most once per growth of the item count, with the incremented page number.
         */
        public abstract void onLoadMore(int current_page);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title, date, author;
        private ImageView image, share, like;

        public ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoTitle);
            image = itemView.findViewById(R.id.videoImage);
            date = itemView.findViewById(R.id.date);
            author = itemView.findViewById(R.id.authorName);
            share = itemView.findViewById(R.id.share);
            like = itemView.findViewById(R.id.like);

            image.setOnClickListener(this);

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.OnShareClick(view, getAdapterPosition());
                }
            });
        }

        /**
         * Every view is set on each bind, including an empty date and the unliked icon, because
         * recycled holders keep values from their previous item.
         */
        void bindViewOnItem(final int pos) {
            final Video video = mData.get(pos);

            title.setText(video.getTitle());
            if (video.getUser() != null) {
                author.setText(video.getUser().getName());
            } else {
                author.setText("Unknown");

            }

            if (video.getDate() != null) {
                String date = video.getDate();
                // Keeps only the text before the first space, so a date-and-time string shows just
                // its date part.
                this.date.setText(date.split(" ")[0]);
            } else {
                this.date.setText("");
            }

            if (video.isFavourite || isFavouritePage) {
                like.setImageResource(R.drawable.like_red);

            } else {
                like.setImageResource(R.drawable.un_favourite);
            }

            // The listener is reattached on each bind because it captures this item's Video; the
            // position is read at click time through getAdapterPosition so it follows later
            // changes.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null && !isFavouritePage && !video.isFavourite) {
                        mClickListener.onFavouriteClick(like, getAdapterPosition());

                    } else if (mClickListener != null) {
                        mClickListener.onUnFavouriteClick(like, getAdapterPosition());
                    }
                }
            });
            Log.e("here", getYouTubeId(video.getUrl()));
            // The thumbnail is loaded from img.youtube.com for the extracted id; fit() waits for
            // the ImageView's measured size and centerCrop() fills it.
            Picasso.with(context)
                    .load("https://img.youtube.com/vi/" + getYouTubeId(video.getUrl()) + "/0.jpg")
                    .fit()
                    .centerCrop()
                    .into(image);

        }


        /**
         * Registered only on the thumbnail image, which is how a row asks the host to play it.
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
