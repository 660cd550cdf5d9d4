/*
 * Placeholder screen that shows the activity's shared progress spinner while it is on screen. The
 * spinner is looked up in the hosting activity, not in this fragment's layout. It is made visible
 * in onViewCreated and hidden again in onDestroyView, so the activity layout must contain
 * base_progressSpinner.
 */
package dratavan.theme.vibe.icons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;

public final class LoadingFragment extends Fragment {

  ProgressBar progressBar;

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_loading, container, false);
  }

  @Override public final void onViewCreated(View view,
      Bundle savedInstanceState) {
    progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override public final void onStart() {
    super.onStart();
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UI", "open").setLabel("loading").build());
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    // INVISIBLE hides the spinner but keeps its space in the activity layout.
    progressBar.setVisibility(View.INVISIBLE);

  }
}
