package com.elritec.unavailable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives each incoming SMS and hands its sender to Responding. One broadcast carries one
 * message, even when it came in several PDUs, so Responding is started once.
 */
public class SmsReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		Intent responding = new Intent(context, Responding.class);
		responding.putExtra("FROM", parts[0].getOriginatingAddress());
		context.startService(responding);
	}
}
