/*
 * Renders one article passed as JSON in its arguments. It shows the title and body in the chosen
 * language, the date portion of the date, the author or a fallback, an image carousel, and like
 * and share buttons. A like tap calls ArticlePresenter to add or remove the favourite, depending
 * on the article's current flag, and only for logged-in users. The presenter answers through
 * addedToFavourite or removedFromFavourite. These update the icon and flag, then set an activity
 * result carrying the article id and its new state so the caller can update its own list.
 */
package com.example.myhealth.myhealth.screen.ArticleDetails;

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
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.Article.ArticleFragment;
import com.example.myhealth.myhealth.screen.Article.ArticlePresenter;
import com.example.myhealth.myhealth.screen.Article.ArticleView;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

public class ArticleDetailsFragment extends Fragment implements ArticleView {
    private Article article;

    private CarouselView carouselView;
    private ImageView like, share;
    private TextView title, date, author, body;
    private ArticlePresenter articlePresenter;
    UserHelper userHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The JSON is stored in the arguments rather than a field, so it survives fragment recreation
     * and onCreateView parses it again each time the view is built.
     */
    public static ArticleDetailsFragment newInstance(String article) {

        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        Bundle args = new Bundle();
        args.putString("article", article);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_details_fragment, container, false);

        String articleJ = getArguments().getString("article");
        article = new Gson().fromJson(articleJ, Article.class);


        carouselView = view.findViewById(R.id.carouselView);
        title = view.findViewById(R.id.articleTitle);
        body = view.findViewById(R.id.article_body);
        author = view.findViewById(R.id.authorName);
        date = view.findViewById(R.id.date);
        like = view.findViewById(R.id.like);
        share = view.findViewById(R.id.share);
        userHelper = new UserHelper(getActivity().getApplicationContext());

        // The host activity must be a BaseActivity, or this cast fails.
        if (((BaseActivity) getActivity()).isArabic()) {
            title.setText(article.getTitleAr());
            body.setText(article.getContentAr());
        } else {
            title.setText(article.getTitle());
            body.setText(article.getContent());
        }


        articlePresenter = new ArticlePresenter(this);
        // Only the text before the first space is kept, so a value shaped like "DATE TIME" shows
        // just "DATE".
        if (article.getDate() != null)
            date.setText(article.getDate().split(" ")[0]);
        if (article.getUser() != null) {
            author.setText(article.getUser().getName());
        } else {
            author.setText(R.string.unkown);
        }
        if (article.isFavourite) {
            like.setImageResource(R.drawable.like_red);
        } else {
            like.setImageResource(R.drawable.un_favourite);
        }
        //set number of pages in carousel
        carouselView.setPageCount(article.getImages().size());
        // The carousel asks this listener once for each page, and the page count equals the number
        // of images.
        carouselView.setImageListener(imageListener);
        setLikeClickListener();
        setShareClickListener();
        return view;

    }

    public void setShareClickListener() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // Shares the default-language content whatever language is shown, with the suffix
                // appended.
                intent.putExtra(Intent.EXTRA_TEXT, article.getContent() + " From MyHealth");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "MyHealth"));
            }
        });
    }

    public void setLikeClickListener() {
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request depends on the article's current favourite flag. Guests
                // get a toast and no request is sent.
                if (article.isFavourite)
                    if (userHelper.isUserLoggedIn()) {
                        // Removal takes the numeric id, while adding takes it as a string. Both
                        // receive the application context rather than the activity.
                        articlePresenter.removeFavouriteArticleP(article.getId(),getActivity().getApplicationContext());
                    }else
                        Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
                else {
                    if (userHelper.isUserLoggedIn()) {
                        articlePresenter.addArticleToFavourite(String.valueOf(article.getId()),getActivity().getApplicationContext());
                    }else
                        Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Each page's URL is Constants.BASE_URL concatenated with the path of the image at that
     * position.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {

            Picasso.with(getContext())
                    .load(Constants.BASE_URL+article.getImages().get(position).getPath()).into(imageView);
        }
    };



    /**
     * These ArticleView callbacks are left empty; this screen reacts only to the favourite
     * callbacks.
     */
    @Override
    public void setArticles(List<Article> articles) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void success() {

    }

    @Override
    public void addedToFavourite(String id) {
        // The reply can arrive after the fragment has left its activity, when getActivity() would
        // be null.
        if (!isAdded()) return;
        like.setImageResource(R.drawable.like_red);
        article.setFavourite(true);
        Toast.makeText(getActivity(), R.string.add_to_favourite, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        // The id arrives as the string built with String.valueOf in the like listener and is
        // parsed back to an Integer. The result is set with REQUEST_CODE as the result code.
        data.putExtra(ArticleFragment.REQUEST_VALUE_ID, Integer.valueOf(id));
        data.putExtra(ArticleFragment.REQUEST_VALUE_STATE, true);
        getActivity().setResult(ArticleFragment.REQUEST_CODE, data);
    }

    @Override
    public void removedFromFavourite(boolean status, int id) {
        if (!isAdded()) return;
        // A false status leaves the icon, the flag and the activity result unchanged.
        if (status) {
            Toast.makeText(getActivity(), R.string.removed_from_favourite, Toast.LENGTH_SHORT).show();
            like.setImageResource(R.drawable.un_favourite);
            article.setFavourite(false);
            Intent data = new Intent();
            data.putExtra(ArticleFragment.REQUEST_VALUE_ID, id);
            data.putExtra(ArticleFragment.REQUEST_VALUE_STATE, false);
            getActivity().setResult(ArticleFragment.REQUEST_CODE, data);
        }
    }
}
