/*
 * Tests the main screen's navigation and its themes pager. Drawer entries must open their
 * fragments with matching toolbar titles, pager pages and lists must survive rotation and view
 * rebuilds without duplicates, and cards must start the expected store, apply, search and mail
 * intents. Launcher rows are followed into ApplyActivity, whose first row either sends the
 * launcher's apply intent or opens its store page when the launcher is absent. Started intents are
 * read from the activity shadow, so no other app is launched.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import dratavan.theme.vibe.fragment.HelpFrag;
import dratavan.theme.vibe.fragment.IconsFrag;
import dratavan.theme.vibe.fragment.MainFrag;
import dratavan.theme.vibe.fragment.MoreFrag;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;
import dratavan.theme.vibe.icons.ContactFragment;
import dratavan.theme.vibe.icons.HomeFragment;
import dratavan.theme.vibe.icons.IconRequestFragment;
import dratavan.theme.vibe.icons.LauncherListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Opens the themes pager, drawer entry 1, lets its delayed work run, checks it rests on page
     * 1, then returns the first child fragment of the wanted type. The pager must already have
     * created that tab, or the helper throws.
     */
    private static <T extends Fragment> T themesTab(MainActivity main, Class<T> type) {
        MainFrag themes = (MainFrag) openDrawerEntry(main, 1);
        // idleFor advances the looper clock, so posts delayed by up to 200 ms also run, which a
        // plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, themes.mViewPager.getCurrentItem());
        for (Fragment tab : themes.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void theDrawerOpensEachScreenWithItsTitle() {
        MainActivity main = startApp();
        // Wallpapers (2) moves on from its loading screen by itself; its own test follows it
        Class<?>[] screens = {HomeFragment.class, MainFrag.class, null, IconsFrag.class,
                IconRequestFragment.class, HelpFrag.class};
        String[] titles = context.getResources().getStringArray(R.array.drawer_titles);
        // Going from last to first means each step switches away from the screen already shown,
        // starting from the home screen; null entries are skipped.
        for (int position = screens.length - 1; position >= 0; position--) {
            if (screens[position] == null) continue;
            Fragment screen = openDrawerEntry(main, position);
            assertTrue(titles[position], screens[position].isInstance(screen));
            assertEquals(titles[position], main.toolbar.getTitle().toString());
        }
        MainFrag themes = (MainFrag) openDrawerEntry(main, 1);
        assertEquals(3, themes.mViewPager.getAdapter().getCount());
    }

    @Test
    public void theThemesPageIsKeptAcrossARotation() {
        MainActivity main = startApp();
        MainFrag themes = (MainFrag) openDrawerEntry(main, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Page 2 differs from the default page 1 checked by themesTab, so a restore that fell back
        // to the default would fail.
        themes.mViewPager.setCurrentItem(2);
        MainActivity rotated = mainController.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, ((MainFrag) rotated.getSupportFragmentManager().findFragmentById(R.id.content_frame)).mViewPager.getCurrentItem());
    }

    @Test
    public void theStoreCardOpensThisPacksStorePage() {
        MainActivity main = startApp();
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.recycler_view);
        layOut(cards);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI must name this app's own package.
        assertEquals("market://details?id=dratavan.theme.vibe", store.getDataString());
    }

    @Test
    public void theHomeCardsAreShownOnceAfterTheViewIsRebuilt() {
        MainActivity main = startApp();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        int count = ((RecyclerView) home.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        // Detaching and attaching destroy and rebuild the fragment's view while keeping the
        // fragment, so a second onCreateView must not add the cards again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(count, ((RecyclerView) home.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void installedLaunchersComeFirstAndApplyThePack() {
        // Only a bare package is installed, with no activities; the install check accepts it, and
        // the installed launcher is expected to move to row 0.
        PackageInfo nova = new PackageInfo();
        nova.packageName = "com.teslacoilsw.launcher";
        shadowOf(context.getPackageManager()).installPackage(nova);
        MainActivity main = startApp();
        LauncherListFragment launchers = themesTab(main, LauncherListFragment.class);
        RecyclerView list = (RecyclerView) launchers.getView().findViewById(R.id.recycler_view);
        layOut(list);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nova", ((android.widget.TextView) first.findViewById(R.id.launcher_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.apply).getVisibility());
        // Row 3 is a launcher that is not installed, whose apply marker is INVISIBLE rather than
        // GONE.
        View apex = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Apex", ((android.widget.TextView) apex.findViewById(R.id.launcher_title)).getText().toString());
        assertEquals(View.INVISIBLE, apex.findViewById(R.id.apply).getVisibility());

        // Tapping the row opens ApplyActivity with the title and install state as extras, and that
        // same intent is then used to build ApplyActivity.
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Nova", open.getStringExtra("extra_name"));
        assertTrue(open.getBooleanExtra("extra_installed", false));

        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) apply.findViewById(R.id.recycler_view);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent applyIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", applyIntent.getAction());
        // The apply intent must carry this app's package under the launcher's icon-theme package
        // key.
        assertEquals("dratavan.theme.vibe", applyIntent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
    }

    @Test
    public void theLaunchersAreListedOnceAfterTheThemesPagerIsRebuilt() {
        MainActivity main = startApp();
        LauncherListFragment launchers = themesTab(main, LauncherListFragment.class);
        // Setting LoadBoolean and running a splash until it finishes reloads the data as a cold
        // start would; the pause and resume that follow rebuild the pager, and the list must still
        // hold exactly one row per launcher title.
        LoadBoolean.setValue(true);
        waitFor(Robolectric.buildActivity(StartActivity.class).setup().get()::isFinishing);
        mainController.pause().resume();
        RecyclerView list = (RecyclerView) launchers.getView().findViewById(R.id.recycler_view);
        assertEquals(context.getResources().getStringArray(R.array.launcher_titles).length, list.getAdapter().getItemCount());
    }

    @Test
    public void aLauncherThatIsNotInstalledOpensItsStorePage() {
        Intent open = new Intent(context, ApplyActivity.class).putExtra("extra_name", "Apex").putExtra("extra_installed", false);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) apply.findViewById(R.id.recycler_view);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With the launcher absent, the first row opens the store page for that launcher's package
        // instead of applying.
        assertEquals("market://details?id=com.anddoes.launcher", shadowOf(apply).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMoreCardStartsItsStoreSearch() {
        MainActivity main = startApp();
        MoreFrag more = themesTab(main, MoreFrag.class);
        ListView cards = (ListView) more.getView().findViewById(R.id.cardsList);
        // Eight cards are listed, and position 6 is the one whose store search is checked.
        assertEquals(8, cards.getAdapter().getCount());
        cards.performItemClick(null, 6, 6);
        // Spaces in the search query are encoded as %20.
        assertEquals("https://play.google.com/store/search?q=examplestudio%20zooper%20skins&c=apps",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactSendsTheTypedMessageByMail() {
        MainActivity main = startApp();
        ContactFragment contact = themesTab(main, ContactFragment.class);
        EditText message = (EditText) contact.getView().findViewById(R.id.editText);
        message.setText("Please add my bank app");
        // The floating button wraps an ACTION_SEND mail holding the typed text in a chooser.
        main.findViewById(R.id.fab_contact).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient list must hold exactly the app's one address.
        assertEquals(Arrays.asList(context.getString(R.string.app_email)), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(context.getString(R.string.app_name)));
        assertEquals("Please add my bank app", mail.getStringExtra(Intent.EXTRA_TEXT));

        // After pause and resume, the same EditText instance must be empty again.
        mainController.pause().resume();
        assertEquals("", message.getText().toString());
    }
}
