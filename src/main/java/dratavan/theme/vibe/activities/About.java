/*
 * About screen with four text links, each of which sends an analytics button event and then fires
 * an ACTION_VIEW intent. Two links open web pages and two open a store search through the market
 * scheme. The store links catch a missing store app and show a toast. A screen view is reported
 * every time the screen becomes visible.
 */
package dratavan.theme.vibe.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.util.ThemeUtils;

public class About extends Activity
{
    final String TAG = "About";

	@Override
    public void onStart() {
      super.onStart();
      // Sends an app-view hit whose "&cd" field names this screen "About". Because it runs in
      // onStart, coming back from an opened link counts as another view.
      ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", "About").build());
    }
	 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// The theme is applied before super.onCreate and setContentView, so the layout inflates
    	// with the chosen theme.
    	ThemeUtils.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        
		TextView textview = (TextView) findViewById(R.id.visitbigdxblog);
  	  	textview.setOnClickListener(new View.OnClickListener() {
      	@Override	  	
      		public void onClick(View v)
      		{	
      			// The event is sent before the intent fires, so the tap is counted even if the
      			// page never opens.
      			ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "visit_designer_one_blog", null).build());
      			Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("http://designer-one.example/"));
      		    startActivity(intent);
      		}
      	});
  	  	
      	TextView textview1 = (TextView) findViewById(R.id.visitbigdxthemes); 
      	 textview1.setOnClickListener(new View.OnClickListener() {	 
      		@Override
      		public void onClick(View v)
      		{	
    			ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "visit_designer_one_playstore", null).build());
      			// The market scheme is handled by an installed store app; with none present,
      			// startActivity throws ActivityNotFoundException and a toast says so.
      			Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:DesignerOne"));
      			try {
      				startActivity(intent);
      			} catch (ActivityNotFoundException e) {
      				Toast.makeText(About.this, R.string.playstore, Toast.LENGTH_SHORT).show();
      			}
      		}
      	});
      	 
    	TextView textview2 = (TextView) findViewById(R.id.visitslcblog);
      	 textview2.setOnClickListener(new View.OnClickListener() {	 
          		@Override	  	
          		public void onClick(View v)
          		{	
          			ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "visit_designer_two_blog", null).build());
          			Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("http://designer-two.example/"));
          		    startActivity(intent);
          		}
          	});
      	 
      	TextView textview3 = (TextView) findViewById(R.id.visitslcthemes);
    	 textview3.setOnClickListener(new View.OnClickListener() {	 
          		@Override
          		public void onClick(View v)
          		{	
          			ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action","button_press", "visit_designer_two_website", null).build());
          			// Store search, guarded by the same catch and toast as the other store link.
          			Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:DesignerTwo"));
          			try {
          				startActivity(intent);
          			} catch (ActivityNotFoundException e) {
          				Toast.makeText(About.this, R.string.playstore, Toast.LENGTH_SHORT).show();
          			}
          		}
          	});
    }

	 @Override
		  public void onBackPressed()
		  {
			 // Finishes only this screen, returning to whichever activity lies beneath it in the
			 // task.
			 this.finish();
		  }
}
