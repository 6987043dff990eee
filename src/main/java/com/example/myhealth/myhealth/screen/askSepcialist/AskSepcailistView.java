/*
 * Callbacks the presenter uses to report a finished call, an error message, a page of
 * question-and-answer items, or one newly posted question.
 */
package com.example.myhealth.myhealth.screen.askSepcialist;

import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.example.myhealth.myhealth.api.responses.QuestionResponse;

import java.util.List;

public interface AskSepcailistView {

    void success();
    void error(String message);

    void setQuestions(List<AskSpecialist> items);

    void addQuestions(QuestionResponse questionResponse);
}
