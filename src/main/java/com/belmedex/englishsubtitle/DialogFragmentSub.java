/*
 * Builds a single-choice dialog of three subtitle orders from the fragment's arguments and reports
 * the tapped index to the callback given to setClickSort.
 */
package com.belmedex.englishsubtitle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Subtitle order choice: 0 English first, 1 the chosen language first, 2 off. The arguments give
 * the checked choice ("pos") and the language name ("nameLang").
 */
public class DialogFragmentSub extends DialogFragment {

    /**
     * Set through setClickSort before any item is tapped, since onClick calls it without a null
     * check.
     */
    ClickPosition clickPosition;

    public interface ClickPosition {
        void getPosition(int pos);
    }

    public void setClickSort(ClickPosition clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The item order matches the indices 0, 1 and 2 in the class comment, so the tapped index
        // reaches the callback unchanged.
        String[] items = {"English first", args.getString("nameLang") + " first", "Off"};
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, args.getInt("pos"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before dismiss, so a tap on any item, even the already
                        // checked one, both notifies and closes the dialog.
                        clickPosition.getPosition(which);
                        dismiss();
                    }
                })
                .create();
    }
}
