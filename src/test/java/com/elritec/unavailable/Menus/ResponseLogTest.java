/*
 * Seeds the response log in the preferences, opens ResponseLog and checks its rows, its clear and
 * back buttons, and the placeholder row for an empty log. Entries are joined by "~", each a time
 * and sender, a newline, then the outcome.
 */
package com.elritec.unavailable.Menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.ListView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseLogTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);

	private static Adapter rows(ResponseLog log)
	{
		return ((ListView)log.findViewById(R.id.listView)).getAdapter();
	}

	@Test
	public void entriesShowSortedAndClearEmptiesThem()
	{
		// Two entries stored with "12/16" first and "01/02" second.
		prefs.edit().putString(Consts.responseLog, "12/16 09:30PM-Ann\nReply sent~01/02 08:00AM-5551234567\nReply not sent").commit();
		ResponseLog log = Robolectric.buildActivity(ResponseLog.class).setup().get();
		assertEquals(2, rows(log).getCount());
		// Row 0 is the "01/02" entry, so the rows are sorted by their text rather than kept in
		// stored order.
		assertEquals("01/02 08:00AM-5551234567\nReply not sent", rows(log).getItem(0));

		log.findViewById(R.id.response_log_clear).performClick();
		assertEquals(0, rows(log).getCount());
		// Clearing removes the key, so the stored value reads as null rather than an empty string.
		assertNull(prefs.getString(Consts.responseLog, null));

		log.findViewById(R.id.backButton).performClick();
		assertTrue(log.isFinishing());
	}

	@Test
	public void emptyLogShowsThePlaceholder()
	{
		ResponseLog log = Robolectric.buildActivity(ResponseLog.class).setup().get();
		// With no stored log the adapter holds exactly one row, the log_empty text.
		assertEquals(1, rows(log).getCount());
		assertEquals(app.getString(R.string.log_empty), rows(log).getItem(0));
	}
}
