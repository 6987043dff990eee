/*
 * Reads the weight and height fields and lets BMICalculatePresenter check and compute them. The
 * presenter reports a bad field through setErrorHeight or setErrorWeight, which mark that field in
 * place. A result comes back through getBMIResult, which opens the result screen.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.BMIRepresent;

/**
 * Weight (kg) and height (cm) fields; a valid pair opens BMIResultActivity with the result.
 */
public class BMICalculateFragment extends Fragment implements BMICalculateView {

    private EditText weight, height;
    private BMICalculatePresenter bmiCalculatePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bmi_calculate_fragment, container, false);
        weight = view.findViewById(R.id.bmi_weight);
        height = view.findViewById(R.id.bmi_height);
        bmiCalculatePresenter = new BMICalculatePresenter(this, getContext());
        view.findViewById(R.id.bmi_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are parsed only after the presenter accepts them, so Double.valueOf
                // is never reached for input it rejects.
                if (bmiCalculatePresenter.validateInputParam(weight, height)) {
                    // calculateBmiResult takes height first and weight second, the reverse of the
                    // order the fields are read above.
                    bmiCalculatePresenter.calculateBmiResult(Double.valueOf(height.getText().toString()),
                            Double.valueOf(weight.getText().toString()));
                }
            }
        });
        return view;
    }

    @Override
    public void getBMIResult(BMIRepresent bmiRepresent) {
        Intent intent = new Intent(getActivity(), BMIResultActivity.class);
        // BMIResultActivity reads the model back under the same key constant.
        intent.putExtra(BMIResultActivity.BMI_REPRESENT_MODEL, bmiRepresent);
        startActivity(intent);
        // Called right after startActivity, which is when overridePendingTransition takes effect
        // for the new screen.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void setErrorHeight() {
        height.setError(getString(R.string.please_enter_height));
    }

    @Override
    public void setErrorWeight() {
        weight.setError(getString(R.string.please_enter_weight));
    }
}
