package com.example.myhealth.myhealth.screen.favourit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.News.NewsAdapter;
import com.example.myhealth.myhealth.screen.NewsDetails.NewsDetailsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows the user's favourite news. It implements FavouriteNewsView
 * to receive the responses of the favourite news api, and the adapter's click listener.
 * **/

public class NewsFavouriteNewsFragment extends Fragment implements FavouriteNewsView, NewsAdapter.ItemClickListener {
    private   RecyclerView recyclerView;

     private RelativeLayout relativeLayout;
    private ProgressBar progressBar;
    private NewsAdapter newsAdapter;
    private FavouriteNewsPresenter favouriteNewsPresenter;
    /**
     * Holds every favourite received so far by the current view, across all pages. The adapter is
     * always given this whole list, not just the latest page.
     */
    private List<News> newsList=new ArrayList<>();

    /**
     * Starts at 1 with each view. It is overwritten with the number the scroll listener passes
     * before each fetch. setFavouriteNews reads it to decide whether an empty response means
     * there are no favourites at all.
     */
    private int page = 1;

    public NewsFavouriteNewsFragment() {
    }

    /**
     * define new instance of class .
     **/
    public static NewsFavouriteNewsFragment newInstance() {
        return new NewsFavouriteNewsFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.news);
        this.progressBar=rootView.findViewById(R.id.progressBar);
        this.relativeLayout = rootView.findViewById(R.id.no_data_container);
        newsList = new ArrayList<>();
        page = 1;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getArguments();

        // page is stored before getNews runs, so the presenter requests the page number the
        // listener passed.
        recyclerView.setOnScrollListener(new NewsAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;

                getNews();
            }
        });

        newsAdapter = new NewsAdapter(getActivity());

        favouriteNewsPresenter = new FavouriteNewsPresenter(this);
        recyclerView.setAdapter(newsAdapter);
        getNews();

        return rootView;
    }

    /**
     *
     * shows the progressBar and asks the presenter for the current page
     * of favourite news.
     * */

    private void getNews() {
        progressBar.setVisibility(View.VISIBLE);
        // Needs the fragment to be attached, because getActivity() is dereferenced here.
        favouriteNewsPresenter.getFavouiteNewsP(page, getActivity().getApplicationContext());


    }

    /**
     *
     * override method onItemClick from ItemClickListener from interface,
     * and intent to another activity,and put extra to it.. Details news
     * */

    @Override
    public void onItemClick(View view, int position) {




        Intent newsDetialsClick = new Intent(getActivity(), NewsDetailsActivity.class);
        // The whole item is passed as a Gson JSON string under the key "news".
        newsDetialsClick.putExtra("news", new Gson().toJson(newsAdapter.getItem(position)));
        startActivity(newsDetialsClick);
        // Called after startActivity so the enter and exit animations apply to this transition.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    /***
     *
     * share method that shares the news content through apps installed on the user's phone.
     **/
    @Override
    public void OnShareClick(View view, int position) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TEXT, newsAdapter.getItem(position).getContent() + " From MyHealth");
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "MyHealth"));
    }

    @Override
    public void onFavouriteClick(View view, int position) {

    }

    /**
     * Called when unfavourite is clicked on a news item; the news id is sent
     * to the presenter that calls the api.
     * **/

    @Override
    public void onUnFavouriteClick(View view, int position) {
        // The list is not changed here. The item leaves the list only when removeNewsResponse
        // reports success for this id.
        favouriteNewsPresenter.removeFavouriteNews(newsAdapter.getItem(position).getId(), getActivity().getApplicationContext());


    }

    /**
     *
     * implementing method from view, that sets the response of the favourite api.
     * new items are added to the existing favourite list, then the list is shown,
     * or the no data container when the first page is empty.
     * **/
    @Override
    public void setFavouriteNews(List<News> news) {
        // contains relies on News.equals, so an item that is already present, for example from a
        // page fetched twice, is not added again.
        for (News item : news) {
            if (!newsList.contains(item))
                newsList.add(item);
        }

        // A non-empty page shows the whole accumulated list. An empty later page leaves the
        // current list on screen. An empty first page shows the no-data container.
        if (!news.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            newsAdapter.setNews(newsList);
            newsAdapter.setClickListener(this);
        } else if (page < 2 && news.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }
// The progress bar is hidden whatever the response was.
progressBar.setVisibility(View.GONE);

    }

    /**
     *
     * removes the news from the list when it was deleted successfully.
     * **/

    @Override
    public void removeNewsResponse(boolean isSucess, int newsId) {
        if (isSucess) {
            // A News carrying only the id is used to look up the item through News.equals. It
            // matches only if equality depends on the id alone.
            News news = new News();
            news.setId(newsId);
            if (newsList.contains(news)) {
                newsList.remove(news);
                newsAdapter.notifyDataSetChanged();
            }
            // Checked after every successful removal, so removing the last item switches to the
            // no-data container.
            if (newsList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void error(String message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
