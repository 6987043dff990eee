/*
 * Binds a list of Disease records to RecyclerView rows, each showing one name, and reports row
 * taps to a registered listener by position. The list comes in through the constructor or
 * setDiseases and is shared with the caller, not copied. getItem reads from that same list, so a
 * tap position maps to the record drawn at that row. Which name a row shows depends on the current
 * user's login state and type.
 */
package com.example.myhealth.myhealth.screen.Disease;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.List;

public class DiseaseChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Disease> mData;
    private LayoutInflater mInflater;
    private DiseaseChildAdapter.ItemClickListener mClickListener;
    private Context context;

    public DiseaseChildAdapter(Context context, List<Disease> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.disease_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DiseaseChildAdapter.ViewHolder)holder).bindViewOnItem(position);
    }

    /**
     * The first call adopts the caller's list as-is. Later calls clear that same list and copy
     * into it, so the list handed over first is changed in place. Once mData is set, diseases
     * must be non-null.
     */
    public void setDiseases(List<Disease> diseases){
        if(mData==null){
            mData = diseases;
        }else{
            mData.clear();
            mData.addAll(diseases);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until a list is set, mData can be null, and the list then shows no rows.
        return mData != null ? mData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView diseaseName;

        public ViewHolder(View itemView) {
            super(itemView);

            diseaseName = itemView.findViewById(R.id.diseaseName);

            itemView.setOnClickListener(this);
        }

        /**
         * A UserHelper is built on every bind, so each row reflects the login state at the moment
         * it is drawn. Rows already on screen keep their text until they are bound again.
         */
        void bindViewOnItem(int position) {
            Disease disease = mData.get(position);

            UserHelper userHelper = new UserHelper(DiseaseChildAdapter.this.context);

            // Same rule as the DiseaseActivity header, but here a logged-in doctor sees
            // getMedicalName() instead of the Arabic name.
            if(userHelper.isUserLoggedIn() && userHelper.getUserType()==Constants.DOCTOR){
                diseaseName.setText(disease.getMedicalName());
            }else{
                diseaseName.setText(disease.getName());
            }

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position as the adapter currently knows it, not
            // the one passed at bind time. Taps are dropped while no listener is registered.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(DiseaseChildAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public Disease getItem(int id) {
        return mData.get(id);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
