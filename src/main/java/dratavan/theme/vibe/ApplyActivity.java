/*
 * Shows one row for a launcher and acts on its tap. onCreate reads the launcher name and the
 * installed flag from the starting intent and builds an apply row or an install row from them.
 * onItemClick uses the same flag: it hands the launcher name to PackageUtils.applyLauncher, or
 * looks up the launcher's package and opens its store page.
 */
package dratavan.theme.vibe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import dratavan.theme.vibe.adapter.ApplyAdapter;
import dratavan.theme.vibe.adapter.ApplyItem;
import dratavan.theme.vibe.adapter.ItemClickListener;
import dratavan.theme.vibe.util.PackageUtils;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * For the launcher named in "extra_name": a row that applies the pack when the launcher is
 * installed ("extra_installed"), or one that opens the launcher's store page.
 */
public class ApplyActivity extends Activity implements ItemClickListener {

    /**
     * Set in onCreate from the intent and read again in onItemClick, so the tap acts on the same
     * launcher and flag the row was built from.
     */
    String launcherName;
    boolean installed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        launcherName = getIntent().getStringExtra("extra_name");
        installed = getIntent().getBooleanExtra("extra_installed", false);
        setTitle(launcherName);

        // The adapter holds exactly one row, so onItemClick ignores the position it is given.
        ApplyAdapter adapter = new ApplyAdapter(this);
        if (installed) {
            adapter.items.add(new ApplyItem(getString(R.string.apply_title, launcherName), getString(R.string.apply_content)));
        } else {
            adapter.items.add(new ApplyItem(getString(R.string.install_title, launcherName), getString(R.string.install_content)));
        }
        adapter.clickListener = this;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        if (installed) {
            PackageUtils.applyLauncher(this, launcherName);
        } else {
            // launcher_titles and launcher_packages are read as parallel arrays: the name's index
            // among the titles picks the package at the same index. For example, a name at index 2
            // opens the store page of the third package.
            int index = Arrays.asList(getResources().getStringArray(R.array.launcher_titles)).indexOf(launcherName);
            String launcherPackage = getResources().getStringArray(R.array.launcher_packages)[index];
            // A market: URI is handled by the installed store app, which opens the details page
            // for that package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcherPackage)));
        }
    }
}
