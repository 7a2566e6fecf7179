/*
 * Runs the app's main settings screen. On each resume it loads the on/off, notification and
 * ringer-volume settings from the shared preferences file into checkboxes and radio buttons. It
 * writes them back, applying notification and ringer changes through GlobalFunctions, whenever a
 * control is clicked and on pause. The Boolean fields mirror both the widgets and the stored
 * preferences, so loadPreferences must run before setSettings or checkSettings. Buttons open the
 * response list, white/black list and response log screens. A fromWidget flag in the same
 * preferences file makes this screen finish itself on its next resume; ResponseList sets it when
 * started without the from_main extra.
 */
package com.elritec.unavailable.Menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.GlobalFunctions;
import com.elritec.unavailable.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Main extends Activity
{	
	////LogCat TAG
	private String LOG_TAG = "Main: ";
	
	////Menu references
	private static final int RESPONSE_LIST = Menu.NONE;
	/**
	 * Menu item id for Help; HELP_ID below is the separate showDialog id, and onMenuItemSelected
	 * maps the first to the second.
	 */
	private static final int HELP = Menu.FIRST;
	private static final int HELP_ID = 1;
	
	////variables
    private String strCurrentResponse;
    /**
     * Working copies of the stored settings: filled by loadPreferences, refreshed from the widgets
     * by checkSettings and savePreferences, and written back by savePreferences.
     */
    private Boolean bolEnabled;
    private Boolean bolShowNotification;
    private Boolean mVolumeControl;
    private Boolean mSilentMode;
    private Boolean mVibrateMode;
    
    ////widget views
    private Button currentResponseButton;
    private TextView currentResponseText;
    private Button whtblkListButton;
    private Button responseLogButton;
    private CheckBox enabledCheckBox;
    private CheckBox showNotificationCheckBox;
    private CheckBox volumeControlCheckBox;
    private RadioButton radSilent;
    private RadioButton radVibrate;
	
    /**
     * Finds the widgets, starts the banner ad request, resets the fromWidget flag and wires every
     * click; each settings control just calls checkSettings, which reads all controls at once
     * rather than only the one clicked.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log("onCreate");
        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        ////find views
        this.currentResponseButton = (Button)findViewById(R.id.main_response_button);
        this.currentResponseText = (TextView)findViewById(R.id.main_current_response);
        this.whtblkListButton = (Button)findViewById(R.id.main_wht_blk_button);
        this.responseLogButton = (Button)findViewById(R.id.main_response_log_button);
        this.enabledCheckBox = (CheckBox)findViewById(R.id.main_enable);
        this.showNotificationCheckBox = (CheckBox)findViewById(R.id.main_notifi);
        this.volumeControlCheckBox = (CheckBox)findViewById(R.id.main_silent);
        this.radSilent = (RadioButton)findViewById(R.id.main_rad_silent);
        this.radVibrate = (RadioButton)findViewById(R.id.main_rad_vibrate);
        
        ////adds
        AdView adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        adsPontiflex();
        
        ////reset the from-widget flag
        SharedPreferences prefs = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Clears any leftover fromWidget flag at creation so the first onResume does not finish
        // this activity straight away; onResume finishes only when the flag reads true.
        prefsEditor.putBoolean(Consts.fromWidget, Consts.fromWidgetDef);
        prefsEditor.commit();
        
        ////buttons clicklistener
        currentResponseButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("currentResponseButton");
				launchResponseList();
			}
		});
        
        whtblkListButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("whtblkListButton");
				launchWhtBlkList();
			}
		});
        
        responseLogButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Log("responseLogButton");
				launchResponseLog();
			}
		});
        
        ////checkbox clicklistener
        enabledCheckBox.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				Log("enabledCheckBox");
				checkSettings();
			}
        });
        
        showNotificationCheckBox.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				Log("showNotificationCheckBox");
				checkSettings();
			}
        });
        
        volumeControlCheckBox.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				Log("volumeControlCheckBox");
				checkSettings();
			}
        });
        radSilent.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				Log("silentModeRad");
				checkSettings();
			}
        });
        radVibrate.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				Log("vibrateModeRad");
				checkSettings();
			}
        });
    }
    public void onResume()
    {
    	super.onResume();
    	Log("onResume");
    	// Fields must be loaded before setSettings pushes them into the widgets, and before any
    	// click reaches checkSettings, which calls equalsIgnoreCase on strCurrentResponse.
    	loadPreferences();
    	setSettings();
    	
    	////if came back from widget finish
    	SharedPreferences prefs = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
    	Boolean fromWidget = prefs.getBoolean(Consts.fromWidget, Consts.fromWidgetDef);
    	// finish() does not return early, so the lines below still run and clear the flag for
    	// later resumes.
    	if(fromWidget == true)
    	{
    		Log("came back from widget");
    		finish();
    	}
    	
      	////set boolean pref false
		SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(Consts.fromWidget, Consts.fromWidgetDef);
        prefsEditor.commit();
    }
    public void onPause()
    {
    	super.onPause();
    	Log("onPause");
    	// checkSettings already saves; the second savePreferences call writes the same values
    	// again before the home-screen widget is refreshed with the enabled state and response
    	// text.
    	checkSettings();
    	savePreferences();
		GlobalFunctions.updateWidget(this, bolEnabled, strCurrentResponse);
    }
    
    ////dialog used to display message when selecting help menu option
    protected Dialog onCreateDialog(int id)
    {
    	Dialog dialog;
    	switch(id)
    	{
    		case HELP_ID:
    			dialog = new AlertDialog.Builder(Main.this)
    			.setTitle(R.string.app_name)
    			.setMessage(R.string.help_message)
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
    	    	{
    	    		// Empty handler: the AlertDialog's button dismisses the dialog by itself.
    	    		public void onClick(DialogInterface dialog, int whichButton)
    	    		{
    	    		}
    	    	})
    			.create();
    			return dialog;
    			
    		// Ids other than HELP_ID get no dialog (null).
    		default:
    			dialog = null;
    	}
		return dialog;
    }

    ////menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, HELP, 0, R.string.help_menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int menuId, MenuItem item)
	{
		boolean rc = true;
		// Only the Help item is handled here; any other item goes to the superclass, whose return
		// value is passed on.
		switch(item.getItemId())
		{
			case HELP:
				showDialog(HELP_ID);
				break;
			default:
				rc = super.onMenuItemSelected(menuId, item);
				break;
		}
		return rc;
	}
	
	////result of a started activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log("onActivityResult");
		switch(requestCode)
		{
			// RESPONSE_LIST is Menu.NONE (0), the request code used by launchResponseList;
			// ResponseList answers RESULT_OK when started from here, and a canceled result closes
			// this screen as well.
			case RESPONSE_LIST:
				Log("response list");
				if(resultCode == RESULT_OK)
				{
					Log("RESULT_OK");
				}
				else if(resultCode == RESULT_CANCELED)
				{
					Log("RESULT_CANCELED");
					finish();
				}
				break;
		}
	}
    
	/**
	 * Reads all controls, applies notification and ringer changes, then saves; every settings
	 * click and onPause run this whole sequence.
	 */
	public void checkSettings()
	{
		Log("checkSettings");
		////read the current checkbox and radio states into the fields
		try
		{
			// An exception while reading leaves the remaining fields at their earlier values.
			bolEnabled = enabledCheckBox.isChecked();
			bolShowNotification = showNotificationCheckBox.isChecked();
			mVolumeControl = volumeControlCheckBox.isChecked();
			mSilentMode = radSilent.isChecked();
			mVibrateMode = radVibrate.isChecked();
		}
		catch(Exception e)
		{
		}
		// An empty saved response is replaced by the default_response string before it is shown in
		// the notification and saved.
		if(strCurrentResponse.equalsIgnoreCase(""))
		{
    		strCurrentResponse = (String) getText(R.string.default_response);
		}
		// When disabled, the notification is requested off (false, null) whatever the
		// show-notification box says.
		if(bolEnabled == true)
		{
			GlobalFunctions.showNotifi(Main.this, bolShowNotification, strCurrentResponse);
		}
		else
		{
			GlobalFunctions.showNotifi(Main.this, false, null);
		}
    	// Ringer mode changes only with the volume-control box ticked; each ticked radio makes its
    	// own call carrying bolEnabled, and with neither ticked no call is made.
    	if(mVolumeControl == true)
    	{
    		////silent radio selected
    		if(mSilentMode == true)
    		{
    			GlobalFunctions.volumeControl(this, bolEnabled, AudioManager.RINGER_MODE_SILENT);
    		}
    		////vibrate radio selected
    		if(mVibrateMode == true)
    		{
    			GlobalFunctions.volumeControl(this, bolEnabled, AudioManager.RINGER_MODE_VIBRATE);
    		}
    	}
		savePreferences();
	}

	/**
	 * Key names must match savePreferences and ResponseList.onPause. Consts.volumeControl holds the
	 * volume-control box, and Consts.silentMode holds the silent radio.
	 */
	public void loadPreferences()
	{
		Log("loadPreferences");
        SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
        bolEnabled = prefsFile.getBoolean(Consts.enabled, Consts.enabledDef);
        bolShowNotification = prefsFile.getBoolean(Consts.showNotifi, Consts.showNotifiDef);
        // Missing response text falls back to the default_response string, so strCurrentResponse
        // is non-null here unless a null was stored.
        strCurrentResponse = prefsFile.getString(Consts.responseMessage, (String) getText(R.string.default_response));
        mVolumeControl = prefsFile.getBoolean(Consts.volumeControl, Consts.volumeControlDef);
        mSilentMode = prefsFile.getBoolean(Consts.silentMode, Consts.silentModeDef);
        mVibrateMode = prefsFile.getBoolean(Consts.vibrateMode, Consts.vibrateModeDef);
	}
	
	private void setSettings()
	{
		Log("setSettings");
		// After this the widgets and the fields agree until the user clicks.
		currentResponseText.setText(strCurrentResponse);
		enabledCheckBox.setChecked(bolEnabled);
		showNotificationCheckBox.setChecked(bolShowNotification);
		volumeControlCheckBox.setChecked(mVolumeControl);
		radSilent.setChecked(mSilentMode);
		radVibrate.setChecked(mVibrateMode);
	}
	
    public void savePreferences()
    {
    	Log("savePreferences");
    	////replace the instances of the values that have just been changed before saving
    	try
		{
			// Re-reads the widgets so each caller saves their current state rather than older
			// field values.
			bolEnabled = enabledCheckBox.isChecked();
			bolShowNotification = showNotificationCheckBox.isChecked();
			mVolumeControl = volumeControlCheckBox.isChecked();
			mSilentMode = radSilent.isChecked();
			mVibrateMode = radVibrate.isChecked();
		}
		catch(Exception e)
		{
		}
        SharedPreferences prefsFile = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefsFile.edit();
        prefsEditor.putBoolean(Consts.enabled, bolEnabled);
        prefsEditor.putBoolean(Consts.showNotifi, bolShowNotification);
        prefsEditor.putString(Consts.responseMessage, strCurrentResponse);
        prefsEditor.putBoolean(Consts.volumeControl, mVolumeControl);
        prefsEditor.putBoolean(Consts.silentMode, mSilentMode);
        prefsEditor.putBoolean(Consts.vibrateMode, mVibrateMode);
        prefsEditor.commit();
    }
    
    public void launchResponseList()
	{
        Log("launchResponseList");
    	Intent i = new Intent(this, ResponseList.class);
    	// from_main true makes ResponseList clear the fromWidget flag and reply RESULT_OK on exit;
    	// FLAG_ACTIVITY_NO_HISTORY keeps the list out of the back stack once the user leaves it.
    	i.putExtra("from_main", true);
    	i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    	startActivityForResult(i, RESPONSE_LIST);
	}
    
    public void launchWhtBlkList()
	{
    	Log("launchWhtBlkList");
    	Intent i = new Intent(this, WhiteBlackList.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    	startActivity(i);
	}
    
    private void launchResponseLog()
	{
    	Log("launchResponseLog");
    	Intent i = new Intent(this, ResponseLog.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    	startActivity(i);
	}
    
    private void adsPontiflex()
    {
    	// Only logs; no further ad setup happens here.
    	Log("adsPontiflex");
    }
    
    ////logCat
    private void Log(String Text)
    {
    }
}
