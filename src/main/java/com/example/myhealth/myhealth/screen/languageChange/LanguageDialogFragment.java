/*
 * Builds a two-item list dialog and, when an item is tapped, tells the hosting HomeActivity
 * whether Arabic was picked. The cast means the dialog must only be shown from HomeActivity.
 */
package com.example.myhealth.myhealth.screen.languageChange;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

/**
 * Offers English (item 0) or Arabic (item 1) and hands the choice to HomeActivity.
 */
public class LanguageDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.language)
                .setItems(new String[]{getString(R.string.english), getString(R.string.arabic)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((HomeActivity) getActivity()).setlanguage(which == 1);
                            }
                        })
                .create();
    }
}
