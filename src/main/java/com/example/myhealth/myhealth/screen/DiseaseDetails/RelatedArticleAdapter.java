/*
 * Binds Article records to grid cells showing a title and the first image, loaded with Picasso,
 * and reports cell taps by position to a listener. setArticles adopts the first list as the
 * backing list and appends later lists to it, and clear empties it. The hosting context must be a
 * BaseActivity, since binding reads its isArabic flag.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import android.content.Context;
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

public class RelatedArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Article> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    public RelatedArticleAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.article_horizontal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewOnItem(position);
    }

    /**
     * For example, a call with 4 articles and then one with 2 leaves 6 rows, all held in the first
     * list passed in.
     */
    public void setArticles(List<Article> articles) {
        if (mData == null) {
            mData = articles;
        } else {
            mData.addAll(articles);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear() {
        if (mData == null) {
            return;
        }

        // The size is read before clearing, so the removal notice covers the old rows. With 5
        // articles, positions 0 to 4 are reported removed.
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private TextView date;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.article_name);
            image = itemView.findViewById(R.id.article_image);
            date = itemView.findViewById(R.id.article_date);

            itemView.setOnClickListener(this);
        }

        void bindViewOnItem(int position) {
            Article article = mData.get(position);

            // This cast needs the adapter to be built with a BaseActivity, and any other context
            // throws ClassCastException on the first bind.
            if(((BaseActivity)context).isArabic()) {
                title.setText(article.getTitleAr());
            }else{
                title.setText(article.getTitle());
            }

            // getImages() must be non-null. Only the first image is shown, and with no images
            // the view is cleared.
            if (!(article.getImages().size() == 0)) {
                // The image URL is BASE_URL followed by the first image's path. fit and centerCrop
                // scale the image to fill the view's measured size and crop the overflow.
                Picasso.with(context)
                        .load(Constants.BASE_URL + article.getImages().get(0).getPath())
                        .fit()
                        .centerCrop()
                        .into(image);
            } else {
                // A recycled cell may still have a load pending from its previous article.
                // Cancelling it stops that image from appearing on this cell.
                Picasso.with(context).cancelRequest(image);
                image.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public Article getItem(int id) {
        return mData.get(id);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
