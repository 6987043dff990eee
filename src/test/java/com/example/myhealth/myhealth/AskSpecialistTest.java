/*
 * Tests the conversation with the specialist: a list whose row 0 is the welcome line and whose
 * later rows each show a patient question, a doctor answer or both, each in its own container.
 * question and answer return a row's text only when that side's container is visible and null
 * otherwise, so a null in a check means that side is hidden. Accounts are signed in through the
 * app's services before the screen opens. open and row lay the list out on each call so view
 * holders exist before a row is read.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.example.myhealth.myhealth.api.services.AskSpeicialistService;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.askSepcialist.AskSecialistAdapter;
import com.example.myhealth.myhealth.screen.askSepcialist.AskSpecialistActivity;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

/** The conversation with the specialist. */
public class AskSpecialistTest extends AppTestBase {

    /**
     * The count includes the welcome line, so a new user's screen waits for exactly 1 row.
     */
    private static AskSpecialistActivity open(int rows) {
        AskSpecialistActivity activity = start(AskSpecialistActivity.class);
        waitUntil(() -> laidOut(activity, R.id.recycle_view, 0).getAdapter().getItemCount() == rows);
        return activity;
    }

    private static View row(AskSpecialistActivity activity, int position) {
        return row(laidOut(activity, R.id.recycle_view, 0), position);
    }

    private static String question(View row) {
        return row.findViewById(R.id.ask_specialist_container_patient).getVisibility() == View.VISIBLE
                ? text(row, R.id.patient_text) : null;
    }

    private static String answer(View row) {
        return row.findViewById(R.id.ask_specialist_container_doctor).getVisibility() == View.VISIBLE
                ? text(row, R.id.doctor_text) : null;
    }

    /** A new user sees the welcome line, posts a question, and finds it there on the next visit. */
    @Test
    public void userPostsAQuestion() throws Exception {
        signedIn(4);
        AskSpecialistActivity activity = open(1);
        assertEquals(context().getString(R.string.wellcome_may_we_help_you), answer(row(activity, 0)));
        assertEquals(null, question(row(activity, 0)));

        EditText message = activity.findViewById(R.id.questions_message);
        // The first send comes with the field still empty; the test then expects only the welcome
        // line and the one question typed next.
        click(activity, R.id.questions_message_send);
        message.setText("Can I take aspirin daily?");
        click(activity, R.id.questions_message_send);
        // The field is cleared once the send is handled, before the list is waited on.
        assertEquals("", message.getText().toString());
        waitUntil(() -> laidOut(activity, R.id.recycle_view, 0).getAdapter().getItemCount() == 2);
        assertEquals("Can I take aspirin daily?", question(row(activity, 1)));
        // A new question has no answer yet, so its doctor container stays hidden.
        assertEquals(null, answer(row(activity, 1)));

        // A second activity loads from the backend again, which shows that the question was
        // stored.
        AskSpecialistActivity again = open(2);
        assertEquals("Can I take aspirin daily?", question(row(again, 1)));
    }

    /** Earlier questions show with their answers. */
    @Test
    public void answeredQuestionsShowWithAnswers() throws Exception {
        // A seeded backend account already holds answered questions; the wait asks for at least
        // three rows, the welcome line and two entries.
        signIn("mona@myhealth.test", "user123");
        AskSpecialistActivity activity = start(AskSpecialistActivity.class);
        waitUntil(() -> laidOut(activity, R.id.recycle_view, 0).getAdapter().getItemCount() >= 3);
        assertEquals("Is it safe to exercise with asthma?", question(row(activity, 1)));
        assertEquals("Yes, warm up well and keep your inhaler with you.", answer(row(activity, 1)));
        assertEquals("About eight glasses, more in hot weather.", answer(row(activity, 2)));
    }

    /** A long conversation arrives page by page, the welcome line only once. */
    @Test
    public void conversationIsPaged() throws Exception {
        signedIn(4);
        // The questions are posted through the service with the stored session, with no screen
        // open.
        AskSpeicialistService service = Network.getInstanceWithHelper(new UserHelper(context()))
                .createService(AskSpeicialistService.class);
        for (int i = 1; i <= 6; i++) {
            service.postQuestions("Question " + i).execute();
        }
        // Seven rows means the welcome line plus all six questions, so every page must have loaded
        // and the welcome line was added only once.
        AskSpecialistActivity activity = open(7);
        assertEquals(context().getString(R.string.wellcome_may_we_help_you), answer(row(activity, 0)));
        // Question i sits at row i, right after the welcome line.
        assertEquals("Question 5", question(row(activity, 5)));
        assertEquals("Question 6", question(row(activity, 6)));
    }

    /** A recycled row shows no picture of the patient it showed before. */
    @Test
    public void recycledRowDropsThePreviousPatientPicture() {
        AskSecialistAdapter adapter = new AskSecialistAdapter(context());
        // Only the first entry has a patient with a profile image; the second has none.
        adapter.setAskSpecialist(Arrays.asList(new Gson().fromJson(
                "[{'question':'A','user_done':{'profile_image':'a.png'}},{'question':'B'}]", AskSpecialist[].class)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding the second entry into the same holder must replace the first patient's picture.
        adapter.onBindViewHolder(holder, 1);
        ImageView image = holder.itemView.findViewById(R.id.patient_image);
        // getCreatedFromResId names the resource the drawable came from, here the R.drawable.user
        // placeholder.
        assertEquals(R.drawable.user, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** A recreated screen keeps its one conversation. */
    @Test
    public void recreatedScreenKeepsOneConversation() throws Exception {
        signedIn(4);
        // The container checked is R.id.ask_specialist, which must hold exactly one fragment after
        // recreation.
        recreatedWithOneFragment(AskSpecialistActivity.class, new Intent(context(), AskSpecialistActivity.class), R.id.ask_specialist);
    }

    /** An offline load hides the progress bar and says why. */
    @Test
    public void failedLoadIsShown() throws Exception {
        signedIn(4);
        // The backend goes offline only after sign-in, so the account is still created and its
        // session stored.
        failApi(-1);
        AskSpecialistActivity activity = start(AskSpecialistActivity.class);
        waitUntil(() -> lastToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
