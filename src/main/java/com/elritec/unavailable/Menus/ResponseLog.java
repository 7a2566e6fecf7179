/*
 * Shows a read-only, sorted list of logged responses stored in preferences as one "~"-joined
 * string, reloaded on every resume, with buttons to leave and to clear the log.
 */
package com.elritec.unavailable.Menus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class ResponseLog extends Activity
{
	////LogCat TAG
	private String LOG_TAG = "MenuResponseLog: ";
	
	////widget views
	private ListView lv;
	
    ////lists
    private final ArrayList<String> listArrayList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.response_log);
	    Log("onCreate");
	    
	    ////adds
        AdView adView = (AdView)findViewById(R.id.adView);
        // onCreate only binds the still-empty list; entries arrive in onResume.
        adView.loadAd(new AdRequest());
        
        ////find views
		lv = (ListView)findViewById(R.id.listView);
	
		////fill listView
		fillData();
		
		////back button
		Button backLog = (Button)findViewById(R.id.backButton);
		backLog.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("backButton");
				finish();
			}
		});
		
		////clear button
		Button clearLog = (Button)findViewById(R.id.response_log_clear);
		clearLog.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("clearLog");
				clearLog();
			}
		});
	}
	
    public void onResume()
    {
    	super.onResume();
    	Log("onResume");
    	// Filling here rather than in onCreate means returning to this screen shows the current
    	// log.
    	loadList();
    }
    
	////fill data
	private void fillData()
	{
		ArrayAdapter<String> listArrayAdapter =new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item_2, listArrayList);
		lv.setAdapter(listArrayAdapter);
	}
	
	////add Message to list
	private void addEntry(String item)
	{
		Log("addEntry");
		if(!item.equalsIgnoreCase(""))
		{
			ArrayAdapter<String> listArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item_2, listArrayList);
			listArrayList.add(0, item);
			// Each insertion re-sorts the whole list in natural String order, so entries appear
			// alphabetically, not in logged order; duplicates stay.
			Collections.sort(listArrayList);
			listArrayAdapter.notifyDataSetChanged();
			fillData();
		}
	}
	
	////load list from prefs
	public void loadList()
	{
		Log("loadList");
		listArrayList.clear();
		SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		String log = prefsFile.getString(Consts.responseLog, Consts.responseLogDef);
	
		if(log != null)
		{
			// A log "~a~b" splits into "", "a", "b"; empty pieces are skipped.
			String tempArray[] = log.split("~");
			for (int i = 0; i < tempArray.length; i++)
			{
				if(!tempArray[i].equalsIgnoreCase(""))
				addEntry(tempArray[i]);
			}
		}
		else
		{
			// Only when no log is stored and Consts.responseLogDef is null does the log_empty text
			// appear, as an ordinary list entry.
			addEntry((String) getText(R.string.log_empty));
		}
	}
	
	////clearLog
	private void clearLog()
	{
		Log("clearLog");
		// Clears the view first, then resets the stored log to Consts.responseLogDef so the next
		// loadList starts from that same default.
		listArrayList.clear();
		fillData();
		SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefsFile.edit();
		prefsEditor.putString(Consts.responseLog, Consts.responseLogDef);
		prefsEditor.commit();
	}
    
    ////logCat
    private void Log(String Text)
    {
    }
}
