/*
 * Binds Symptom records to a list in which each row shows the symptom name after a dash, using the
 * Arabic or default name according to the hosting BaseActivity. setSymptoms adopts the first list
 * and appends later ones to it. clear removes every row and notifies the view.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Symptom;
import com.example.myhealth.myhealth.screen.BaseActivity;

import java.util.List;

public class SymptomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Symptom> mData;
    private LayoutInflater mInflater;
    private Context context;

    public SymptomAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sypmtom_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewOnItem(position);
    }

    public void setSymptoms(List<Symptom> symptoms) {
        if (mData == null) {
            mData = symptoms;
        } else {
            mData.addAll(symptoms);
        }

        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear() {
        if (mData == null) {
            return;
        }

        // The size is captured before clearing so notifyItemRangeRemoved reports every old row.
        // For example, 3 symptoms give positions 0 to 2.
        int size = mData.size();
        mData.clear();
        notifyItemRangeRemoved(0, size);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.sypmtom_name);
        }

        void bindViewOnItem(int position) {
            Symptom symptom = mData.get(position);

            // context must be a BaseActivity. For example, a symptom named Fever is shown as "-
            // Fever".
            if(((BaseActivity)context).isArabic()){
                name.setText("- "+symptom.getNameArabic());
            }else {
                name.setText("- " + symptom.getName());
            }
        }
    }


    /**
     * This reads the backing list by index, so callers must pass a position below getItemCount().
     */
    public Symptom getItem(int id) {
        return mData.get(id);
    }
}
