/*
 * Shows the calorie breakdown of one Food passed as a parcelable extra under CALORIES_LIST_ID. The
 * header title uses the food's Arabic or default name, depending on isArabic. The food's calories
 * list goes to a CaloriesDetialsFragment placed in fragment_container. The header's search
 * controls are hidden, and its back button finishes the activity.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Calory;
import com.example.myhealth.myhealth.api.models.Food;
import com.example.myhealth.myhealth.screen.BaseActivity;

import java.util.ArrayList;

public class CaloriesDetailsActivity extends BaseActivity {

    public final static String CALORIES_LIST_ID="calories_list_id";

    private ImageView imagerepresent;
    private TextView title,bmibody;
    private ImageView back, search;
    private RelativeLayout headerlayout;
    private TextView titleheader;
    private View searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calories_details);

        bmibody=findViewById(R.id.bmi_body);
        title=findViewById(R.id.title);
        imagerepresent=findViewById(R.id.image_represent);
        headerlayout = findViewById(R.id.header_layout);
        titleheader = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Food food=bundle.getParcelable(CALORIES_LIST_ID);
            if (food!=null){
                if (isArabic()) {

                    titleheader.setText(food.getNameAr());
                } else {

                    titleheader.setText(food.getName());
                }
                // The cast needs getCalories to return an ArrayList at runtime; any other List
                // type throws ClassCastException here. The fragment is built even when the
                // activity is recreated, though it is then not added.
                CaloriesDetialsFragment caloriesDetialsFragment=CaloriesDetialsFragment.newInstance((ArrayList<Calory>) food.getCalories(),"");
                // The fragment is added only when a Food extra is present. Otherwise the container
                // stays empty. A recreated activity keeps the fragment the manager restored.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, caloriesDetialsFragment).commit();
                }

            }
        }
        setBackClickListener();

    }
    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back finishes this activity instead of starting another one, so the user returns
                // to whichever screen opened it.
                CaloriesDetailsActivity.this.finish();
                CaloriesDetailsActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

    }

}
