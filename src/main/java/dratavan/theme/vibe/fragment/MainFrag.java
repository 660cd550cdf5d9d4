package dratavan.theme.vibe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.fragment.adapters.MainFragmentAdapter;
import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * Hosts the main ViewPager; the page it shows on resume comes from the static mFragment, which
 * setCurrentTab writes.
 */
public class MainFrag extends Fragment {
	private final String TAG = "MainFrag";
	private static final String TAG2 = "MainFrag";
	public MainFragmentAdapter mSectionsPagerAdapter;
	public ViewPager mViewPager;
	public static int mFragment = 1;
	public int current_frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		// Sets the activity theme before super.onCreate so views inflated afterwards pick it up.
		ThemeUtils.onActivityCreateSetTheme(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i(TAG, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		mSectionsPagerAdapter = new MainFragmentAdapter(
				getChildFragmentManager(), getActivity());
		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// A fresh start opens page 1; a restore goes back to the page saved under "currentfrag",
		// which is also the page onResume moves to.
		if (savedInstanceState == null)
			mViewPager.setCurrentItem(1);
		else {
			current_frag = savedInstanceState.getInt("currentfrag");
			mViewPager.setCurrentItem(current_frag);
			setCurrentTab(current_frag);
		}
	}

	/**
	 * Static, so it can be called with no instance; the value is shared by every MainFrag, set
	 * again by a restore, and read in onResume.
	 */
	public static void setCurrentTab(int currentfragment) {
		Log.i(TAG2, "setCurrentTab");
		MainFrag.mFragment = currentfragment;
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		ThemeApp.getGaTracker().send(
				MapBuilder.createAppView().set("&cd", "MainFrag").build());
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// When IconBoolean is set, the adapter is rebuilt and the flag cleared, so the rebuild
		// happens once per set.
		if (IconBoolean.getValue()) {
			mSectionsPagerAdapter = new MainFragmentAdapter(
					getChildFragmentManager(), getActivity());
			// Looks the pager up through the activity rather than this fragment's view, so
			// R.id.pager must be found there.
			mViewPager = (ViewPager) getActivity().findViewById(R.id.pager);
			mViewPager.setAdapter(mSectionsPagerAdapter);
			IconBoolean.setValue(false);
		}
		// Copies the static value now, so a later setCurrentTab does not change the page this post
		// moves to.
		final int pos = mFragment;
		// Waits 100 ms so the page change runs after the pager has its adapter; mFragment defaults
		// to page 1 if never set.
		mViewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(pos);
			}
		}, 100);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Read from mViewPager, so this assumes onViewCreated has already run.
		int currentfrag = mViewPager.getCurrentItem();
		outState.putInt("currentfrag", currentfrag);
	}
}
