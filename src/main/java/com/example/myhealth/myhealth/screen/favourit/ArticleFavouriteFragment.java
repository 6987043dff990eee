/*
 * Shows the user's favourite articles in a vertical list. The articles come a page at a time from
 * ArticleFavouritePresenter, and the user can open or unfavourite each one. onCreateView wires the
 * list, adapter and presenter, then asks for the first page; the scroll listener asks for later
 * pages. The presenter answers through the ArticleFavouriteView callbacks: setFavouriteArticle
 * merges a page into articles, removeArticleResponse drops an unfavourited article, and error
 * hides the spinner and shows a toast. The articles list and the page field are shared by these
 * callbacks and decide whether the no-data container is shown.
 */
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
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.Article.ArticleAdapter;
import com.example.myhealth.myhealth.screen.Article.ArticleFragment;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.example.myhealth.myhealth.screen.Video.VideoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ArticleFavouriteFragment extends Fragment implements ArticleAdapter.ItemClickListener, ArticleFavouriteView {
    /**
     * Holds every article received so far, merged across pages with no duplicates; it is handed to
     * the adapter and edited when a removal is confirmed.
     */
    List<Article> articles;
    private ArticleFavouritePresenter articleFavouritePresenter;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;
    private ArticleAdapter articleAdapter;
    /**
     * Page most recently requested; setFavouriteArticle treats an empty reply as "no favourites"
     * only while this is below 2.
     */
    private int page = 1;
    private ProgressBar progressBar;
    public static ArticleFavouriteFragment newInstance() {
        return new ArticleFavouriteFragment();
    }

    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.article_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.article);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        relativeLayout = rootView.findViewById(R.id.no_data_container);
        // Rebuilt with each view, so items from a destroyed view are not merged into the new one,
        // and the new view loads from page 1.
        articles = new ArrayList<>();
        page = 1;
        progressBar = rootView.findViewById(R.id.progressBar);
        // The listener passes the page to load to onLoadMore; storing it before the fetch lets
        // setFavouriteArticle judge the reply against that page.
        recyclerView.setOnScrollListener(new VideoAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getArticle();
            }
        });
        articleAdapter = new ArticleAdapter(getActivity(), true);
        // Must exist before the first getArticle call at the end of this method.
        articleFavouritePresenter = new ArticleFavouritePresenter(this);
        recyclerView.setAdapter(articleAdapter);

        getArticle();
        return rootView;
    }

    private void getArticle() {
        // Hidden again when setFavouriteArticle or error runs.
        progressBar.setVisibility(View.VISIBLE);
        // getActivity() returns null once the fragment is detached, so this call needs an attached
        // fragment.
        articleFavouritePresenter.getFavouriteArticalP(page, getActivity().getApplicationContext());
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
        // The clicked article travels to the details screen as a JSON string under the "article"
        // key, so the receiver must parse it back with Gson into the same type.
        intent.putExtra("article", new Gson().toJson(articleAdapter.getItem(position)));
        startActivityForResult(intent, ArticleFragment.REQUEST_CODE);
        // Called right after starting the activity so the custom enter and exit animations replace
        // the default transition.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void OnShareClick(View view, int position) {

    }

    @Override
    public void onFavouriteClick(View view, int position) {

    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        // Only the request is sent here; the row stays until removeArticleResponse reports success
        // for this id.
        articleFavouritePresenter.removeFavouriteArticle(articleAdapter.getItem(position).getId(), getActivity().getApplicationContext());

    }

    @Override
    public void setFavouriteArticle(List<Article> article) {
        progressBar.setVisibility(View.GONE);
        // Articles already present, as judged by Article.equals, are skipped, so a page fetched
        // twice adds nothing new.
        for (Article article1 : article) {
            if(!articles.contains(article1)){
                articles.add(article1);
            }
        }
        // The choice rests on the page just received, not the merged list. Example: page 1 returns
        // [] while articles is empty, so the no-data container shows; page 3 returns [] and
        // nothing changes, leaving the rows already shown.
        if (!article.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            articleAdapter.setArticles(articles);
            articleAdapter.setClickListener(this);
        } else if (page < 2 && articles.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeArticleResponse(boolean isSuccess, int id) {

        if (isSuccess) {
            // A blank Article carrying only the id serves as the key for contains and remove, both
            // of which compare through Article.equals.
            Article article = new Article();
            article.setId((id));
            if (articles.contains(article)) {
                articles.remove(article);
                articleAdapter.notifyDataSetChanged();
            }
            // Visibility is set both ways so the empty state appears after the last favourite is
            // removed and stays hidden while any remain.
            if (articles.isEmpty()) {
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
        // error runs for failed loads and failed removals alike; hiding the spinner is harmless
        // when a removal never showed it.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
