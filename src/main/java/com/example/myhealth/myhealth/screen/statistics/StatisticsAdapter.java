/*
 * Keeps the rows of the statistics list in mData. setStatistics appends a page and clear empties
 * the list. Both then call notifyDataSetChanged, so every visible row is bound again.
 */
package com.example.myhealth.myhealth.screen.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.StatisticsVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per video or article: its title and its count.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 until the first page; only setStatistics and clear change
     * it.
     */
    private List<StatisticsVideo> mData = new ArrayList<>();

    public StatisticsAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StatisticsVideo statistics = mData.get(position);
        holder.title.setText(statistics.getTitle());
        // String.valueOf turns the count into text; passing an int straight to setText would make
        // it a string resource id.
        holder.count.setText(String.valueOf(statistics.getCount()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // appends a page
    public void setStatistics(List<StatisticsVideo> data) {
        // Pages are added in the order they arrive, with no check for repeats, so a page delivered
        // twice shows twice.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        // StatisticsActivity.showList calls this before it asks for page 1 of the newly chosen
        // list.
        mData.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.statistics_title);
            count = itemView.findViewById(R.id.statistics_count);
        }
    }
}
