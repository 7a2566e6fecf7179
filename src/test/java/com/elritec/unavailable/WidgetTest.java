/*
 * Places the app's home-screen widget through Robolectric's widget manager and checks its label
 * and buttons, then clicks its toggle and runs the WidgetControl service it starts, checking the
 * stored state, the label, the notification and the ringer. The shadow registered in Config keeps
 * the one widget view in step with later partial updates, so the widget field read once in place
 * stays current. Each test seeds preferences before place, since the widget's first content is
 * built from them.
 */
package com.elritec.unavailable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.elritec.unavailable.Menus.Main;
import com.elritec.unavailable.Menus.ResponseList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest
{
	/**
	 * The home screen's part that Robolectric leaves out: a partial update is applied over what
	 * each widget already shows, as Android's widget service does.
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager
	{
		/**
		 * reapply changes the view already on screen in place, so the view held in the widget
		 * field shows each partial update.
		 */
		@Implementation
		protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views)
		{
			for(int appWidgetId : appWidgetIds)
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Consts.PREF_FILE_NAME, 0);
	private final NotificationManager notifications = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AudioManager audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
	/**
	 * Set by place; every text read and click goes through it.
	 */
	private View widget;

	/**
	 * The launcher places the widget that the app's manifest offers. Like a host that restores its
	 * widgets, it builds each full update afresh, so nothing survives one but what it holds.
	 */
	private void place()
	{
		// The manifest must offer WidgetProvider as the first receiver of the widget update action
		// for this package.
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, 0);
		assertEquals(WidgetProvider.class.getName(), receivers.get(0).activityInfo.name);
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		host.setAlwaysRecreateViewsDuringUpdate(true);
		// The view read here already shows the provider's content, as the first test's label
		// assertions show.
		widget = host.getViewFor(host.createWidget(WidgetProvider.class, R.layout.widget));
	}

	private String text(int id)
	{
		return ((TextView)widget.findViewById(id)).getText().toString();
	}

	/** Clicks the widget's toggle and runs the service that it starts. */
	private void toggle()
	{
		// The click fires the button's pending intent, which must start WidgetControl; the service
		// is then run at once so its effects are visible.
		widget.findViewById(R.id.toggle_button).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WidgetControl.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(WidgetControl.class, started).create().startCommand(0, 1);
	}

	@Test
	public void placedWidgetShowsDisabledAndWiresItsButtons()
	{
		place();
		assertEquals(app.getString(R.string.widget_status_disabled), text(R.id.widget_label));
		assertEquals(app.getString(R.string.enable), text(R.id.toggle_button));

		widget.findViewById(R.id.open_button).performClick();
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		widget.findViewById(R.id.response_button).performClick();
		assertEquals(ResponseList.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longReplyIsCut()
	{
		// Seventy characters, longer than the label allows: it shows the leading text, the first
		// 55 characters and "...".
		String reply = "0123456789012345678901234567890123456789012345678901234567890123456789";
		prefs.edit().putBoolean(Consts.enabled, true).putString(Consts.responseMessage, reply).commit();
		place();
		assertEquals(app.getString(R.string.widget_response_leading) + reply.substring(0, 55) + "...", text(R.id.widget_label));
		assertEquals(app.getString(R.string.disable), text(R.id.toggle_button));
	}

	@Test
	public void toggleFlipsTheStateAndBringsEverythingInLine()
	{
		// Ringer control on with vibrate chosen, so enabling should set vibrate and disabling
		// should restore normal.
		prefs.edit().putBoolean(Consts.volumeControl, true).putBoolean(Consts.silentMode, false).putBoolean(Consts.vibrateMode, true).commit();
		place();
		toggle();
		assertTrue(prefs.getBoolean(Consts.enabled, false));
		assertEquals(app.getString(R.string.widget_response_leading) + app.getString(R.string.default_response), text(R.id.widget_label));
		assertEquals(app.getString(R.string.disable), text(R.id.toggle_button));
		// Enabling posts exactly one notification, and disabling removes it.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		toggle();
		assertFalse(prefs.getBoolean(Consts.enabled, true));
		assertEquals(app.getString(R.string.widget_status_disabled), text(R.id.widget_label));
		assertEquals(app.getString(R.string.enable), text(R.id.toggle_button));
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void toggleKeepsTheNotificationHiddenWhenItIsOff()
	{
		// With showNotifi off, enabling posts nothing; volumeControl is never set here, so the
		// ringer stays normal.
		prefs.edit().putBoolean(Consts.showNotifi, false).commit();
		place();
		toggle();
		assertTrue(prefs.getBoolean(Consts.enabled, false));
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}
}
