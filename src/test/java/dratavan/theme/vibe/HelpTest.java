/*
 * Checks the help screen, drawer entry 5: nine launcher cards, each with a title and a description
 * from string resources, and a toggle that shows and hides four instruction lines. Card and
 * description ids are built at run time from a short name per launcher, so the names, titles and
 * descriptions arrays must stay in the same order.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestSupport {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The expandable area is the grandparent of the second text view; it starts GONE, turns
     * VISIBLE after the first view whose content description is Expand is clicked, and goes back
     * to GONE on a second click. lines lists the expected strings for texts 2 to 5 in order and
     * needs at least four entries.
     */
    private void assertExpandsTo(View card, int... lines) {
        ArrayList<View> buttons = new ArrayList<>();
        card.findViewsWithText(buttons, "Expand", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View area = card.findViewById(R.id.expand_text2);
        assertEquals(View.GONE, ((View) area.getParent().getParent()).getVisibility());
        buttons.get(0).performClick();
        assertEquals(View.VISIBLE, ((View) area.getParent().getParent()).getVisibility());
        int[] ids = {R.id.expand_text2, R.id.expand_text3, R.id.expand_text4, R.id.expand_text5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(context.getString(lines[i]), text(card, ids[i]));
        }
        buttons.get(0).performClick();
        assertEquals(View.GONE, ((View) area.getParent().getParent()).getVisibility());
    }

    @Test
    public void helpShowsNineLauncherCardsThatExpandToTheirInstructions() {
        MainActivity main = startApp();
        openDrawerEntry(main, 5);
        String[] names = {"general", "action", "adw", "apex", "atom", "go", "next", "nova", "smart"};
        int[] titles = {R.string.generalhelp, R.string.applyaction, R.string.applyadw, R.string.applyapex,
                R.string.applyatom, R.string.applygo, R.string.applynext, R.string.applynova, R.string.applysmart};
        int[] descriptions = {R.string.generalhelp2, R.string.aboutaction1, R.string.aboutadw1, R.string.aboutapex1,
                R.string.aboutatom1, R.string.aboutgo1, R.string.aboutnext1, R.string.aboutnova1, R.string.aboutsmart1};
        for (int i = 0; i < names.length; i++) {
            // getIdentifier turns a name such as nova into header_expand_custom_area_nova; it
            // returns 0 for an unknown name, so a misspelled entry makes the lookup fail the test.
            View card = main.findViewById(main.getResources().getIdentifier("header_expand_custom_area_" + names[i], "id", main.getPackageName()));
            assertEquals(context.getString(titles[i]), text(card, R.id.header_card1));
            // Descriptions are searched for across the whole window rather than inside the card.
            String description = text(main.getWindow().getDecorView(),
                    main.getResources().getIdentifier("launcherdescription" + names[i], "id", main.getPackageName()));
            assertEquals(context.getString(descriptions[i]), description);
        }
        assertExpandsTo(main.findViewById(R.id.header_expand_custom_area_nova), R.string.use_change_icons_automatic,
                R.string.nova_automatic, R.string.use_change_icons, R.string.nova_manual);
        assertExpandsTo(main.findViewById(R.id.header_expand_custom_area_general), R.string.general_requirements,
                R.string.general_instructions, R.string.general_help, R.string.general_email);
    }
}
