/*
 * Runs an incoming SMS through the app end to end: a raw PDU is built and broadcast, the app's
 * receiver starts Responding, and the test runs that service itself, then checks the text the
 * shadow SmsManager recorded and the entry appended to the response log. A contacts provider
 * registered under the contacts authority supplies names for the log. Before each test the
 * responder is enabled with a fixed reply and the record of sent texts is cleared, so a null
 * record later means nothing was sent.
 */
package com.elritec.unavailable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.elritec.unavailable.Menus.WhiteBlackList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);
	/**
	 * The shadow keeps only the last sent text; assertSent clears it so the next check starts from
	 * null.
	 */
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
	/**
	 * Registering under ContactsContract.AUTHORITY makes the app's contact lookups reach this
	 * provider's rows.
	 */
	private final Contacts contacts = Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY).get();
	private final String reply = "Back at six";

	@Before
	public void enable()
	{
		sms.clearLastSentTextMessageParams();
		prefs.edit().putBoolean(Consts.enabled, true).putString(Consts.responseMessage, reply).commit();
	}

	/** The phone's contacts, as the host holds them: Phone rows of a name and a number. */
	public static class Contacts extends ContentProvider
	{
		/**
		 * Each test adds its own rows; a new provider is built for each test, so none carry over.
		 */
		private final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Every query returns all rows in two columns, name then number, whatever its uri,
			// projection, selection or order.
			MatrixCursor cursor = new MatrixCursor(new String[]{ Phone.DISPLAY_NAME, Phone.DATA1 });
			for(Object[] row : rows)
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** An SMS-DELIVER PDU from sender, its text "Hi" in UCS-2. */
	private static byte[] pdu(String sender)
	{
		// The digits are packed two per byte with each pair swapped and an F filling an odd count;
		// the length byte counts digits, and a leading "+" picks the other type byte. For
		// "+15551234567": 11 digits give "0B", then the digits become "5155214365F7".
		String digits = sender.replace("+", "");
		StringBuilder hex = new StringBuilder("0004").append(String.format("%02X", digits.length()));
		hex.append(sender.startsWith("+") ? "91" : "81");
		String padded = digits.length() % 2 == 0 ? digits : digits + "F";
		for(int i = 0; i < padded.length(); i += 2)
			hex.append(padded.charAt(i + 1)).append(padded.charAt(i));
		hex.append("0008").append("62216112000000").append("0400480069");
		// Each pair of hex characters becomes one byte.
		byte[] bytes = new byte[hex.length() / 2];
		for(int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	/** The phone delivers the SMS, then runs the service that the app's receiver started. */
	private void receive(String sender)
	{
		// The PDU and the "3gpp" format travel as the "pdus" and "format" extras, which
		// getMessagesFromIntent reads back into messages.
		Intent broadcast = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		broadcast.putExtra("pdus", new Object[]{ pdu(sender) });
		broadcast.putExtra("format", "3gpp");
		app.sendBroadcast(broadcast);
		// Idling the main looper delivers the broadcast to the app's receiver before the started
		// service is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Responding.class.getName(), started.getComponent().getClassName());
		// The service is created and given one start command, flags 0 and start id 1, so its reply
		// and logging happen before this returns.
		Robolectric.buildService(Responding.class, started).create().startCommand(0, 1);
	}

	private String log()
	{
		return prefs.getString(Consts.responseLog, null);
	}

	private void assertSent(String to)
	{
		assertEquals(to, sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(reply, sms.getLastSentTextMessageParams().getText());
		sms.clearLastSentTextMessageParams();
	}

	private void assertLastLogged(String from, int reason)
	{
		String[] entries = log().split("~");
		// The last "~" entry must read two-digit month and day, a time with AM or PM, a dash, the
		// sender, a newline and the reason text; the sender is spliced into the pattern as it
		// stands.
		assertTrue(entries[entries.length - 1].matches("\\d\\d/\\d\\d \\d\\d:\\d\\d[AP]M-" + from + "\n" + app.getString(reason)));
	}

	@Test
	public void repliesToTheSenderAndLogsIt()
	{
		receive("+15551234567");
		assertSent("+15551234567");
		// The reply goes to "+15551234567", but the log shows the sender as "5551234567".
		assertLastLogged("5551234567", R.string.log_response_sent);
	}

	@Test
	public void contactIsLoggedByName()
	{
		// The first row's number does not match; the second matches despite its spaces, brackets
		// and dash, so the log names Ann.
		contacts.rows.add(new Object[]{ "Voicemail", "123" });
		contacts.rows.add(new Object[]{ "Ann", "+1 (555) 123-4567" });
		receive("+15551234567");
		assertLastLogged("Ann", R.string.log_response_sent);
	}

	@Test
	public void shortCodeIsNotAnswered()
	{
		// A five-digit sender gets no reply but is still logged as not sent.
		receive("24273");
		assertNull(sms.getLastSentTextMessageParams());
		assertLastLogged("24273", R.string.log_response_not_sent);
	}

	@Test
	public void sameSenderWithinAMinuteIsNotAnsweredAgain()
	{
		receive("+15551234567");
		assertSent("+15551234567");
		receive("+15551234567");
		assertNull(sms.getLastSentTextMessageParams());
		// The repeat is still logged, giving two entries, the second marked not sent.
		assertEquals(2, log().split("~").length);
		assertLastLogged("5551234567", R.string.log_response_not_sent);
	}

	@Test
	public void disabledSendsAndLogsNothing()
	{
		// With enabled off nothing is sent and the log key is never written.
		prefs.edit().putBoolean(Consts.enabled, false).commit();
		receive("+15551234567");
		assertNull(sms.getLastSentTextMessageParams());
		assertNull(log());
	}

	/** Sets the list up on its own screen: enabled, white or black, one number. */
	private void list(boolean white, String number)
	{
		// The list is set through the real screen, so the preferences are written by the app's own
		// code rather than by the test.
		WhiteBlackList screen = Robolectric.buildActivity(WhiteBlackList.class).setup().get();
		screen.findViewById(R.id.wht_blk_list_enable).performClick();
		screen.findViewById(white ? R.id.whtblk_wht : R.id.whtblk_blk).performClick();
		((EditText)screen.findViewById(R.id.wht_blk_number_1)).setText(number);
		screen.findViewById(R.id.ring_close_button).performClick();
	}

	@Test
	public void whiteListAnswersOnlyListedNumbers()
	{
		// The number is stored with dashes yet must match the sender "+15551234567".
		list(true, "555-123-4567");
		receive("+15551234567");
		assertSent("+15551234567");
		receive("+15557654321");
		assertNull(sms.getLastSentTextMessageParams());
		assertLastLogged("5557654321", R.string.log_no_response_white);
	}

	@Test
	public void blackListAnswersOnlyOthers()
	{
		list(false, "555-123-4567");
		receive("+15551234567");
		assertNull(sms.getLastSentTextMessageParams());
		assertLastLogged("5551234567", R.string.log_no_response_black);
		receive("+15557654321");
		assertSent("+15557654321");
	}
}
