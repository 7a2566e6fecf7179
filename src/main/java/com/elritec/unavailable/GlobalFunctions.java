package com.elritec.unavailable;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.elritec.unavailable.Menus.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the services and the widget.
 */
public class GlobalFunctions
{
	
	/**
	 * Sends msg and records the outcome in the response log. Numbers of 7 characters or fewer get
	 * a failure toast and a "not sent" entry instead. Exceptions are only logged, so the caller
	 * never learns of a failure.
	 */
	public static void sendSMS(Context context, String to, String msg)
	{
		Log("Sending SMS to: " + to + " Message: " + msg);

		try
		{
			if(to.length() > 7)// only respond to numbers longer than 7 digits, skipping short codes etc.
			{
				SmsManager sm = SmsManager.getDefault();
				// No sent or delivery intents are passed, so the toast and log entry mean the
				// message was handed to SmsManager, not that it arrived.
				sm.sendTextMessage(to, null, msg, null, null);
				
				Toast.makeText(context, R.string.sent_response, Toast.LENGTH_SHORT).show();
				Log("message sent");
				
				// Log it
				logMessage(context, to, (String)context.getText(R.string.log_response_sent));
				
			}
			else
			{	// 	Tell the user the phone number is too short to message
				Toast.makeText(context, R.string.sent_response_failed, Toast.LENGTH_LONG).show();
				Log("number is a short code, dont respond");
				
				// Log it
				logMessage(context, to, (String)context.getText(R.string.log_response_not_sent));
				
			}
		}
		catch(Exception e)
		{
			Log("!Failed to send: " + e.getMessage());
		}
	}
	
	/**
	 * Appends one entry to the stored log, showing a contact's name instead of the number when a
	 * contact number matches.
	 */
	public static void logMessage(Context context, String from, String message)
	{	// this function called when a message has been received with the auto response.
		Log("logMessage");
		
		SharedPreferences mPrefs = context.getSharedPreferences(Consts.PREF_FILE_NAME, Context.MODE_PRIVATE);
		String log = mPrefs.getString(Consts.responseLog, Consts.responseLogDef);

		// Get the current date and time
		String time;
		// Month/day plus a 12-hour time with AM/PM, such as "02:05PM". No year is stored.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd hh:mma");
		Date dateNow = new Date();
	    time = formatter.format(dateNow);
			
	    // remove the unwanted charters
		if(from.contains("-"))
	    	from = from.replace("-", "");
		if(from.contains("+"))
	    	from = from.replace("+", "");
		// Normalises, e.g. "+1-555-123-4567" becomes "5551234567". Contact numbers get the same
		// treatment below so the two compare alike.
		if(from.startsWith("1"))
			from = from.substring(1);
		// Check if the number is in the contact list
	    Cursor cursor = context.getContentResolver().query(
	    		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
	    
	    
	    while (cursor.moveToNext()) 
	    {
	    	String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
	        String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
	        
	        // remove the unwanted charters
	        if(phoneNumber.contains("-"))
	        	phoneNumber = phoneNumber.replace("-", "");
	        if(phoneNumber.contains("+"))
	        	phoneNumber = phoneNumber.replace("+", "");
			if(phoneNumber.startsWith("1"))
				phoneNumber = phoneNumber.substring(1);
			
			Log("name: "+ name);
			Log("number: " + phoneNumber);
			
			//check if number exists 
			if(PhoneNumberUtils.compare(from, phoneNumber))
			{// a match is found
				Log("we have a match");
				Log("name: " + name);
				Log("phoneNumber: " + phoneNumber);
				
				from = name;
			}
		}
		cursor.close();
		
		Log("time is: " + time);
		Log("from is: " + from);
		
		// The first entry is stored without a leading "~"; every later one is prefixed with it.
		if(log == null)
		{
			Log("log is null");
			log = time + "-" +	from + "\n" + message;
			SharedPreferences.Editor mEditor = mPrefs.edit();
			mEditor.putString(Consts.responseLog, log);
			mEditor.commit();
			Log("done saving new log");
		}
		else
		{
			log += "~" + time + "-" + from + "\n" + message;
			SharedPreferences.Editor mEditor = mPrefs.edit();
			mEditor.putString(Consts.responseLog, log);
			mEditor.commit();
			Log("done adding to log");
		}
	}
	
	/**
	 * Mode AudioManager.RINGER_MODE_SILENT means silent and any other value means vibrate. True
	 * switches to that mode, false restores normal ringing. The ringer is set and a toast shown
	 * only when the current mode differs, so repeated calls stay quiet.
	 */
	public static void volumeControl(Context context, Boolean bolEnabled, int mode)
	{
		Log("silentMode:" + Boolean.toString(bolEnabled));
		
		AudioManager mAudio= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int currentRingerMode = mAudio.getRingerMode();

		
		if(bolEnabled)
		{	// we want silent enabled
			if(mode == AudioManager.RINGER_MODE_SILENT)
			{
				if(currentRingerMode != AudioManager.RINGER_MODE_SILENT)// we dont know if the user changed the state
				{
					mAudio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					Toast.makeText(context, R.string.silent_on, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				if(currentRingerMode != AudioManager.RINGER_MODE_VIBRATE)
				{
					mAudio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					Toast.makeText(context, R.string.vibrate_on, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{	// we want silent disabled
			if(mode == AudioManager.RINGER_MODE_SILENT)
			{
				if(currentRingerMode != AudioManager.RINGER_MODE_NORMAL)
				{
					mAudio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					Toast.makeText(context, R.string.silent_off, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				// Turning off either mode goes to RINGER_MODE_NORMAL, not back to the mode in use
				// before.
				if(currentRingerMode != AudioManager.RINGER_MODE_NORMAL)
				{
					mAudio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					Toast.makeText(context, R.string.vibrate_off, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * When bolEnabled is true, strCurrentResponse must be non-null because its length is read.
	 */
	public static void updateWidget(Context context, Boolean bolEnabled, String strCurrentResponse)
	{
		Log("updateWidget");
		
		// Change widget icon
		RemoteViews views = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.widget);
		
		if(bolEnabled)
		{
			Log("enabled");
			
			// Longer responses are cut to 55 characters plus "...", so the label never exceeds 58.
			// For example, a 70 character response shows its first 55 characters and "...".
			final int maxResponseLength = 58;
			if(strCurrentResponse.length() > maxResponseLength)
			{
				strCurrentResponse = strCurrentResponse.substring(0, maxResponseLength - 3);
				strCurrentResponse = strCurrentResponse + "...";
			}
			
			views.setTextViewText(R.id.widget_label, context.getText(R.string.widget_response_leading) + strCurrentResponse);
			views.setTextViewText(R.id.toggle_button, context.getText(R.string.disable));
		}
		else
		{
			Log("disabled");
			views.setTextViewText(R.id.widget_label, context.getText(R.string.widget_status_disabled));
			views.setTextViewText(R.id.toggle_button, context.getText(R.string.enable));
		}
		
		// update the widget

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
		// A partial update of every placed instance of the widget keeps the buttons that
		// WidgetProvider wired.
		ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);

	}
	
	public static void showNotifi(Context context, Boolean bolEnabled, String strCurrentResponse)
	{	// show or cancel the status bar notification that opens the main screen
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);	// get the notification service
		Log("showNotifi");
		
		if(bolEnabled)
		{
			CharSequence tickerText = context.getText(R.string.notifi);				// the text that scrolls as the notification is added
			CharSequence contentText = strCurrentResponse;
			
			int icon = R.drawable.status_icon;									//don't like the icon? change it here
			Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
			
			Intent notificationIntent = new Intent(context, Main.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, context.getText(R.string.notifi), contentText, contentIntent);
			
			// Notification id 0 must match the cancel(0) below, or disabling leaves the
			// notification showing.
			mNotificationManager.notify(0, notification);
		}
		else
		{
			mNotificationManager.cancel(0);
		}
	}
	
	/**
	 * All helper output goes under the tag "Unavailable" with a "GlobalFunctions: " prefix.
	 */
	public static void Log(String textToLog)
	{
		Log.d("Unavailable", "GlobalFunctions: " + textToLog);
	}	
}
