/*
 * Shown when wallpapers are unavailable, this screen offers a retry button that switches to
 * WallpaperListFragment once WallpaperCache.groups is filled. A click hides the text and button
 * and shows the activity's shared spinner. If groups is already set, it switches at once.
 * Otherwise it calls ThemeApp.loadWallpapers and checks again 5 s later on the handler, which
 * either shows the list or replaces this screen with a fresh WallpaperRetryFragment.
 */
package dratavan.theme.vibe.icons;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.MainActivity;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.core.wallpaper.WallpaperCache;
import dratavan.theme.vibe.core.wallpaper.WallpaperGroup;

public final class WallpaperRetryFragment extends Fragment implements View.OnClickListener {

  TextView retryText;
  Button retryButton;
  ProgressBar progressBar;

  /**
   * A Handler built with no arguments uses the looper of the thread that creates the fragment, so
   * the delayed runnable runs on that thread.
   */
  Handler handler = new Handler();

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wallpaper_retry, container, false);
  }

  @Override public final void onViewCreated(View view,
      Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = super.getArguments();
    retryText = (TextView) view.findViewById(R.id.text_retry);
    retryButton = (Button) view.findViewById(R.id.button_retry);
    // The spinner belongs to the hosting activity's layout, which is shared with the other
    // screens.
    progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
    retryButton.setOnClickListener(this);
    if(arguments != null && arguments.get("") != null) {
      retryText.setText(arguments.getString(""));
    }
  }

  @Override public final void onStart() {
    super.onStart();
    Analytics.getInstance()
        .getTracker(Analytics.TrackerType.APP)
        .send(new HitBuilders.EventBuilder("UI", "Open").setLabel("retry").build());
  }

  @Override public final void onClick(View v) {
    progressBar.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.INVISIBLE);
    retryText.setVisibility(View.INVISIBLE);

    if(WallpaperCache.groups != null) {
      progressBar.setVisibility(View.GONE);
      WallpaperListFragment fragment = new WallpaperListFragment();
      Bundle bundle = new Bundle();
      // Only the first group's images are passed to the list, so groups must hold at least one
      // entry.
      bundle.putSerializable("WallpaperFrag_data", WallpaperCache.groups.get(0).images);
      fragment.setArguments(bundle);
      ((MainActivity) getActivity()).showFragment(fragment, "wallpaper", true, 2,
          getString(R.string.drawer_wallpaper));
    } else {
      progressBar.setVisibility(View.VISIBLE);
      // The result of the load is not awaited. The runnable below simply reads
      // WallpaperCache.groups again once the delay has passed.
      ThemeApp.loadWallpapers();
      Runnable runnable = new Runnable() {
        @Override public void run() {
          WallpaperListFragment fragment = new WallpaperListFragment();
          Bundle bundle = new Bundle();
          ArrayList<WallpaperGroup> groups = WallpaperCache.groups;
          // If groups is still null after the delay, the screen is replaced by a new retry
          // fragment under the "retry" tag, which shows the button again.
          if(WallpaperCache.groups == null) {
            ((MainActivity) getActivity())
                .showFragment(new WallpaperRetryFragment(), "retry", false, 99,
                    getString(R.string.retry));
          } else {
            bundle.putSerializable("WallpaperFrag_data", groups.get(0).images);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity())
                .showFragment(fragment, "wallpaper", true, 2,
                    getString(R.string.drawer_wallpaper));
            progressBar.setVisibility(View.GONE);
          }
        }
      };
      // The runnable uses getActivity() when it fires, so onDestroyView removes it if the screen
      // goes within those 5 s.
      handler.postDelayed(runnable, 5000);
    }
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    handler.removeCallbacksAndMessages(null);
    // Hides the shared spinner so it does not stay visible after this screen is gone.
    progressBar.setVisibility(View.GONE);
  }
}
