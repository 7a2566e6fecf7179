/*
 * Drives the main screen under Robolectric: each test clicks its boxes and buttons, then reads the
 * results back through shadows of the notification manager, the audio manager, the preferences
 * file, the options menu and the started-activity queue. JUnit makes a new instance for each test,
 * so the fields run again in order: the app, then a controller already brought to resumed, then
 * its activity. The first two tests fix the order of clicks that matters: ringer and notification
 * choices are made first and only take effect when the enable box is clicked.
 */
package com.elritec.unavailable.Menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * setup() runs create, start and resume before any test body, so every click lands on a
	 * resumed screen.
	 */
	private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
	private final Main main = controller.get();
	private final NotificationManager notifications = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AudioManager audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * performClick runs the view's listeners as a tap would, and on a CheckBox or RadioButton it
	 * also flips the checked state.
	 */
	private void click(int id)
	{
		main.findViewById(id).performClick();
	}

	@Test
	public void enablingPostsTheReplyAndSetsTheRinger()
	{
		// Picking vibrate and ticking the ringer box must not touch the ringer yet; the assertion
		// below checks that it stays normal until enable is clicked.
		click(R.id.main_rad_vibrate);
		click(R.id.main_silent);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		click(R.id.main_enable);
		// The notification is looked up by id 0, so the test expects the reply notification to be
		// posted under that id.
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals(app.getString(R.string.default_response), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		// A second click unchecks enable, and the test expects both the notification and the
		// ringer to be undone.
		click(R.id.main_enable);
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void hiddenNotificationIsNotPosted()
	{
		// One click turns the notification box off, since pauseSavesTheBoxes reads showNotifi as
		// true when the box is left untouched.
		click(R.id.main_notifi);
		click(R.id.main_enable);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void pauseSavesTheBoxes()
	{
		((CheckBox)main.findViewById(R.id.main_enable)).setChecked(true);
		((CheckBox)main.findViewById(R.id.main_silent)).setChecked(true);
		((RadioButton)main.findViewById(R.id.main_rad_vibrate)).setChecked(true);
		// Nothing is clicked here; the values are read back only after pause, the step the test
		// relies on to write them.
		controller.pause();

		SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);
		assertTrue(prefs.getBoolean(Consts.enabled, false));
		assertTrue(prefs.getBoolean(Consts.showNotifi, false));
		assertTrue(prefs.getBoolean(Consts.volumeControl, false));
		// The main_silent box is saved under volumeControl, while the radio pair is saved as
		// silentMode and vibrateMode, so checking the vibrate radio leaves silentMode false.
		assertFalse(prefs.getBoolean(Consts.silentMode, true));
		assertTrue(prefs.getBoolean(Consts.vibrateMode, false));
		assertEquals(app.getString(R.string.default_response), prefs.getString(Consts.responseMessage, null));
	}

	@Test
	public void helpMenuShowsTheHelpText()
	{
		// RoboMenu gives onCreateOptionsMenu a menu to fill without a real options panel; help is
		// expected as item 0.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		MenuItem help = menu.getItem(0);
		assertEquals(app.getString(R.string.help_menu), help.getTitle().toString());

		// Passing FEATURE_OPTIONS_PANEL matches a choice made from the options menu; the dialog it
		// opens is then taken from the shadow's latest alert dialog.
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, help);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.help_message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void buttonsOpenTheirScreens()
	{
		click(R.id.main_response_button);
		// getNextStartedActivity takes the oldest intent not yet read, so each check sees the
		// intent from the click just before it.
		assertEquals(ResponseList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(R.id.main_wht_blk_button);
		assertEquals(WhiteBlackList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(R.id.main_response_log_button);
		assertEquals(ResponseLog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
