/*
 * Shows one news item and lets a logged-in user favourite or unfavourite it and share its text.
 * The item arrives as JSON in the "news" argument, is parsed in onCreateView and kept in news,
 * which the like button, the image carousel and the share button all read. The fragment is its own
 * NewsView, so the NewsPresenter it creates calls back into it; after a favourite change it
 * updates the icon and the item's flag and sets a result on the host activity with the id and the
 * new state. The list and success callbacks are left empty.
 */
package com.example.myhealth.myhealth.screen.NewsDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.Article.ArticleFragment;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.News.NewsFragment;
import com.example.myhealth.myhealth.screen.News.NewsPresenter;
import com.example.myhealth.myhealth.screen.News.NewsView;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

public class NewsDetailsFragment extends Fragment implements NewsView {

    private CarouselView carouselView;
    private TextView title;
    private TextView body;
    private TextView author;
    private TextView date;
    private ImageView like;
    private ImageView share;
    private News news;
    UserHelper userHelper;
    private NewsPresenter newsPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The item travels as JSON in the arguments, which the fragment keeps across recreation, so
     * onCreateView can parse it again after the system rebuilds the fragment.
     */
    public static NewsDetailsFragment newInstance(String news) {

        NewsDetailsFragment fragment = new NewsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news", news);

        fragment.setArguments(bundle);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_details_fragment, container, false);
        String newsJson = getArguments().getString("news");
        news = new Gson().fromJson(newsJson, News.class);


        carouselView = view.findViewById(R.id.carouselView);
        title = view.findViewById(R.id.newsTitle);
        body = view.findViewById(R.id.news_body);
        author = view.findViewById(R.id.authorName);
        date = view.findViewById(R.id.date);
        like = view.findViewById(R.id.like);
        share = view.findViewById(R.id.share);
        newsPresenter = new NewsPresenter(this);
        userHelper = new UserHelper(getActivity().getApplicationContext());

        // The language choice comes from the host activity, which must be a BaseActivity or this
        // cast throws ClassCastException.
        if (((BaseActivity) getActivity()).isArabic()) {
            title.setText(news.getTitleArabic());
            body.setText(news.getContentArabic());
            if (news.getDate() != null) {
                // Only the text before the first space is shown, so a value with a time after a
                // space shows just its first part; a value with no space is shown whole.
                date.setText(news.getDate().split(" ")[0]);
            }
            if (news.getUser() != null) {
                author.setText(news.getUser().getName());
            } else {
                // Fallback author label for the Arabic layout, the counterpart of "Unknown" in the
                // other branch.
                author.setText("غير معروف");
            }
        } else {
            title.setText(news.getTitle());
            body.setText(news.getContent());
            if (news.getDate() != null) {
                date.setText(news.getDate().split(" ")[0]);
            }
            if (news.getUser() != null) {
                author.setText(news.getUser().getName());
            } else {
                author.setText("Unknown");
            }
        }

        // The icon starts from the flag delivered with the item; the result callbacks below switch
        // it after each server reply.
        if (news.isFavourite) {
            like.setImageResource(R.drawable.like_red);
        } else {
            like.setImageResource(R.drawable.un_favourite);
        }

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes only in the callbacks, after the server answers, so a second
                // tap before the reply sends the same request again.
                if (news.isFavourite) {
                    if (userHelper.isUserLoggedIn()) {
                        newsPresenter.removeFavouriteNewsP(news.getId(), getContext());
                    } else {
                        // Guests get a toast and no request is made.
                        Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (userHelper.isUserLoggedIn()) {
                        newsPresenter.addNewsToFavourite(String.valueOf(news.getId()), getContext());
                    } else {
                        Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // One carousel page per image, so getImages() must not be null here; an empty list gives
        // zero pages.
        carouselView.setPageCount(news.getImages().size());
        carouselView.setImageListener(imageListener);
        setShareClickListener();
        return view;
    }
    /**
     * The carousel calls this for each page position, from 0 up to the page count minus one, and
     * reads the news field at that moment.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            // Each element's path is appended to the server's public base URL.
            Picasso.with(getContext()).load(Constants.BASE_URL+news.getImages().get(position).getPath()).into(imageView);
        }
    };
    public void setShareClickListener() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the content text with a fixed suffix is shared, not the title or images;
                // the chooser lets the user pick the receiving app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, news.getContent() +" From MyHealth");
                share.setType("text/plain");

                startActivity(Intent.createChooser(share, "MyHealth"));

            }
        });
    }


    @Override
    public void addedToFavourite(String id) {
        like.setImageResource(R.drawable.like_red);
        news.setFavourite(true);
        Toast.makeText(getActivity(), "added to favourite", Toast.LENGTH_SHORT).show();
        // The result tells the caller which item changed and its new state; Integer.valueOf turns
        // the string id back into a number, so "42" becomes 42.
        Intent intent = new Intent();
        // id is the news id that addNewsToFavourite was given.
        intent.putExtra(NewsFragment.REQUEST_VALUE_ID, Integer.valueOf(id));
        intent.putExtra(NewsFragment.REQUEST_VALUE_STATE, true);
        // This only sets the result; the activity keeps running, and the caller receives it once
        // the activity finishes.
        getActivity().setResult(NewsFragment.REQUEST_CODE, intent);
    }

    @Override
    public void removedFromFavourite(boolean status, int id) {
        // The status value from the reply is not read; the icon and flag are set because the
        // removal call came back with a body.
        like.setImageResource(R.drawable.un_favourite);
        news.setFavourite(false);
        Toast.makeText(getActivity(), "removed from favourite", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // id is the news id that removeFavouriteNewsP was given.
        intent.putExtra(ArticleFragment.REQUEST_VALUE_ID, id);
        intent.putExtra(ArticleFragment.REQUEST_VALUE_STATE, false);
        getActivity().setResult(ArticleFragment.REQUEST_CODE, intent);
    }

    @Override
    public void error(String message) {
        Toast.makeText(like.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty because this screen never calls getNews, the only presenter method that calls
     * setNews.
     */
    @Override
    public void setNews(List<News> res) {

    }

    @Override
    public void success() {

    }
}
