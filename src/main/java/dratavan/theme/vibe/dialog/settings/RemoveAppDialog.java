package dratavan.theme.vibe.dialog.settings;

import dratavan.theme.vibe.R;

/**
 * Asks for the launcher icon; the host activity takes the choice.
 */
public class RemoveAppDialog extends SingleChoiceDialog {

    public interface AlertPositiveListener_remove_app {
        void onPositiveClick_remove_app(int position);
    }

    public RemoveAppDialog() {
        super(R.string.remove_app_title, R.array.remove_app_choices);
    }

    @Override
    void onChosen(int position) {
        ((AlertPositiveListener_remove_app) getActivity()).onPositiveClick_remove_app(position);
    }
}
