/*
 * Lists the user's favourite videos page by page and lets the user open, share or unfavourite each
 * one. onCreateView builds the list and fetches page 1 through FavouriteVideoPresenter. The scroll
 * listener then raises the page and fetches again as the user nears the end. The presenter answers
 * through setFavouriteVideo, removeVideoResponse or error. These update the shared videos list and
 * switch between the list and the no-data container.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Video;
import com.example.myhealth.myhealth.screen.Video.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoFavouriteFragment extends Fragment implements VideoAdapter.ItemClickListener, FavouriteVideoView {

    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    private RelativeLayout relativeLayout;
    /**
     * Holds the last page number the scroll listener passed. setFavouriteVideo treats an empty
     * response as having no favourites only while this is below 2.
     */
    private int page = 1;
    /**
     * Holds every favourite received for the current view, across all pages. The adapter is always
     * given this whole list, not just the latest page.
     */
    List<Video> videos;
    private FavouriteVideoPresenter favouritePresenter;
    ProgressBar progressBar;


    public VideoFavouriteFragment() {


    }


    public static VideoFavouriteFragment newInstance() {

        return new VideoFavouriteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.videos);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        relativeLayout = rootView.findViewById(R.id.no_data_container);

        // Created before the first getVideos call, because setFavouriteVideo adds to this list;
        // like the list, a new view starts again from page 1.
        videos = new ArrayList<>();
        page = 1;
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView.setOnScrollListener(new VideoAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;

                getVideos();
            }
        });
        videoAdapter = new VideoAdapter(getActivity(), true);

        favouritePresenter = new FavouriteVideoPresenter(this);
        recyclerView.setAdapter(videoAdapter);

        getVideos();
        return rootView;
    }

    /**
     * Shows the progress bar before asking for the current page. setFavouriteVideo or error hides
     * it again when the presenter answers.
     */
    private void getVideos() {
        progressBar.setVisibility(View.VISIBLE);
        favouritePresenter.getFavouriteVideoP(page, getActivity().getApplicationContext());


    }

    @Override
    public void onItemClick(View view, int position) {

        // Opens the stored URL with ACTION_VIEW, so whichever installed app handles that link
        // plays it.
        Intent youtubeClick = new Intent(Intent.ACTION_VIEW, Uri.parse(videoAdapter.getItem(position).getUrl()));
        startActivity(youtubeClick);
        Log.i("Video", "Video Playing....");

    }

    @Override
    public void OnShareClick(View view, int position) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        // Shares the video's URL followed by " From MyHealth" as plain text through a chooser.
        share.putExtra(Intent.EXTRA_TEXT, videoAdapter.getItem(position).getUrl() + " From MyHealth");
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "MyHealth"));
    }

    @Override
    public void onFavouriteClick(View view, int position) {


    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        // Only sends the id to the presenter. The row leaves the list later, in
        // removeVideoResponse, and only when the call succeeds.
        favouritePresenter.removeFavouriteVideo(videoAdapter.getItem(position).getId(), getActivity().getApplicationContext());


    }

    @Override
    public void setFavouriteVideo(List<Video> videoList) {
        progressBar.setVisibility(View.GONE);
        // Adds only items the list does not already hold, as judged by Video.equals, so a page
        // received twice adds no duplicate rows.
        for (Video item : videoList) {
            if (!videos.contains(item))
                videos.add(item);
        }

        if (!videoList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            videoAdapter.setVideos(videos);
            videoAdapter.setClickListener(this);

        } else if (page < 2 && videoList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void removeVideoResponse(boolean isSucess, int videoId) {

        if (isSucess) {
            // A Video carrying just the id serves as the lookup key. contains and remove match
            // with Video.equals, so the entry is found only if equals compares ids.
            Video video = new Video();
            video.setId(videoId);
            if (videos.contains(video)) {
                videos.remove(video);
                videoAdapter.notifyDataSetChanged();
            }
            // Visibility is worked out again after each successful removal, so removing the last
            // row switches to the no-data container.
            if (videos.isEmpty()) {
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
        // The toast takes its context from the progress bar view.
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
