package dratavan.theme.vibe.dialog.settings;

import dratavan.theme.vibe.R;

/**
 * Asks for the theme of the app; the host activity takes the choice.
 */
public class AppThemeDialog extends SingleChoiceDialog {

    public interface AlertPositiveListener_app_theme {
        void onPositiveClick_app_theme(int position);
    }

    public AppThemeDialog() {
        super(R.string.app_theme_title, R.array.app_theme_choices);
    }

    @Override
    void onChosen(int position) {
        ((AlertPositiveListener_app_theme) getActivity()).onPositiveClick_app_theme(position);
    }
}
