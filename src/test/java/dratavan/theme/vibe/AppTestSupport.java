package dratavan.theme.vibe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import dratavan.theme.vibe.core.wallpaper.WallpaperCache;
import dratavan.theme.vibe.fragment.icons.ClickBoolean;
import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;

/**
 * Shared steps of the app's tests: the process-wide flags start cleared, background tasks are
 * waited for, and the app is started the way a launcher starts it.
 */
public abstract class AppTestSupport {

    protected Context context;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void clearProcessState() {
        context = RuntimeEnvironment.getApplication();
        LoadBoolean.setValue(false);
        ClickBoolean.setValue(false);
        IconBoolean.setValue(false);
        WallpaperCache.groups = null;
        try {
            java.lang.reflect.Field searchIcons = ThemeApp.class.getDeclaredField("searchIcons");
            searchIcons.setAccessible(true);
            searchIcons.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Tells whether a text is shown anywhere under the view, as in a snackbar. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Starts the splash screen and waits for the intent it starts. */
    protected Intent runSplash(StartActivity splash) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app from its launcher icon and returns the main screen it opens. */
    protected MainActivity startApp() {
        Intent next = runSplash(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertNotNull(next);
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    /** Lays a list out on a phone-sized screen so that its rows exist. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Chooses a drawer entry and returns the screen shown for it. */
    protected static Fragment openDrawerEntry(MainActivity main, int position) {
        main.drawerList.performItemClick(null, position, position);
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
