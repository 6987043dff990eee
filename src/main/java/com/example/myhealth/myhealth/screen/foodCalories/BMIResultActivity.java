package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.BMIRepresent;
import com.example.myhealth.myhealth.screen.BaseActivity;

public class BMIResultActivity extends BaseActivity {

    /**
     * Key of the BMIRepresent parcelable extra read in onCreate.
     */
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
        bmibody=(TextView) findViewById(R.id.bmi_body);
        // Lets a long body scroll inside its own TextView.
        bmibody.setMovementMethod(new ScrollingMovementMethod());
        title=(TextView) findViewById(R.id.title);
        imagerepresent=(ImageView) findViewById(R.id.image_represent);
        headerlayout = (RelativeLayout) findViewById(R.id.header_layout);
        titleheader = (TextView) findViewById(R.id.headerTtitle);
        back = (ImageView) findViewById(R.id.back);
        search = (ImageView) findViewById(R.id.search);
        searchView = (View) findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        titleheader.setText(R.string.bmi_result);
        setBackClickListener();
        // With no extras or no model, the views keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            BMIRepresent bmiRepresent=bundle.getParcelable(BMI_REPRESENT_MODEL);
            if (bmiRepresent!=null){
                title.setText(bmiRepresent.getTitle());
                bmibody.setText(bmiRepresent.getBody());
                // getImageRepresent holds a drawable resource id, since the presenter builds it
                // from R.drawable values.
                imagerepresent.setImageResource(bmiRepresent.getImageRepresent());

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }
    private void setBackClickListener() {
        final AppCompatActivity activity = BMIResultActivity.this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the default back handling, then starts FoodCaloriesActivity. The transition
                // override applies to that start.
                BMIResultActivity.super.onBackPressed();
                Intent intent = new Intent(activity, FoodCaloriesActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

    }

}
