package com.elritec.unavailable;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.elritec.unavailable.Menus.Main;
import com.elritec.unavailable.Menus.ResponseList;

import java.util.Arrays;

/**
 * Wires the widget's three buttons to their targets and fills in its text through
 * GlobalFunctions.updateWidget.
 */
public class WidgetProvider extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{// called when the widgets need to be updated
		
    	// Perform this loop procedure for each App Widget that belongs to this provider
	    final int N = appWidgetIds.length;
	    Log.i("ExampleWidget", "Updating widgets " + Arrays.asList(new int[][]{ appWidgetIds }));
	    for (int i=0; i<N; i++) 
	    {
	    	int appWidgetId = appWidgetIds[i];
	    	RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
	    	
	    	// Create an intent to open the setup activity
	    	Intent intentSettings = new Intent(context.getApplicationContext(), Main.class);
	    	// Wrap it in a pending intent
	    	PendingIntent pendingIntentSettings = PendingIntent.getActivity(context, 0, intentSettings, 0);
	    	// Attach an on-click listener to the icon to open settings
	    	views.setOnClickPendingIntent(R.id.open_button, pendingIntentSettings);
	    	
	    	//do the whole response menu thing
	    	Intent intentResponse = new Intent(context.getApplicationContext(), ResponseList.class);
	    	// Wrap it in a pending intent
	    	PendingIntent pendingIntentResponse = PendingIntent.getActivity(context, 0, intentResponse, 0);
	    	// Attach an on-click listener to the icon
	    	views.setOnClickPendingIntent(R.id.response_button, pendingIntentResponse);
	    	
	    	// create intent for the enable/disable button
	    	Intent intentEnable = new Intent(context.getApplicationContext(), WidgetControl.class);
	    	// wrap it in a pending intent
	    	PendingIntent pendingIntentEnable = PendingIntent.getService(context, 0, intentEnable, 0);
	    	// Attach an on-click listener to the icon
	    	views.setOnClickPendingIntent(R.id.toggle_button, pendingIntentEnable);
	    	
	    	appWidgetManager.updateAppWidget(appWidgetId, views);
	    	
	    	// get the preferences
	    	SharedPreferences mPrefs = context.getSharedPreferences(Consts.PREF_FILE_NAME, Context.MODE_PRIVATE);
			Boolean bolEnabled = mPrefs.getBoolean(Consts.enabled, Consts.enabledDef);
			String strCurrentResponse = mPrefs.getString(Consts.responseMessage, (String)context.getText(R.string.default_response));
			
			// This sets the label and toggle text on every instance at once, over the click
			// handlers applied per id above.
			GlobalFunctions.updateWidget(context, bolEnabled, strCurrentResponse);	// call update widget
	
		}        
	}
}
