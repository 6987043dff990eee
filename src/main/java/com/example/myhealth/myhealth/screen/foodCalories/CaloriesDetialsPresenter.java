/*
 * Builds a fixed list of three DummyModelDetailsCalories entries and pushes it to a
 * CaloriesDetailsView through setCaloriesDetials.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import com.example.myhealth.myhealth.api.models.DummyModelDetailsCalories;

import java.util.ArrayList;
import java.util.List;

public class CaloriesDetialsPresenter {
    CaloriesDetailsView mView;
    /**
     * One list is kept for the presenter's lifetime and reused by every call, so the view receives
     * the same object each time.
     */
    List<DummyModelDetailsCalories> dummyModelCalories = new ArrayList<>();




    public CaloriesDetialsPresenter(CaloriesDetailsView caloriesDetailsView) {
        this.mView = caloriesDetailsView;
    }


    public void getCaloriesDeatilsModel() {



        // Clearing first means two calls still leave three entries, not six, and a view holding
        // the list sees it emptied and refilled.
        dummyModelCalories.clear();

        DummyModelDetailsCalories model1 = new DummyModelDetailsCalories();
        model1.setName("Bacardi");
        model1.setDetails("1 single/275ml-52cl");

        DummyModelDetailsCalories model2 = new DummyModelDetailsCalories();
        model2.setName("Baileys Irish cream");
        model2.setDetails("1 Glass/37ml-130cl");

        DummyModelDetailsCalories model3 = new DummyModelDetailsCalories();
        // The first and third entries carry the same name and details.
        model3.setName("Bacardi");
        model3.setDetails("1 single/275ml-52cl");


        dummyModelCalories.add(model1);
        dummyModelCalories.add(model2);
        dummyModelCalories.add(model3);

        mView.setCaloriesDetials(dummyModelCalories);
    }

}
