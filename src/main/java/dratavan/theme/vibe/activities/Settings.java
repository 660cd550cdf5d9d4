/*
 * Settings screen with two lists whose rows open radio-choice dialog fragments. Each dialog is
 * opened by a get method that reads the saved choice from its own preferences file ("app_theme",
 * "remove_app" or "drawer_slide") under the key "position", defaulting to 0. It passes that value
 * to the dialog in a Bundle. When the user confirms, the dialog calls the matching onPositiveClick
 * method, which commits the new position to the same file and applies any side effect. The next
 * opening then preselects that position, closing the loop. Back and the up arrow both return to
 * MainActivity.
 */
package dratavan.theme.vibe.activities;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.MainActivity;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.activities.adapter.ListArrayAdapter;
import dratavan.theme.vibe.dialog.settings.AppThemeDialog;
import dratavan.theme.vibe.dialog.settings.DrawerSlideDialog;
import dratavan.theme.vibe.dialog.settings.RemoveAppDialog;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * The three listener interfaces are what the dialogs call back into with the chosen position.
 */
public class Settings extends FragmentActivity implements AppThemeDialog.AlertPositiveListener_app_theme, DrawerSlideDialog.AlertPositiveListener_nav_drawer, RemoveAppDialog.AlertPositiveListener_remove_app
{
    final String TAG = "Settings";
    
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		ThemeUtils.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        
        // getActionBar returns null when the theme has no action bar, so the up arrow is enabled
        // only when one exists.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        ListView listview_theme_app = (ListView) findViewById(R.id.listview_theme_app);
        ListView listview_navigation = (ListView) findViewById(R.id.listview_navigation);
		String[] header_theme_app = getResources().getStringArray(R.array.settings_theme_app);
        String[] header_navigation = getResources().getStringArray(R.array.settings_navigation);
        String[] details_theme_app = getResources().getStringArray(R.array.settings_details_theme_app);
        String[] details_navigation = getResources().getStringArray(R.array.settings_details_navigation);
        
        ListArrayAdapter adapter_theme_app = new ListArrayAdapter(this, header_theme_app, details_theme_app);
        listview_theme_app.setAdapter(adapter_theme_app);
        
        ListArrayAdapter adapter_navigation = new ListArrayAdapter(this, header_navigation, details_navigation);
        listview_navigation.setAdapter(adapter_navigation);
        
        listview_theme_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// Both rows of this list send the same "change_app_theme" label, so the event does
            	// not tell them apart.
            	ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "change_app_theme", null).build());
            	// Row 0 opens the theme dialog and row 1 opens the remove-icon dialog. Any other
            	// position does nothing.
            	switch (position)
            	{
            		case 0: {
            			getAppTheme();
            			break; 
            		}		
            		case 1: {
            			getRemoveApp();
            			break; 
            		}
            	}
            }
         });
        
        listview_navigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "change_navigation", null).build());
            	// Only row 0 is handled here. Any other row only sends the analytics event.
            	switch (position) {
            		case 0: {
            			getDrawerSlide();
            			break; 
        			}			
        		}
			}   	
		});
    }


	@Override
	 public boolean onPrepareOptionsMenu(Menu menu)
	 {
		Log.i(TAG, "onPrepareOptionsMenu");
		// onPrepareOptionsMenu runs before each display of the menu, and inflating adds items.
		// Clearing first prevents the items from being added again each time.
		menu.clear();
		getMenuInflater().inflate(R.menu.settings_menu,menu);
		return super.onPrepareOptionsMenu(menu);
	 }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		Log.i(TAG, "onOptionsItemSelected");
		switch (item.getItemId())
		{
			case R.id.about:
				Intent launchNewIntent = new Intent(this, About.class);
				startActivity(launchNewIntent);
				return true;

			case android.R.id.home:
				// The up arrow is routed through onBackPressed, so it takes the same path back to
				// MainActivity.
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	 }
	 
	@Override
	public void onPositiveClick_nav_drawer(int position)
	{	
		SharedPreferences sharedPreferences = getSharedPreferences("drawer_slide", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// getDrawerSlide reads this value the next time it opens the dialog, so the dialog
		// preselects the last confirmed choice.
		editor.putInt("position", position);
		editor.commit(); 
		
	}
	@Override
	public void onPositiveClick_app_theme(int position)
	{	
		SharedPreferences sharedPreferences = getSharedPreferences("app_theme", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("position", position);
		editor.commit(); 
		
		// Position 0 selects theme 0 and position 1 selects theme 1. Any other position is still
		// saved but changes no theme.
		if(position == 0)
			ThemeUtils.changeToTheme(this, 0);
		if(position == 1)
			ThemeUtils.changeToTheme(this, 1);
	}
	@Override
	public void onPositiveClick_remove_app(int position)
	{	
		SharedPreferences sharedPreferences = getSharedPreferences("remove_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("position", position);
		editor.commit(); 
		
		// Position 0 disables the component named after the package plus ".StartActivity", so the
		// system can no longer start it, and position 1 enables it again. DONT_KILL_APP keeps the
		// running process alive while the change takes effect.
		if(position == 0)
		{
			ComponentName componentToDisable = new ComponentName(getPackageName(), getPackageName() + ".StartActivity");
			getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			Toast.makeText(this, getString(R.string.removeiconconfirm), Toast.LENGTH_LONG).show();
		}
		if(position == 1)
		{
			ComponentName componentToDisable = new ComponentName(getPackageName(), getPackageName() + ".StartActivity");
			getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			Toast.makeText(this, getString(R.string.undo_removeiconconfirm), Toast.LENGTH_LONG).show();
		}
	}
	

@Override
public void onBackPressed()
{
    Intent intent = new Intent(this, MainActivity.class);
    // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the activities
    // above it are removed. finish then drops this screen as well.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
}
	 
	 public void getAppTheme()
	 {
		FragmentManager fm = getSupportFragmentManager();
        AppThemeDialog alert_theme = new AppThemeDialog();
        Bundle b = new Bundle();
        // Returns 0 when no choice was ever saved, so the dialog first shows the first option
        // selected.
        int prefPosition = getSharedPreferences("app_theme", Context.MODE_PRIVATE).getInt("position", 0);    
        b.putInt("position", prefPosition);
        alert_theme.setArguments(b);
        alert_theme.show(fm, "app_theme_radio");
	 }
	 public void getRemoveApp()
	 {
		FragmentManager fm = getSupportFragmentManager();
        RemoveAppDialog alert_remove = new RemoveAppDialog();
        Bundle b = new Bundle();
        int prefPosition = getSharedPreferences("remove_app", Context.MODE_PRIVATE).getInt("position", 0);    
        b.putInt("position", prefPosition);
        alert_remove.setArguments(b);
        alert_remove.show(fm, "remove_app_radio");
	 }
	 public void getDrawerSlide()
	 {
		FragmentManager fm = getSupportFragmentManager();
        DrawerSlideDialog alert_drawer_slide = new DrawerSlideDialog();
        Bundle b = new Bundle();
        int prefPosition = getSharedPreferences("drawer_slide", Context.MODE_PRIVATE).getInt("position", 0);    
        b.putInt("position", prefPosition);
        alert_drawer_slide.setArguments(b);
        alert_drawer_slide.show(fm, "drawer_slide_radio");
	 }
	 
}
