/*
 * Handles one incoming text per start: the sender arrives as the "FROM" extra, settings are
 * reloaded, a reply is sent or the non-reply is logged, and the service stops itself.
 * loadPreferences must run first because onStart and whtblkCheck read the fields it fills, and
 * from must be set before whtblkCheck, which normalizes it. A number already handled less than a
 * minute ago gets no reply; otherwise the number and time are saved and the white/black list, when
 * enabled, decides. Replies go through GlobalFunctions.sendSMS and skips through
 * GlobalFunctions.logMessage.
 */
package com.elritec.unavailable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

/*
 * This service is to handle the responses to received SMS messages. It checks to see if the app is enabled,
 * if it is then it responses with the user selected string.
 */

public class Responding extends Service  
{
	private String LOG_TAG = "Responding: ";
	
	/**
	 * Set from the intent on each start and read by whtblkCheck.
	 */
	private String from;
	
	/**
	 * These fields are refilled by loadPreferences on every start, so saved changes take effect on
	 * the next message.
	 */
	private Boolean bolEnabled;
	private Boolean bolWhtBlkEnabled;
	private Boolean bolWhiteEnabled;
	private String strCurrentResponse;
	private String lastNumber;
	
	Context context = this;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate();
		
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		Log("onStart");
		
		loadPreferences();
		
		if(bolEnabled)						// Make sure app is enabled
		{
			Log("App is enabled");
			
			from = intent.getExtras().getString("FROM");
			Log("Message is from: " + from);
			
			// check if it should respond
			SharedPreferences mPrefs = getSharedPreferences(Consts.PREF_FILE_NAME, Context.MODE_PRIVATE);
			long lastTime = mPrefs.getLong(Consts.lastTime, Consts.lastTimeDef);
			long currentTime = System.currentTimeMillis();

			// Example: lastTime 1,000,000 and currentTime 1,045,000 is below 1,060,000, so no
			// reply; at 1,060,000 the test fails and a reply is considered.
			if(from.equals(lastNumber) && currentTime < lastTime + 60*1000)
			{
				Log("don't respond");
				GlobalFunctions.logMessage(context, from, (String)getText(R.string.log_response_not_sent));
				
			}
			else
			{
				// set the lastNumber and lastTime
				SharedPreferences.Editor mEditor = mPrefs.edit();
				// Saved before the list check, so a list-blocked message still opens a new
				// one-minute window for that number.
				mEditor.putString(Consts.lastNumber, from);
				mEditor.putLong(Consts.lastTime, currentTime);
				mEditor.commit();
		
				if(bolWhtBlkEnabled)
				{	// white/black list is enabled
					Log("white/black list is enabled");

					// True means reply: a whitelist matched, or a blacklist did not.
					if(whtblkCheck(bolWhiteEnabled))
					{	// give the user a response
						Log("whtblkCheck returned true");
						Log("sending response: " + strCurrentResponse);
						GlobalFunctions.sendSMS(this, from, strCurrentResponse);
					}
					else
					{
						// The logged reason names the list mode that blocked the reply.
						if(bolWhiteEnabled)
						{
							GlobalFunctions.logMessage(context, from, (String)getText(R.string.log_no_response_white));
						}
						else
						{
							GlobalFunctions.logMessage(context, from, (String)getText(R.string.log_no_response_black));
						}
					}
				}
				else
				{	// white/black list is disabled
					Log("wht/blk list is disabled");
					
					Log("sending response: " + strCurrentResponse);
					GlobalFunctions.sendSMS(this, from, strCurrentResponse);
				}
			}
		}
		
		Log("Stopping service");
		// Runs whether or not the app was enabled, so each start does one job and ends.
		stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	private void loadPreferences()
	{
		Log("loadPreferences");
		
		SharedPreferences mPrefs = getSharedPreferences(Consts.PREF_FILE_NAME, Context.MODE_PRIVATE);
		bolEnabled = mPrefs.getBoolean(Consts.enabled, Consts.enabledDef);
		// With no saved message, the default_response resource is used.
		strCurrentResponse = mPrefs.getString(Consts.responseMessage, (String)this.getText(R.string.default_response));
		bolWhtBlkEnabled = mPrefs.getBoolean(Consts.whtblkEnabled, Consts.whtblkEnabledDef);
		bolWhiteEnabled = mPrefs.getBoolean(Consts.whtblkWhite, Consts.whtblkWhiteDef);
		lastNumber = mPrefs.getString(Consts.lastNumber, Consts.lastNumberDef);

	}
	
	/**
	 * Returns whiteEnabled on a match and its negation otherwise: a whitelist replies only to
	 * listed numbers, a blacklist only to unlisted ones.
	 */
	private boolean whtblkCheck(Boolean whiteEnabled)
	{	// compares the incoming number to the white / black list.
		Log("whtblkCheck: " + whiteEnabled.toString());
		
		SharedPreferences mPrefs = getSharedPreferences(Consts.PREF_FILE_NAME,
                Context.MODE_PRIVATE);
		String number1 = mPrefs.getString(Consts.whtblkList1, Consts.whtblkList1Def);
		String number2 = mPrefs.getString(Consts.whtblkList2, Consts.whtblkList2Def);
		String number3 = mPrefs.getString(Consts.whtblkList3, Consts.whtblkList3Def);
		String number4 = mPrefs.getString(Consts.whtblkList4, Consts.whtblkList4Def);
		String number5 = mPrefs.getString(Consts.whtblkList5, Consts.whtblkList5Def);
		String number6 = mPrefs.getString(Consts.whtblkList6, Consts.whtblkList6Def);
		String number7 = mPrefs.getString(Consts.whtblkList7, Consts.whtblkList7Def);
		String number8 = mPrefs.getString(Consts.whtblkList8, Consts.whtblkList8Def);
		String number9 = mPrefs.getString(Consts.whtblkList9, Consts.whtblkList9Def);
		String number10 = mPrefs.getString(Consts.whtblkList10, Consts.whtblkList10Def);
		
		String number[] = new String [10];
		number[0] = number1;
		number[1] = number2;
		number[2] = number3;
		number[3] = number4;
		number[4] = number5;
		number[5] = number6;
		number[6] = number7;
		number[7] = number8;
		number[8] = number9;
		number[9] = number10;
		
		// trim the from
		String trimedFrom = from.replace("-", "");
		trimedFrom = trimedFrom.replace("+", "");
		if(trimedFrom.startsWith("1"))
			trimedFrom = trimedFrom.substring(1);
		Log("trimedFrom: " + trimedFrom);
		
		for(int x = 0; x < 10; x++)
		{
			// trim the our list
			number[x] = number[x].replace("-", "");
			number[x] = number[x].replace("+", "");
			if(number[x].startsWith("1"))
				number[x] = number[x].substring(1);
			
			Log("number" + String.valueOf(x + 1) + "is: " + number[x]);
		}
		
		for(int x = 0; x < 10; x++)
		{
			// The first matching slot ends the search.
			if(trimedFrom.equalsIgnoreCase(number[x]))
			{
				Log("it matches a number");
				return whiteEnabled;
			}
			else
			{
				Log("it didn't match a number");
			}
		}
		// no match: respond only when using a black list
		return !whiteEnabled;
	}
	
	/**
	 * The body is empty, so every Log call in this class produces no output.
	 */
	private void Log(String textToLog)
	{
	}
}
