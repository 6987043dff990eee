/*
 * Lists the articles of one disease, passed in as diseaseId, and handles taps on them. It asks
 * ArticlePresenter for one page at a time: first in onCreateView, then each time the scroll
 * listener reports the end is near. The presenter answers through the ArticleView callbacks. Each
 * page is kept in the fragment's own list as well as in the adapter. Both lists hold the same
 * Article objects, so favourite flags changed after an add, a remove or a return from the details
 * screen show once the adapter is notified.
 */
package com.example.myhealth.myhealth.screen.Article;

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
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends Fragment implements ArticleAdapter.ItemClickListener, ArticleView {

    private RecyclerView recyclerView;
    private ArticleAdapter articleAdapter;
    /**
     * The page number sent with the next request. It starts at 1 and is replaced by the page the
     * scroll listener asks for.
     */
    private int page = 1;
    private int diseaseId;
    private ProgressBar progressBar;
    /**
     * Every article received so far, used to find an article by id when its favourite state
     * changes.
     */
    List<Article> articles = new ArrayList<>();
    public static int REQUEST_CODE = 1;
    /**
     * REQUEST_VALUE_ID and REQUEST_VALUE_STATE are the extras keys read back from the details
     * screen's result.
     */
    public static String REQUEST_VALUE_ID = "request_value_id";
    public static String REQUEST_VALUE_STATE = "request_value_state";
    UserHelper userHelper;
    private ArticlePresenter articlePresenter;
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ArticleFragment newInstance() {
        return new ArticleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.article_fragment, container, false);

        recyclerView = view.findViewById(R.id.article);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The arguments must hold diseaseId, as ArticleActivity sets them. Without arguments,
        // getArguments is null and this throws.
        diseaseId = this.getArguments().getInt("diseaseId");
        userHelper = new UserHelper(this.getActivity().getApplicationContext());
        progressBar = view.findViewById(R.id.progressBar);
        // The listener is kept in a field so that error can report a failed load to it.
        recyclerView.setOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getArticles();
            }
        });
        // getActivity is the hosting BaseActivity, which the adapter's language check casts to.
        articleAdapter = new ArticleAdapter(this.getActivity());
        articlePresenter = new ArticlePresenter(this);
        recyclerView.setAdapter(articleAdapter);
        getArticles();
        return view;
    }

    private void getArticles(){
        // The progress bar is hidden in setArticles, or in error if the request fails.
        progressBar.setVisibility(View.VISIBLE);
        articlePresenter.getArticles(page, diseaseId);
    }


    @Override
    public void setArticles(List<Article> list) {
        progressBar.setVisibility(View.GONE);
        // The same page goes both here and to the adapter, which keeps its own backing list.
        articles.addAll(list);
        articleAdapter.setArticles(list);
        articleAdapter.setClickListener(this);
        // The list keeps the visibility the layout gives it until the first non-empty page
        // arrives.
        if (!articles.isEmpty())
            recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void addedToFavourite(String favouriteId) {
        // The answer may arrive after the fragment is detached, and nothing is touched then.
        if (!isAdded()) return;
        for (Article article : articles) {
            // favouriteId is the number the presenter gets back from the favourite call. It is parsed
            // as an int here, so non-numeric text throws.
            if (article.getId() == Integer.valueOf(favouriteId)) {
                // This is the same object the adapter holds, so the redraw below shows the red
                // like icon.
                article.setFavourite(true);
                break;
            }
        }
        articleAdapter.notifyDataSetChanged();
        Toast.makeText(this.getActivity(), R.string.add_to_favourite, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removedFromFavourite(boolean message, int id) {
        if (!isAdded()) return;
        for (Article article : articles) {
            if (article.getId() == id) {
                article.setFavourite(false);
                break;
            }
        }
        articleAdapter.notifyDataSetChanged();
        Toast.makeText(this.getActivity(), R.string.removed_from_favourite, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemClick(View view, int position) {

        // The article is passed to the details screen as Gson JSON. Its result comes back in
        // onActivityResult.
        Intent intent = new Intent(this.getActivity(), ArticleDetailsActivity.class);
        intent.putExtra("article", new Gson().toJson(articleAdapter.getItem(position)));

        this.startActivityForResult(intent,REQUEST_CODE);
        this.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    public void OnShareClick(View view, int position) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Shares the article's plain-text content, with a fixed suffix, through the system
        // chooser.
        sendIntent.putExtra(Intent.EXTRA_TEXT, articleAdapter.getItem(position).getContent() + " From MyHealth");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "MyHealth"));

    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        // Guests get a toast instead of a request. The flag itself changes only when the presenter
        // reports success.
        if (userHelper.isUserLoggedIn())
            articlePresenter.removeFavouriteArticleP(articleAdapter.getItem(position).getId(), this.getActivity().getApplicationContext());
        else
            Toast.makeText(this.getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavouriteClick(View view, int position) {
        if (userHelper.isUserLoggedIn())
            articlePresenter.addArticleToFavourite(String.valueOf(articleAdapter.getItem(position).getId()), this.getActivity().getApplicationContext());
        else
            Toast.makeText(this.getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null)
            return;
        Bundle bundle = data.getExtras();
        if(bundle == null)
            return;
        // The details screen reports which article changed and its new favourite state. A missing
        // id key reads as 0 and a missing state as false.
        int id = bundle.getInt(REQUEST_VALUE_ID);
        boolean state = bundle.getBoolean(REQUEST_VALUE_STATE);
        for(Article article : articles)
        {
            if(article.getId() == id)
            {
                article.setFavourite(state);
                break;
            }
        }
        articleAdapter.notifyDataSetChanged();
    }


    @Override
    public void error(String msg) {
        // The presenter calls this only when a page request fails outright, passing the
        // throwable's message.
        progressBar.setVisibility(View.GONE);
        scrollListener.loadFailed();
        Toast.makeText(progressBar.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }
}
