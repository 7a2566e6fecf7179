/*
 * Lets the user keep a list of response messages and pick one. The list is loaded on each resume
 * from a single "~"-joined preference string, kept sorted in memory behind a ListView, and saved
 * back in the same form on pause and on selection. A short tap stores the tapped message as the
 * current response and leaves; a long tap opens an edit/delete dialog for that position. Leaving
 * goes through exit, which reports back to Main and sets the fromWidget flag according to the
 * from_main extra. On pause the home-screen widget and notification are refreshed from the stored
 * settings.
 */
package com.elritec.unavailable.Menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.GlobalFunctions;
import com.elritec.unavailable.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class ResponseList extends Activity
{
	////LogCat TAG
	private String LOG_TAG = "ResponseList: ";
	
	////widget views
	private EditText myEditText;
	private Button addButton;
	private ListView lv;
	
	////Dialog ids
	private static final int LIST_CLICK = Menu.NONE;
	
	////variables
	private Boolean fromMain = false;
	/**
	 * Position of the last long-pressed item; the dialog's callback reads it at click time, so it
	 * must be set before showDialog.
	 */
	private int intListPos;
	
	////lists
    private final ArrayList<String> listArrayList = new ArrayList<String>();
    
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_list);
		Log("onCreate");
		
		////from main?
		if(getIntent().hasExtra("from_main"))
		{
			// fromMain stays false unless the extra is present and true.
			fromMain = getIntent().getExtras().getBoolean("from_main");
		}
		Log("from main? " + fromMain);
		
		////adds
        AdView adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
		////find views
        myEditText = (EditText)findViewById(R.id.editText);
		addButton = (Button)findViewById(R.id.addButton);
		lv = (ListView)findViewById(R.id.listView);
		////set the onclick listeners on the ListView lv object
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            public void onItemClick(AdapterView<?> av, View v, int pos, long id)
            {
            	Log("Short click");
            	onListItemClick(v, pos, id);
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
        	public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id)
        	{
        		Log("Long click");
        		onLongListItemClick(v, pos, id);
        		return true;
        	}
        });

        ////back button
        Button backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("backButton clicked");
				exit();
			}
		});
        
		////add button
		addButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("addButton clicked");
				// addEntry ignores an empty text box; the label is reset because editEntry had
				// switched it to Save.
				addEntry(myEditText.getText().toString());
				myEditText.setText("");
				addButton.setText(R.string.add);
			}
		});

		fillData();
	}
	
	////Dialog used to get the menu option pressed
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch(id)
		{
			case LIST_CLICK:
				dialog = new AlertDialog.Builder(ResponseList.this)
				.setTitle(R.string.app_name)
				.setItems(R.array.select_dialog_items0, new DialogInterface.OnClickListener()
		        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		              // Index 0 edits and index 1 deletes the entry at intListPos; other indexes
		              // do nothing.
		              switch(which)
		              {
		            	  case 0:
		            		  editEntry(intListPos);
		            		  break;
		            	  case 1:
		            		  deleteEntry(intListPos);
		            		  break;
		              }
		          }
		        })
		        .create();
				return dialog;
        
			default:
				dialog = null;
		}
		return dialog;
	}
	
    public void onResume()
    {
    	super.onResume();
    	Log("onResume");
		////this hides the keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	// Reloads from preferences on every resume, replacing the in-memory list; changes survive
    	// only because onPause and item taps saved them.
    	loadList();
    }
    public void onPause()
    {
    	super.onPause();
    	Log("onPause");
    	// Saves the list first, then reads enabled, show-notification and response back from
    	// preferences, which a tap may have just changed, to refresh the widget and notification.
    	saveList();
        SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
        Boolean bolEnabled = prefsFile.getBoolean(Consts.enabled, Consts.enabledDef);
        Boolean showNotifi = prefsFile.getBoolean(Consts.showNotifi, Consts.showNotifiDef);
        String strResponse = prefsFile.getString(Consts.responseMessage, (String) getText(R.string.default_response));
		GlobalFunctions.updateWidget(this, bolEnabled, strResponse);
		// The notification takes the enabled flag as its on/off value only when show-notification
		// is set; otherwise it is turned off.
		if(showNotifi == true)
		{
			GlobalFunctions.showNotifi(ResponseList.this, bolEnabled, strResponse);
		}
		else
		{
			GlobalFunctions.showNotifi(ResponseList.this, false, null);
		}
    }
    
	////handle the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean rc;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				exit();
				rc = true;
				break;
			default:
				// Keys other than Back return false without reaching the superclass handler.
				rc = false;
				break;
		}
		return rc;
	}

	////on list item click
    protected void onListItemClick(View v, int position, long id)
    {
    	////set response_message to what ever was clicked
	    SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor edtr = prefsFile.edit();
		// position indexes listArrayList directly because the adapter is bound to that same sorted
		// list.
		String selectedMessage = listArrayList.get(position);
		edtr.putString(Consts.responseMessage, selectedMessage);
		edtr.commit();
		saveList();
		////now finish
		exit();
	}
    
    ////on long click
    protected void onLongListItemClick(View v, int position, long id)
    {
    	intListPos = position;
		showDialog(LIST_CLICK);
    }
	    
	////fill data
	private void fillData()
	{
		ArrayAdapter<String> listArrayAdapter =new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item_1, listArrayList);
		lv.setAdapter(listArrayAdapter);
	}
	
	////add Message to list
	private void addEntry(String item)
	{
		Log("addEntry");
		if(!item.equalsIgnoreCase(""))
		{
			ArrayAdapter<String> listArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item_1, listArrayList);
			listArrayList.add(0,item);
			// Natural String order, so the insert index does not matter and capitals sort first,
			// e.g. "Zzz" before "abc"; duplicates are kept.
			Collections.sort(listArrayList);
			listArrayAdapter.notifyDataSetChanged();
			// Binds a fresh adapter over the same list so the ListView shows the new order.
			fillData();
		}
	}
	
	////edit Message at pos
	private void editEntry(int pos)
	{
		Log("editEntry");
		// Moves the text to the edit box and removes the entry; it returns to the list only when
		// Add, now labelled Save, is pressed.
		myEditText.setText(listArrayList.get(pos));
		deleteEntry(pos);
		addButton.setText(R.string.save);
	}
	
	////delete Message at pos
	private void deleteEntry(int pos)
	{
		Log("deleteEntry");
		// pos must be a valid index; later entries shift down by one.
		listArrayList.remove(pos);
		fillData();
	}
	
	////Save list to prefs
	private void saveList()
	{
		Log("saveList");
		Object[] buttonTempList = listArrayList.toArray();
    	String[] buttonList = new String[buttonTempList.length];
    	int i2;
    	for(i2 = 0; i2 < buttonTempList.length; i2++)
    	{
    		buttonList[i2] = String.valueOf(buttonTempList[i2]);
    	}
    	int i;
		String arrayString = "";
    	for(i = 0; i < buttonList.length; i++)
        {
			// Each entry is prefixed with ~, e.g. [Busy, Driving] becomes "~Busy~Driving"; an
			// empty list becomes an empty string.
			arrayString = arrayString + "~" + buttonList[i];
        }
		SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefsFile.edit();
		prefsEditor.putString(Consts.array, arrayString);
		prefsEditor.commit();
	}
	
	////load list from prefs
	public void loadList()
	{
		Log("loadList");
		listArrayList.clear();
		SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		String arrayString = prefsFile.getString(Consts.array, Consts.arrayDef);
	
		if(arrayString != null)
		{
			// Splitting "~Busy~Driving" gives "", "Busy", "Driving", and the empty pieces are
			// skipped; an entry that itself contained ~ comes back as several entries.
			String tempArray[] = arrayString.split("~");
			for (int i = 0; i < tempArray.length; i++)
			{
				if(!tempArray[i].equalsIgnoreCase(""))
				addEntry(tempArray[i]);
			}
		}
		else
		{
			// Reached only when nothing is stored and Consts.arrayDef is null; an empty string
			// yields an empty list instead.
			addEntry((String) getText(R.string.default_response));
		}
	}
	
	////exit
	private void exit()
	{
		try
		{
	        SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
	        SharedPreferences.Editor prefsEditor = prefsFile.edit();
	        // Started from Main: clear the flag and return RESULT_OK so Main stays open; otherwise
	        // set the flag true and return RESULT_CANCELED, and Main's onResume finishes when it
	        // reads that flag.
	        if(fromMain == true)
        	{
	        	////set boolean pref false
	            prefsEditor.putBoolean(Consts.fromWidget, Consts.fromWidgetDef);
				prefsEditor.commit();
	        	Log("came from main");
		        Intent mIntent = new Intent();
		        setResult(RESULT_OK, mIntent);
        	}
        	else
        	{
		        ////set boolean pref true
	            prefsEditor.putBoolean(Consts.fromWidget, true);
				prefsEditor.commit();
	        	Log("came from widget");
		        Intent mIntent = new Intent();
		        setResult(RESULT_CANCELED, mIntent);
        	}
			finish();
		}
		catch(Exception e)
		{
			Log("!Failed:" + e.getMessage());
		}
	}
    
    ////logCat
    private void Log(String Text)
    {
    }
}
