/*
 * A chat-style screen where the patient reads earlier questions and answers and posts new ones.
 * onCreateView builds the list, adapter and presenter, then requests page 1 through getQuestions.
 * The scroll listener requests later pages, and the presenter calls back into setQuestions,
 * addQuestions or error. Each page is appended to the adapter's list. A posted question is
 * appended as one item, and the list then scrolls to it. The shared state is the page counter, the
 * adapter and the presenter, and the presenter must exist before the first getQuestions call.
 */
package com.example.myhealth.myhealth.screen.askSepcialist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.example.myhealth.myhealth.api.responses.QuestionResponse;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AskSpecialistFragment extends Fragment implements AskSepcailistView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ProgressBar progressBar;
    private ImageView noResults;
    /**
     * Starts at 1, so the first request gets the welcome item the presenter adds only for page 1.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private AskSecialistAdapter askSecialistAdapter;
    private AskSpecialistPresenter askSpecialistPresenter;
    private EditText sendMessageEditText;
    /**
     * Replaced each time a question is posted, so it only ever holds the latest one.
     */
    private  List<AskSpecialist> askSpecialists=new ArrayList<>();
    private ImageView sendTextButton;

    /**
     * The values go in a Bundle so the system can re-create the fragment with them through the
     * empty constructor.
     */
    public static AskSpecialistFragment newInstance(String param1, String param2) {
        AskSpecialistFragment fragment = new AskSpecialistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AskSpecialistFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ask_secialist_fragment, container, false);
        recyclerView=view.findViewById(R.id.recycle_view);
        progressBar = view.findViewById(R.id.progressBar);
        noResults = view.findViewById(R.id.noResult);
        sendMessageEditText=view.findViewById(R.id.questions_message);
        sendTextButton=view.findViewById(R.id.questions_message_send);
        sendTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing, and the field is cleared in both cases, before the
                // server replies.
                if(!TextUtils.isEmpty(sendMessageEditText.getText())){
                    askSpecialistPresenter.postQuestion(String.valueOf(sendMessageEditText.getText()),getActivity().getApplicationContext());


                }
                sendMessageEditText.setText("");

            }
        });
        // Not reversed, so items the adapter appends show up at the bottom of the list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener hands over the next page number, which is stored in page and then
        // requested.
        recyclerView.setOnScrollListener(new DiseaseAdapter.EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getQuestions(page);

            }
        });
        // The adapter and presenter are created before getQuestions runs, because that call goes
        // straight to the presenter.
        askSecialistAdapter=new AskSecialistAdapter(getActivity());
        askSpecialistPresenter=new AskSpecialistPresenter(this);
        recyclerView.setAdapter(askSecialistAdapter);
        getQuestions(page);
        return view;


    }

    @Override
    public void success() {

    }

    @Override
    public void error(String message) {
        // The reply can come after the fragment is detached, when getActivity returns null and the
        // Toast could not be shown.
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setQuestions(List<AskSpecialist> items) {
        // The progress bar is hidden here, or in error when the request fails. It stays visible
        // when a reply carries no body.
        progressBar.setVisibility(View.GONE);
        askSecialistAdapter.setAskSpecialist(items);
    }

    @Override
    public void addQuestions(QuestionResponse questionResponse) {
        // The new item carries only a question, so its row shows the patient bubble and hides the
        // doctor bubble.
        AskSpecialist specialist = new AskSpecialist();
        specialist.setQuestion(questionResponse.getQuestion());
        // The adapter appends what it gets, so only the new question is handed over
        askSpecialists = new ArrayList<>();
        askSpecialists.add(specialist);
        askSecialistAdapter.setAskSpecialist(askSpecialists);
        askSecialistAdapter.notifyDataSetChanged();
        // The scroll waits for the next layout pass so the new row is laid out first. The listener
        // removes itself, so it runs once; with 10 items it scrolls to position 9.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });


    }

    public void   getQuestions(int page){
        // The no-results image is hidden and the progress bar shown until setQuestions or error
        // hides it.
        noResults.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Keeps the field in step with the requested page when this is called directly.
        this.page=page;
        askSpecialistPresenter.getSpecialistQuestionAnswer(page,getActivity());
    }


}
