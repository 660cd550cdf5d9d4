/*
 * Answers whether another package is installed by asking the package manager for its info, and
 * builds and starts the launcher-specific intent that tells a home screen to use this app's icons.
 * getInstallStatus returns a localized string rather than a boolean. applyLauncher matches a
 * displayed launcher title against string resources, puts this app's package name under that
 * launcher's own extra key, and starts the intent in a new task. A title that matches no branch,
 * or a launcher that rejects the intent, ends in a warning log rather than an exception.
 */
package dratavan.theme.vibe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import dratavan.theme.vibe.R;

/**
 * Install checks for other apps, and the intents that hand this icon pack to a launcher.
 */
public final class PackageUtils {

    private static final String TAG = "PackageUtils";

    /**
     * Returns the "installed" string when the package is installed, "not_installed" otherwise.
     */
    public static String getInstallStatus(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup succeeds matters, and an
            // unknown package throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Sends the apply intent of the launcher with this title, naming this pack's package.
     */
    public static void applyLauncher(Context context, String launcherTitle) {
        // The app's own package name is the value every branch hands to the launcher as the pack
        // to apply.
        String pack = context.getPackageName();
        Intent intent = null;
        if (launcherTitle.equals(context.getString(R.string.launcher_action))) {
            // getLaunchIntentForPackage returns null when that package has no launchable activity,
            // so the extra is only added when an intent exists, and a null falls through to the
            // warning below.
            intent = context.getPackageManager().getLaunchIntentForPackage("com.actionlauncher.playstore");
            if (intent != null) intent.putExtra("apply_icon_pack", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_adw))) {
            intent = new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_apex))) {
            intent = new Intent("com.anddoes.launcher.SET_THEME")
                    .putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_atom))) {
            intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS")
                    .setPackage("com.dlto.atom.launcher").putExtra("packageName", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_go))) {
            intent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction")
                    .putExtra("type", 1).putExtra("pkgname", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_next))) {
            intent = new Intent("com.gtp.nextlauncher.MyThemes.mythemeaction")
                    .putExtra("type", 1).putExtra("pkgname", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_nova))) {
            intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                    .setPackage("com.teslacoilsw.launcher")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
        } else if (launcherTitle.equals(context.getString(R.string.launcher_smart))) {
            intent = new Intent("ginlemon.smartlauncher.setGSLTHEME").putExtra("package", pack);
        }
        // Reached both when no title matched and when the first branch found no launch intent.
        if (intent == null) {
            Log.w(TAG, "no apply intent for " + launcherTitle);
            return;
        }
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // RuntimeException covers ActivityNotFoundException when nothing handles the action, so an
        // absent launcher only logs.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "launcher did not take the apply intent", e);
        }
    }
}
