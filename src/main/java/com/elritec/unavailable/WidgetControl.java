package com.elritec.unavailable;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;

public class WidgetControl extends Service	// this class contains all the functions needed to enable / disable the responder.
{
	
	private String LOG_TAG = "WidgetControl: ";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate();
		
	}
	
	/**
	 * Flips the enabled flag and saves it, then brings the widget, notification and ringer mode in
	 * line with the new state before stopping.
	 */
	@Override
	public void onStart(Intent intent, int startId)
	{
		// this is called when the toggle button is clicked on the widget
		Log("onStart");
		
		SharedPreferences mPrefs = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		Boolean bolEnabled = mPrefs.getBoolean(Consts.enabled, Consts.enabledDef);
		String strCurrentResponse = mPrefs.getString(Consts.responseMessage, (String)this.getText(R.string.default_response));
		Boolean showNotifi = mPrefs.getBoolean(Consts.showNotifi, Consts.showNotifiDef);
		Boolean mVolumeControl = mPrefs.getBoolean(Consts.volumeControl, Consts.volumeControlDef);
		Boolean mSilentMode = mPrefs.getBoolean(Consts.silentMode, Consts.silentModeDef);
		Boolean mVibrateMode = mPrefs.getBoolean(Consts.vibrateMode, Consts.vibrateModeDef);
		
		if(bolEnabled)
		{// it is enabled so lets disable it
			Log("already enabled... disabling");
			bolEnabled = false;
		}
		else
		{// it is disabled so enable it
			Log("disblaed... enable it");
			bolEnabled = true;
		}
		
		// Save preference
		Log("SavePref");
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Consts.enabled, bolEnabled);		// update the saved copy of the bolEnable variable
		mEditor.commit();
		
		GlobalFunctions.updateWidget(this, bolEnabled, strCurrentResponse);
		
		// With notifications turned off, any notification is cancelled whatever the new state.
		if(showNotifi)	GlobalFunctions.showNotifi(this, bolEnabled, strCurrentResponse);
		else			GlobalFunctions.showNotifi(this, false, null);
		
		if(mVolumeControl)
		{	// apply whichever ringer mode (silent and/or vibrate) is selected
			
			// Both modes can be selected. Then vibrate is applied last and wins when enabling,
			// while disabling ends at normal either way.
			if(mSilentMode)
				GlobalFunctions.volumeControl(this, bolEnabled, AudioManager.RINGER_MODE_SILENT);
			if(mVibrateMode)
				GlobalFunctions.volumeControl(this, bolEnabled, AudioManager.RINGER_MODE_VIBRATE);
		}

		// kill service
		Log("kill service");
		stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	/**
	 * Does nothing, so Log calls here produce no output.
	 */
	private void Log(String textToLog)
	{
	}
	
	
}
