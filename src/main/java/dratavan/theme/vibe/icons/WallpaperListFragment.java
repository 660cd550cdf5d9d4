/*
 * Lists the WallpaperImage entries from the "WallpaperFrag_data" argument and lets the user open
 * one full-screen or change how many columns the list uses. The column count is stored in
 * ColumnPrefs. onViewCreated reads it to pick a layout manager, and the Columns menu dialog writes
 * it. The dialog then detaches and re-attaches this fragment, found by its "wallpaper" tag, so
 * that onViewCreated runs again with the new count. A tap logs an event, stops the image loader
 * and starts WallpaperFullActivity with the chosen image.
 */
package dratavan.theme.vibe.icons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.WallpaperFullActivity;
import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.adapter.ItemClickListener;
import dratavan.theme.vibe.adapter.WallpaperListAdapter;
import dratavan.theme.vibe.util.ColumnPrefs;
import dratavan.theme.vibe.util.ThemeUtils;

public final class WallpaperListFragment extends Fragment implements ItemClickListener {

  /**
   * Adapter positions in onItemClick index directly into this list.
   */
  private ArrayList<WallpaperImage> wallpapers;
  RecyclerView recyclerView;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // For a retained fragment, onCreate is not called again after a configuration change, so
    // wallpapers keeps the value read here.
    setRetainInstance(true);
    Bundle arguments = super.getArguments();
    wallpapers =
        (ArrayList<WallpaperImage>) arguments.getSerializable("WallpaperFrag_data");
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wall_list, container, false);
  }

  @Override public final void onViewCreated(View view,
      Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);
    // A stored 1 gives a single-column list and 2 gives a two-column grid. Any other value falls
    // through to three columns.
    if(ColumnPrefs.getColumns(getActivity()) == 1) {
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    } else if(ColumnPrefs.getColumns(getActivity()) == 2) {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }
    WallpaperListAdapter adapter = new WallpaperListAdapter(getActivity(), wallpapers);
    adapter.listener = this;
    recyclerView.setAdapter(adapter);
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    YoYo.with(Techniques.SlideInUp).duration(1000).playOn(recyclerView);
  }

  @Override public final void onStart() {
    super.onStart();
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UI", "Open").setLabel("wallpaper").build());
  }

  @Override public final void onItemClick(int position) {
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UX", "View Wallpaper")
            .setLabel(wallpapers.get(position).name)
            .build());
    // Stop the image loader's pending work before opening the full-screen view, so queued loads do
    // not compete with it.
    ImageLoader.getInstance().stop();
    Intent intent = new Intent(getActivity(), WallpaperFullActivity.class);
    // The chosen WallpaperImage itself is passed as the extra, so it must be serializable like the
    // list it came from.
    intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
    startActivity(intent);
  }

  @Override public final void onPrepareOptionsMenu(Menu menu) {
    MenuInflater inflater = getActivity().getMenuInflater();
    inflater.inflate(R.menu.wall_menu, menu);
    MenuItem grid_menu = menu.findItem(R.id.menu_item_columns);
    // Forces the columns item to always appear on the action bar instead of in the overflow.
    grid_menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // The item is matched by its title text, so the menu item's title must be exactly "Columns".
    if(item.getTitle().equals("Columns")) {
      Theme theme = ThemeUtils.getThemeMode(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK;
      int currentSelection;
      // Maps the stored count to the dialog's preselected index: 1 gives 0, 2 gives 1, and
      // anything else gives 2. This is the inverse of the mapping in onSelection.
      if(ColumnPrefs.getColumns(getActivity()) == 1) {
        currentSelection = 0;
      } else if(ColumnPrefs.getColumns(getActivity()) == 2) {
        currentSelection = 1;
      } else {
        currentSelection = 2;
      }
      new MaterialDialog.Builder(getActivity()).title("Columns").items(
          getResources().getStringArray(R.array.column_options))
          .content("")
          .itemsCallbackSingleChoice(currentSelection, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
              Analytics.getInstance()
                  .getTracker(Analytics.TrackerType.APP)
                  .send(new HitBuilders.EventBuilder("UX", "Wallpaper Column Change")
                      .setLabel(Integer.toString(which))
                      .build());
              // Index 0 stores 1 column, index 1 stores 2, and any other index stores 3.
              if(which == 0) {
                ColumnPrefs.setColumns(getActivity(), 1);
              } else if(which == 1) {
                ColumnPrefs.setColumns(getActivity(), 2);
              } else {
                ColumnPrefs.setColumns(getActivity(), 3);
              }

              // Detach and re-attach to rebuild the list with the new column count
              Fragment frg = getFragmentManager().findFragmentByTag("wallpaper");
              final FragmentTransaction ft = getFragmentManager().beginTransaction();
              ft.detach(frg);
              ft.attach(frg);
              ft.commit();
              dialog.dismiss();
              // Returning true tells the dialog the selection is accepted.
              return true;
            }
          })
          .positiveText(getString(R.string.okay))
          .theme(theme)
          .build()
          .show();
      // Returning true marks the menu event as handled here, so it is not passed on.
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
