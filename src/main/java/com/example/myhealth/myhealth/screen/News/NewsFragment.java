/*
 * Shows a paged news list and requests page 1 on creation. An endless-scroll listener raises the
 * page number and fetches again, and each page the presenter returns through setNews is appended
 * to both this fragment's news list and the adapter. Favourite add and remove pass a login check
 * before going to NewsPresenter. Their results, and results coming back from NewsDetailsActivity,
 * set the flag on the matching News and redraw all rows.
 */
package com.example.myhealth.myhealth.screen.News;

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
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.NewsDetails.NewsDetailsActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements NewsView, NewsAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private NewsPresenter newsPresenter;
    private NewsAdapter newsAdapter;
    /**
     * A separate list from the adapter's, but both hold the same News objects, so a flag set here
     * shows in the adapter's rows.
     */
    private List<News> news = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Set by the scroll listener just before each fetch after the first.
     */
    private int page = 1;
    UserHelper userHelper;
    public static int REQUEST_CODE = 1;
    /**
     * This key and REQUEST_VALUE_ID are the extras read back in onActivityResult.
     */
    public static String REQUEST_VALUE_STATE = "request_value_state";
    public static String REQUEST_VALUE_ID = "request_value_id";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.news);
        progressBar = rootView.findViewById(R.id.progressBar);


        userHelper = new UserHelper(getActivity().getApplicationContext());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The listener keeps its own page counter, and onLoadMore copies it here before fetching.
        recyclerView.setOnScrollListener(new NewsAdapter.EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getNews();
            }
        });


        newsAdapter = new NewsAdapter(getActivity());
        newsPresenter = new NewsPresenter(this);

        recyclerView.setAdapter(newsAdapter);

        getNews();

        return rootView;
    }

    private void getNews() {
        // The spinner is shown for each request and hidden again by setNews or error.
        progressBar.setVisibility(View.VISIBLE);

        newsPresenter.getNews(page, getActivity().getApplicationContext());
    }

    /**
     * news holds every page received so far, as the adapter does, so favourite changes find any
     * row.
     */
    @Override
    public void setNews(List<News> mNews) {
        progressBar.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);

        this.news.addAll(mNews);
        // The list is hidden only while no news has arrived at all.
        if (!news.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            // Only the new page is passed, and the adapter appends it to the list it already
            // holds.
            newsAdapter.setNews(mNews);
            newsAdapter.setClickListener(this);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * newsId carries the news id as a decimal string; Integer.valueOf throws
     * NumberFormatException for anything else.
     */
    @Override
    public void addedToFavourite(String newsId) {

        for (News n : news) {
            // The loop stops at the first News with a matching id.
            if(n.getId() == Integer.valueOf(newsId)) {
                n.setFavourite(true);
                break;
            }
        }
        // Every row is redrawn because the changed row's position is not tracked.
        newsAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Added to favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removedFromFavourite(boolean status, int id) {
        for (News n : news) {
            if(n.getId() == id) {
                n.setFavourite(false);
                break;
            }
        }
        newsAdapter.notifyDataSetChanged();

        Toast.makeText(getActivity(), "Removed From favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(String message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing on this screen changes on this callback.
     */
    @Override
    public void success() {

    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        // The details screen receives the item as JSON under "news".
        intent.putExtra("news", new Gson().toJson(newsAdapter.getItem(position)));
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void OnShareClick(View view, int position) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the item's content with a fixed suffix appended.
        sendIntent.putExtra(Intent.EXTRA_TEXT, newsAdapter.getItem(position).getContent() + " From MyHealth");
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, "MyHealth"));

    }

    @Override
    public void onFavouriteClick(View view, int position) {

        if(userHelper.isUserLoggedIn())
            newsPresenter.addNewsToFavourite(String.valueOf(newsAdapter.getItem(position).getId()),getActivity().getApplicationContext());
        else
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnFavouriteClick(View view, int position) {

        if(userHelper.isUserLoggedIn())
            newsPresenter.removeFavouriteNewsP(newsAdapter.getItem(position).getId(), getActivity().getApplicationContext());
        else
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent with extras is applied whatever its codes. A missing id reads as 0
        // and a missing state reads as false, the Bundle defaults.
        if(data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int id = bundle.getInt(REQUEST_VALUE_ID);
                boolean favourite = bundle.getBoolean(REQUEST_VALUE_STATE);

                for (News n : news) {
                    if(n.getId() == id) {
                        n.setFavourite(favourite);
                        break;
                    }
                }
                newsAdapter.notifyDataSetChanged();
            }
        }
    }
}
