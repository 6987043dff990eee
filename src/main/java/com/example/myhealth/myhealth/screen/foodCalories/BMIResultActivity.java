/*
 * Shows a BMI result passed in as a parcelable BMIRepresent under BMI_REPRESENT_MODEL: its title,
 * scrollable body text and image. The shared header hides its search controls. Its back button
 * leads to FoodCaloriesActivity. If the extra or the model is missing, the views keep their layout
 * defaults.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.BMIRepresent;
import com.example.myhealth.myhealth.screen.BaseActivity;

public class BMIResultActivity extends BaseActivity {

    public final static String BMI_REPRESENT_MODEL="bmi_represent_model";
    private ImageView imagerepresent;
    private TextView title,bmibody;
    private ImageView back, search;
    private RelativeLayout headerlayout;
    private TextView titleheader;
    private View searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_result);
        bmibody=findViewById(R.id.bmi_body);
        // Lets long advice text scroll inside its TextView.
        bmibody.setMovementMethod(new ScrollingMovementMethod());
        title=findViewById(R.id.title);
        imagerepresent=findViewById(R.id.image_represent);
        headerlayout = findViewById(R.id.header_layout);
        titleheader = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        titleheader.setText(R.string.bmi_result);
        setBackClickListener();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Nothing is filled in unless the caller put a BMIRepresent under this key.
            // getImageRepresent must return a drawable resource id for setImageResource.
            BMIRepresent bmiRepresent=bundle.getParcelable(BMI_REPRESENT_MODEL);
            if (bmiRepresent!=null){
                title.setText(bmiRepresent.getTitle());
                bmibody.setText(bmiRepresent.getBody());
                imagerepresent.setImageResource(bmiRepresent.getImageRepresent());

            }
        }
    }

    /**
     * System back only closes the screen. Unlike the header button, it does not start
     * FoodCaloriesActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }
    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls the superclass's onBackPressed directly, skipping this class's override,
                // then opens a new FoodCaloriesActivity with a left-to-right animation.
                BMIResultActivity.super.onBackPressed();
                Intent intent = new Intent(BMIResultActivity.this, FoodCaloriesActivity.class);
                startActivity(intent);
                BMIResultActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

    }

}
