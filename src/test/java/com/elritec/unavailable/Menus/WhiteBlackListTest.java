/*
 * Opens WhiteBlackList, ticks its enable box, picks white or black, fills number boxes and closes
 * it with the close button or the back key, then reads what was saved and what a freshly opened
 * screen shows. The screen field is reassigned mid-test so the second instance loads what the
 * first saved. The number boxes show one empty box past the last one that holds text.
 */
package com.elritec.unavailable.Menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteBlackListTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);
	private WhiteBlackList screen = Robolectric.buildActivity(WhiteBlackList.class).setup().get();

	private EditText box(int id)
	{
		return (EditText)screen.findViewById(id);
	}

	@Test
	public void enabledListShowsOneEmptyBoxAndIsSavedOnClose()
	{
		// Number boxes and the black radio start disabled and become usable only after the enable
		// box is clicked.
		assertFalse(box(R.id.wht_blk_number_1).isEnabled());
		assertFalse(screen.findViewById(R.id.whtblk_blk).isEnabled());
		screen.findViewById(R.id.wht_blk_list_enable).performClick();
		assertTrue(box(R.id.wht_blk_number_1).isEnabled());
		assertTrue(screen.findViewById(R.id.whtblk_blk).isEnabled());
		// Choosing black is what later saves whtblkWhite as false.
		screen.findViewById(R.id.whtblk_blk).performClick();

		// setText alone does not reveal box 3; the key-up event in box 2 does: with boxes 1 and 2
		// filled, box 3 shows and box 4 stays gone.
		assertEquals(View.GONE, box(R.id.wht_blk_number_3).getVisibility());
		box(R.id.wht_blk_number_1).setText("555-123-4567");
		box(R.id.wht_blk_number_2).setText("555-765-4321");
		box(R.id.wht_blk_number_2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
		assertEquals(View.VISIBLE, box(R.id.wht_blk_number_3).getVisibility());
		assertEquals(View.GONE, box(R.id.wht_blk_number_4).getVisibility());

		screen.findViewById(R.id.ring_close_button).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(prefs.getBoolean(Consts.whtblkEnabled, false));
		assertFalse(prefs.getBoolean(Consts.whtblkWhite, true));
		assertEquals("555-765-4321", prefs.getString(Consts.whtblkList2, null));
		// Slots are saved up to whtblkList10, and one never filled is saved as an empty string
		// rather than left absent.
		assertEquals("", prefs.getString(Consts.whtblkList10, null));

		// The reopened screen loads the saved state: enable ticked, black checked, the
		// black-in-use label, and box 1's number.
		screen = Robolectric.buildActivity(WhiteBlackList.class).setup().get();
		assertTrue(((CheckBox)screen.findViewById(R.id.wht_blk_list_enable)).isChecked());
		assertTrue(((RadioButton)screen.findViewById(R.id.whtblk_blk)).isChecked());
		assertEquals(app.getString(R.string.whtblk_black_in_use), ((TextView)screen.findViewById(R.id.wht_blk_in_use)).getText().toString());
		assertEquals("555-123-4567", box(R.id.wht_blk_number_1).getText().toString());
	}

	@Test
	public void backSavesAndCloses()
	{
		screen.findViewById(R.id.wht_blk_list_enable).performClick();
		// The back key saves as the close button does; no radio was clicked here, so whtblkWhite
		// is saved true, making white the default.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertTrue(prefs.getBoolean(Consts.whtblkEnabled, false));
		assertTrue(prefs.getBoolean(Consts.whtblkWhite, false));
	}
}
