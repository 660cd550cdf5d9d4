package dratavan.theme.vibe.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Hands a chosen icon back to the launcher that asked for one, and closes the picker.
 */
public final class IconApplier {

    public static void apply(Activity activity, int iconRes) {
        Intent result = new Intent();
        result.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), iconRes));
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
