/*
 * Base for the settings dialogs. Each subclass passes a title and a choices array and implements
 * onChosen to pass the result to its host activity. The dialog opens on the position in its
 * "position" argument, and a tap only moves the selection until OK is pressed.
 */
package dratavan.theme.vibe.dialog.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import dratavan.theme.vibe.R;

/**
 * A settings dialog with one choice: it opens on the position in its "position" argument and
 * hands the chosen position on when OK is tapped.
 */
abstract class SingleChoiceDialog extends DialogFragment {

    private final int titleRes;
    private final int choicesRes;

    /**
     * Package-private, so only the subclasses here supply the title and choices resources.
     */
    SingleChoiceDialog(int titleRes, int choicesRes) {
        this.titleRes = titleRes;
        this.choicesRes = choicesRes;
    }

    /**
     * Gets the checked position when OK is tapped.
     */
    abstract void onChosen(int position);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setSingleChoiceItems(choicesRes, getArguments().getInt("position"), null)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the list's checked position at the moment OK is pressed, which is
                        // the last choice tapped.
                        onChosen(((AlertDialog) dialog).getListView().getCheckedItemPosition());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
