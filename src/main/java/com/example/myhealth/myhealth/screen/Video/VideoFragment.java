/*
 * Lists a category's videos page by page and handles play, share and favourite actions on them.
 * onCreateView reads the category id, wires a VideoAdapter and the endless-scroll listener, and
 * asks VideoPresenter for page 1; later pages are fetched from onLoadMore. The presenter reports
 * back through the VideoView methods, which hide the progress bar, append results, flip Video
 * favourite flags and refresh the adapter. Favourite changes require a logged-in user according to
 * UserHelper.
 */
package com.example.myhealth.myhealth.screen.Video;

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
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment implements VideoAdapter.ItemClickListener, VideoView {

    private UserHelper userHelper;
    private VideoAdapter videoAdapter;
    private RecyclerView recyclerView;
    /**
     * Every Video received so far, across pages; it holds the same objects as the adapter's list,
     * so flags changed here show in the rows after a refresh.
     */
    private List<Video> videos;
    private VideoPresenter videoPresenter;
    private RelativeLayout noData;
    /**
     * Page number passed to the presenter; starts at 1 and is replaced by the scroll listener's
     * value before each further fetch.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private int categoryId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public static VideoFragment newInstance() {

        return new VideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_fragment, container, false);
        recyclerView = view.findViewById(R.id.videos);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        noData = view.findViewById(R.id.no_data_container);
        // The arguments must contain "categoryId", as VideoActivity supplies.
        categoryId = getArguments().getInt("categoryId");

        videos = new ArrayList<>();
        userHelper = new UserHelper(getActivity().getApplicationContext());
        progressBar = view.findViewById(R.id.progressBar);


        // Each near-end scroll stores the next page number and fetches it; the reply is appended
        // through setVideos.
        recyclerView.setOnScrollListener(new VideoAdapter.EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getVideos();
            }

        });

        videoAdapter = new VideoAdapter(getActivity());

        videoPresenter = new VideoPresenter(this);
        recyclerView.setAdapter(videoAdapter);

        getVideos();

        return view;
    }



    /**
     * Shows the progress bar until setVideos or error hides it.
     */
    private void getVideos() {
        progressBar.setVisibility(View.VISIBLE);
        videoPresenter.getVideos(page, categoryId);
    }

    @Override
    public void setVideos(List<Video> videos) {
        progressBar.setVisibility(View.GONE);
        this.videos.addAll(videos);
        // Only a category with no videos at all hides the list and shows the no-data container.
        if (!this.videos.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // The adapter gets only the page just received, not the accumulated list; it keeps its
            // first page list and appends later ones, so its rows follow this.videos in order.
            videoAdapter.setVideos(videos);
            videoAdapter.setClickListener(this);

        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addedToFavourite(String favouriteId) {
        for (Video video : videos) {
            // favouriteId is the video id that addVideoToFavourite was given, as a string.
            if (video.getId() == Integer.valueOf(favouriteId).intValue()) {
                video.setFavourite(true);
                break;
            }
        }

        // The whole list is redrawn because the position of the matching row is not tracked.
        videoAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Added to favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removedFromFavourite(boolean message, int id) {
        // Stops at the first Video with the given id and clears its flag so that its row shows
        // unliked.
        for (Video video : videos) {
            if (video.getId() == id) {
                video.setFavourite(false);
                break;
            }
        }

        videoAdapter.notifyDataSetChanged();

        Toast.makeText(getActivity(), "Removed From favourite", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the video URL with ACTION_VIEW and leaves playback to whichever app handles the
        // link.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(videoAdapter.getItem(position).getUrl())));
        Log.i("Video", "Video Playing....");
    }

    @Override
    public void OnShareClick(View view, int position) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // Shares plain text, the video URL followed by " From MyHealth", through a chooser.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, videoAdapter.getItem(position).getUrl() + " From MyHealth");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "MyHealth"));
    }

    @Override
    public void onFavouriteClick(View view, int position) {
        if (userHelper.isUserLoggedIn()) {

            // Sends the id as a string; addedToFavourite later parses it back to find the matching
            // Video.
            videoPresenter.addVideoToFavourite(String.valueOf(videoAdapter.getItem(position).getId()), getActivity().getApplicationContext());

        } else {
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUnFavouriteClick(View view, int position) {
        if (userHelper.isUserLoggedIn()) {
            videoPresenter.removeFavouriteVideoP(videoAdapter.getItem(position).getId(), getActivity().getApplicationContext());
        } else {
            Toast.makeText(getActivity(), R.string.you_must_be_member, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(String error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {


    }
}
