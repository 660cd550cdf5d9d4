/*
 * Builds the launcher picker: a grid of cards taken from three parallel resource arrays of titles,
 * package names and card icons, with installed launchers listed before the rest. launcherItems
 * holds that ordered list. It is copied into the LauncherListAdapter, and onItemClick also uses it
 * to turn a position back into a title and installed flag, which are sent to ApplyActivity. The
 * slide-in animation in onActivityCreated needs recyclerView, which onViewCreated sets first.
 */
package dratavan.theme.vibe.icons;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.vibe.ApplyActivity;
import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.adapter.ItemClickListener;
import dratavan.theme.vibe.adapter.LauncherItem;
import dratavan.theme.vibe.adapter.LauncherListAdapter;
import dratavan.theme.vibe.util.PackageUtils;

public final class LauncherListFragment extends Fragment implements ItemClickListener {

  /**
   * Filled afresh in each onViewCreated. Positions from the adapter index into it.
   */
  final ArrayList<LauncherItem> launcherItems = new ArrayList<>();
  RecyclerView recyclerView;

  @Override public final View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_launcher_list, container, false);
  }

  @Override public final void onViewCreated(View view,
      Bundle savedInstanceState) {

    // All three arrays are read with the same index i, so they must list launchers in the same
    // order. The packages and icons arrays also need at least as many entries as the titles array.
    String[] launcherTitles = getResources().getStringArray(R.array.launcher_titles);
    String[] launcherPackages = getResources().getStringArray(R.array.launcher_packages);
    TypedArray ta = getResources().obtainTypedArray(R.array.launcher_card_icons);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager =
        new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_launcher));
    recyclerView.setLayoutManager(linearLayoutManager);

    // Clearing first stops a recreated view from appending a second copy of every launcher.
    launcherItems.clear();
    // The first pass adds only launchers whose install status equals the installed string, and the
    // second pass adds the rest. For example, titles A, B and C with only C installed become C, A,
    // B.
    for (int i = 0; i < launcherTitles.length; i++) {
      if (PackageUtils.getInstallStatus(getActivity(), launcherPackages[i]).equals(getString(R.string.installed))) {
        LauncherItem mLauncherItem =
            new LauncherItem(launcherTitles[i], ta.getResourceId(i, -1), true);
        launcherItems.add(mLauncherItem);
      }
    }

    for (int i = 0; i < launcherTitles.length; i++) {
      if (!PackageUtils.getInstallStatus(getActivity(), launcherPackages[i]).equals(getString(R.string.installed))) {
        LauncherItem mLauncherItem =
            new LauncherItem(launcherTitles[i], ta.getResourceId(i, -1), false);
        launcherItems.add(mLauncherItem);
      }
    }

    LauncherListAdapter mLauncherListAdapter = new LauncherListAdapter(getActivity());
    mLauncherListAdapter.items.clear();
    mLauncherListAdapter.items.addAll(launcherItems);
    mLauncherListAdapter.notifyDataSetChanged();
    mLauncherListAdapter.listener = this;
    recyclerView.setAdapter(mLauncherListAdapter);
    // The TypedArray is recycled only after both loops have finished reading it.
    ta.recycle();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    YoYo.with(Techniques.SlideInUp).duration(1000).playOn(recyclerView);
  }

  @Override public final void onStart() {
    super.onStart();
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UI", "Open").setLabel("launcher").build());
  }

  @Override public final void onItemClick(int position) {
    String launcherName = launcherItems.get(position).title;
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UX", "View Launcher")
            .setLabel(launcherName)
            .build());
    Intent applyActivity = new Intent(getActivity(), ApplyActivity.class);
    applyActivity.putExtra("extra_name", launcherName);
    // Reads the flag from the reordered list, so it matches the card the user actually tapped.
    applyActivity.putExtra("extra_installed", launcherItems.get(position).installed);
    getActivity().startActivity(applyActivity);
  }
}
