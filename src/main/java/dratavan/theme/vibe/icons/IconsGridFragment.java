/*
 * Turns a list of drawable resource ids from the fragment arguments into a grid of icons and
 * reacts to taps on them. onCreate reads the ids, and onViewCreated wraps each one in a
 * ResourceItem and hands them to a LauncherIconAdapter that calls back into onItemClick. The
 * iconIds list connects the two steps: adapter positions index straight into it, so the adapter
 * items and iconIds must stay in the same order. A tap either passes the id to IconApplier or
 * looks up the icon's name through SearchDbHelper and shows it in a preview dialog.
 */
package dratavan.theme.vibe.icons;

import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.core.icon.IconApplier;
import dratavan.theme.vibe.adapter.ItemClickListener;
import dratavan.theme.vibe.adapter.LauncherIconAdapter;
import dratavan.theme.vibe.adapter.ResourceItem;
import dratavan.theme.vibe.fragment.icons.ClickBoolean;
import dratavan.theme.vibe.fragment.icons.search.SearchDbHelper;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * Shows a grid of icon drawables whose resource ids arrive in the "IconsGrid" argument. A click
 * either applies the icon or shows a preview dialog, depending on ClickBoolean.
 */
public final class IconsGridFragment extends Fragment implements ItemClickListener {

  RecyclerView recyclerView;

  /**
   * Set in onCreate from the "IconsGrid" argument and read by both onViewCreated and onItemClick.
   * If that argument is absent it stays null.
   */
  private ArrayList<Integer> iconIds;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    iconIds = (ArrayList<Integer>) getArguments().getSerializable("IconsGrid");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_icons_grid, container, false);
  }

  @Override public final void onViewCreated(View view,
      Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);
    // The column count comes from an integer resource, so it can differ by screen configuration.
    recyclerView.setLayoutManager(
        new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_icon)));

    // Makes one ResourceItem per id in the same order, so adapter position i maps back to
    // iconIds.get(i).
    ArrayList<ResourceItem> mItems = new ArrayList<>();
    for (int i = 0; i < iconIds.size(); i++) {
      mItems.add(new ResourceItem(iconIds.get(i)));
    }
    LauncherIconAdapter adapter = new LauncherIconAdapter(getActivity());
    adapter.items.clear();
    adapter.items.addAll(mItems);
    adapter.notifyDataSetChanged();
    // Registers this fragment so that taps reach onItemClick with the adapter position.
    adapter.clickListener = this;
    recyclerView.setAdapter(adapter);
  }

  @Override public final void onItemClick(int position) {
    // Picking an icon while ClickBoolean is set clears the flag first. Only the first click applies an
    // icon; later clicks open the preview dialog.
    if (ClickBoolean.getValue()) {
      ClickBoolean.setValue(false);
      IconApplier.apply(getActivity(), iconIds.get(position));
    } else {
      // The name comes from the icon search table that the splash screen built
      Cursor query = new SearchDbHelper(getActivity()).open().queryIcon(iconIds.get(position));
      // Any exception thrown while reading the name from the cursor or building the dialog falls
      // to the catch below, which shows a snackbar instead of the preview.
      try {
        String name =
            query.getString(query.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
        Analytics.getInstance()
            .getTracker(Analytics.TrackerType.APP)
            .send(new HitBuilders.EventBuilder("UX", "View Icon").setLabel(name).build());
        MaterialDialog materialDialog =
            new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_icon, true)
                .positiveText(R.string.close)
                .theme(
                    ThemeUtils.getThemeMode(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .callback(new MaterialDialog.ButtonCallback() {
                  @Override public void onPositive(MaterialDialog materialDialog) {
                    materialDialog.dismiss();
                  }
                })
                .build();
        View customView = materialDialog.getCustomView();
        TextView iconName = (TextView) customView.findViewById(R.id.icon_name);
        ImageView icon = (ImageView) customView.findViewById(R.id.icon);
        iconName.setText(name);
        icon.setImageResource(iconIds.get(position));
        materialDialog.show();
      } catch (Exception e) {
        // The snackbar is anchored under the window's content view, so it appears even though this
        // path has no dialog.
        View rootView = getActivity().getWindow().getDecorView();
        View contentView = rootView.findViewById(android.R.id.content);
        Snackbar.make(contentView.findViewById(android.R.id.content), R.string.icon_dialog_not_found,
            Snackbar.LENGTH_LONG).show();
      } finally {
        // Runs on both the dialog path and the snackbar path, so the cursor opened above is closed
        // whether or not the preview appeared.
        query.close();
      }
    }
  }
}
