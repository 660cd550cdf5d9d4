package dratavan.theme.vibe.dialog.settings;

import dratavan.theme.vibe.R;

/**
 * Asks for the navigation drawer at start; the host activity takes the choice.
 */
public class DrawerSlideDialog extends SingleChoiceDialog {

    public interface AlertPositiveListener_nav_drawer {
        void onPositiveClick_nav_drawer(int position);
    }

    public DrawerSlideDialog() {
        super(R.string.drawer_slide_title, R.array.drawer_slide_choices);
    }

    @Override
    void onChosen(int position) {
        ((AlertPositiveListener_nav_drawer) getActivity()).onPositiveClick_nav_drawer(position);
    }
}
