/*
 * Seeds the stored reply list, opens ResponseList and works its edit box, buttons, row taps and
 * long-press dialog, checking the adapter rows, the preferences and the result code. The list is
 * stored as one string with "~" before each entry, so "~A~B" holds A and B. The from_main extra
 * separates a launch from the main screen from one without it, which the last test treats as a
 * launch from the widget.
 */
package com.elritec.unavailable.Menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResponseListTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);

	/**
	 * commit() writes synchronously before the activity is built, so its onCreate reads this list;
	 * a null array removes the key.
	 */
	private ActivityController<ResponseList> open(String array, boolean fromMain)
	{
		prefs.edit().putString(Consts.array, array).commit();
		Intent intent = new Intent(app, ResponseList.class);
		if(fromMain)
			intent.putExtra("from_main", true);
		return Robolectric.buildActivity(ResponseList.class, intent).setup();
	}

	private static String row(ResponseList list, int position)
	{
		// Rows are read back from the adapter as the strings the screen holds.
		return (String)((ListView)list.findViewById(R.id.listView)).getAdapter().getItem(position);
	}

	private static void longPress(ResponseList list, int position)
	{
		ListView listView = (ListView)list.findViewById(R.id.listView);
		// Calls the listener directly with a null row view, passing the position as the id too,
		// since only the position is needed here.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
	}

	@Test
	public void addedRepliesAreSortedAndSaved()
	{
		ActivityController<ResponseList> controller = open("", true);
		ResponseList list = controller.get();
		// The empty string sits between the two adds; the count of 2 below shows it is not added,
		// and "A" first shows the rows are sorted.
		for(String reply : new String[]{ "B", "", "A" })
		{
			((EditText)list.findViewById(R.id.editText)).setText(reply);
			list.findViewById(R.id.addButton).performClick();
		}
		assertEquals(2, ((ListView)list.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("A", row(list, 0));
		controller.pause();
		// After pause the rows are saved in order, each behind a "~": A and B give "~A~B".
		assertEquals("~A~B", prefs.getString(Consts.array, null));
	}

	@Test
	public void tapMakesTheCurrentReplyAndAnswersOk()
	{
		ResponseList list = open("~A~B", true).get();
		// Row 1 is "B", which becomes the saved reply; the screen then finishes with RESULT_OK.
		shadowOf((ListView)list.findViewById(R.id.listView)).performItemClick(1);
		assertEquals("B", prefs.getString(Consts.responseMessage, null));
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
	}

	@Test
	public void longPressEditsOrDeletes()
	{
		ResponseList list = open("~A~B", true).get();
		longPress(list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 edits: the text moves into the edit box, the add button reads save, and the row
		// leaves the list, so one row remains.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("A", ((EditText)list.findViewById(R.id.editText)).getText().toString());
		assertEquals(app.getString(R.string.save), ((Button)list.findViewById(R.id.addButton)).getText().toString());
		assertEquals(1, ((ListView)list.findViewById(R.id.listView)).getAdapter().getCount());

		longPress(list, 0);
		// Item 1 deletes the one row left at position 0, so the list is empty.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(0, ((ListView)list.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void openedFromTheWidgetClosesMainToo()
	{
		// Main is set up and paused so it waits behind the list screen, as it would when the
		// widget opened the list over it.
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup().pause();
		// With no stored list the screen starts with the default reply as its one row.
		ResponseList list = open(null, false).get();
		assertEquals(app.getString(R.string.default_response), row(list, 0));
		list.findViewById(R.id.backButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
		assertTrue(prefs.getBoolean(Consts.fromWidget, false));

		// Back on a launch without from_main sets fromWidget and answers RESULT_CANCELED; resuming
		// Main after that makes it finish.
		main.resume();
		assertTrue(main.get().isFinishing());
	}
}
