/*
 * Sends the two Ask Specialist requests. Each call builds the service from the network instance
 * with a UserHelper made from the given context and enqueues it, so results reach the view only
 * through the callbacks. Loading a page turns the server's questions into a list for setQuestions,
 * with a local welcome item first on page 1. Posting forwards the server's echo of the new
 * question to addQuestions.
 */
package com.example.myhealth.myhealth.screen.askSepcialist;

import android.content.Context;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.example.myhealth.myhealth.api.responses.ListAskSpecialistResponse;
import com.example.myhealth.myhealth.api.responses.QuestionResponse;
import com.example.myhealth.myhealth.api.services.AskSpeicialistService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls the Ask Specialist service and hands results to the view. A failure goes to the view's
 * error; on an empty body the view is not called.
 */
public class AskSpecialistPresenter {
    private AskSepcailistView mView;

    public AskSpecialistPresenter(AskSepcailistView mView) {
        this.mView = mView;
    }

    /**
     * The page number goes to the service unchanged; 1 is the first page.
     */
    public void getSpecialistQuestionAnswer(final Integer page, final Context context) {
        AskSpeicialistService conversationService = Network.getInstanceWithHelper(new UserHelper(context)).createService(AskSpeicialistService.class);
        Call<ListAskSpecialistResponse> questionsCall = conversationService.getQuestions(page);
        questionsCall.enqueue(new Callback<ListAskSpecialistResponse>() {
            @Override
            public void onResponse(Call<ListAskSpecialistResponse> call, Response<ListAskSpecialistResponse> response) {
                ListAskSpecialistResponse listAskSpecialistResponse = response.body();
                List<AskSpecialist> items = new ArrayList<>();
                // The welcome item has only an answer, so the adapter shows it as a doctor bubble
                // with the welcome text.
                AskSpecialist specialist=new AskSpecialist();

                    specialist.setAnswer(context.getResources().getString(R.string.wellcome_may_we_help_you));

                // Added only for page 1 so later pages don't repeat it: page 1 with 10 server
                // items gives 11 items, and page 2 gives 10.
                if(page==1){
                    items.add(specialist);

                }

                if (listAskSpecialistResponse != null) {
                    items.addAll(listAskSpecialistResponse.getQuestions());
                    mView.setQuestions(items);
                }


            }

            @Override
            public void onFailure(Call<ListAskSpecialistResponse> call, Throwable t) {
                // Only the throwable's message reaches the view, which the fragment shows as a
                // Toast.
                mView.error(t.getMessage());
            }
        });


    }


    public void postQuestion(String message, final Context context) {
        AskSpeicialistService askService = Network.getInstanceWithHelper(new UserHelper(context)).createService(AskSpeicialistService.class);
        // The text is sent as typed. The fragment has already checked that it is not empty.
        Call<QuestionResponse> questionCall = askService.postQuestions(message);
        questionCall.enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onResponse(Call<QuestionResponse> call, Response<QuestionResponse> response) {
                QuestionResponse questionResponse = response.body();
                if (questionResponse != null) {
                    mView.addQuestions(questionResponse);
                }
            }

            @Override
            public void onFailure(Call<QuestionResponse> call, Throwable t) {
                mView.error(t.getMessage());
            }
        });
    }
}
