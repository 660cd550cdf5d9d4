package dratavan.theme.vibe.core.icon;

import java.util.ArrayList;

/**
 * The icon pager's six sections: 1 new, 2 apps, 3 games, 4 system, 5 misc, 6 every icon of the
 * pack. ThemeApp sets them as the loading tasks finish.
 */
public final class IconCatalog {
    public static ArrayList<Integer> section1Icons = new ArrayList<>();
    public static ArrayList<Integer> section2Icons = new ArrayList<>();
    public static ArrayList<Integer> section3Icons = new ArrayList<>();
    public static ArrayList<Integer> section4Icons = new ArrayList<>();
    public static ArrayList<Integer> section5Icons = new ArrayList<>();
    public static ArrayList<Integer> section6Icons = new ArrayList<>();
}
