/*
 * Robolectric tests that start the jjqsGame activity and then call GSystem's static methods as the
 * native side would. Each answer is checked against Android state set through shadows. Inside a
 * test, each step first rewrites a shadow service (Wi-Fi, telephony, connectivity, storage,
 * alarms, notifications) and then reads GSystem's result, so the order of shadow calls and asserts
 * matters. Local notifications are followed all the way through: the alarm is scheduled, the alarm
 * fires, the notification is posted, and then it is cancelled.
 */
package com.elvevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.elvevel.qs.qh.jjqsGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

/** Each GSystem job, called as the native game calls it once the game screen is up. */
@RunWith(RobolectricTestRunner.class)
public class GSystemTest {
	private jjqsGame game;

	@Before
	public void startGameScreen() {
		// setup() takes the activity through create, start, resume and visible, so the game screen
		// exists before any GSystem call.
		game = Robolectric.buildActivity(jjqsGame.class).setup().get();
	}

	@Test
	public void deviceUuidHashesDeviceIdElseWifiMac() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		// The later setMacAddress(null) acts on this same installed WifiInfo, and the last step
		// relies on that.
		shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		TelephonyManager telephony = game.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("860000000000001");
		// When a device id is present, the result comes from it as 32 hex characters and the MAC
		// is not used.
		assertEquals("40bab137c0b037a2a2fa3fa1782c5ea7", GSystem.getDeviceUUID());
		shadowOf(telephony).setDeviceId(null);
		// With no device id, the Wi-Fi MAC is used instead, which gives a different string.
		assertEquals("d7cc4cccc0553c048f24938ba67d3b60", GSystem.getDeviceUUID());
		shadowOf(wifi).setMacAddress(null);
		// With neither a device id nor a MAC, the result is the empty string, not null.
		assertEquals("", GSystem.getDeviceUUID());
	}

	@Test
	public void networkFollowsActiveNetwork() {
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// No active network means the device is neither connected nor fast.
		assertFalse(GSystem.isNetConnect());
		assertFalse(GSystem.getFastNet());
		// Arguments: detailed state, network type, subtype 0, available, state. Only the type
		// differs in the next call.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(GSystem.isNetConnect());
		// A connected mobile network counts as connected but not fast.
		assertFalse(GSystem.getFastNet());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		// Only the Wi-Fi type counts as fast.
		assertTrue(GSystem.getFastNet());
	}

	@Test
	public void appFactsComeFromManifestAndDebugMarker() throws Exception {
		assertEquals("jjqs", GSystem.getAppName());
		assertEquals("com.elvevel.qs.qh", GSystem.getAppIdentify());
		assertEquals("1.0", GSystem.getAppVersion());
		assertEquals("1", GSystem.getAppVersionNum());

		// Debug is on only while external storage is mounted and the marker file exists in its
		// root.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertFalse(GSystem.getAppDebug());
		File marker = new File(Environment.getExternalStorageDirectory(), "com_elvevel_qs_debug.txt");
		marker.getParentFile().mkdirs();
		// createNewFile returning true shows the marker did not exist before, so the earlier false
		// did not come from a leftover file.
		assertTrue(marker.createNewFile());
		assertTrue(GSystem.getAppDebug());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounting turns debug off even though the file is still there.
		assertFalse(GSystem.getAppDebug());
	}

	@Test
	public void localNotificationsAreScheduledPostedAndCancelled() {
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		NotificationManager notifications = game.getSystemService(NotificationManager.class);
		long now = ShadowSystem.currentTimeMillis();
		// The delay is in seconds, so 2592000 s becomes 2592000000 ms after now. The next call
		// reuses id 3 and replaces this one, which is why two alarms are scheduled, not three.
		GSystem.addLocalNotification(3, "Energy", 2592000, "day");
		GSystem.addLocalNotification(3, "Energy full", 2592000, "day");
		GSystem.addLocalNotification(4, "Once", 60, "never");
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The alarm list is read newest first: index 0 holds the one-off alarm added last, and
		// index 1 holds the id 3 alarm.
		ScheduledAlarm daily = alarms.getScheduledAlarms().get(1);
		assertEquals(now + 2592000000L, daily.triggerAtTime);
		// "day" repeats every 86400000 ms (24 hours); "never" gives interval 0, a single alarm.
		assertEquals(86400000L, daily.interval);
		ScheduledAlarm once = alarms.getScheduledAlarms().get(0);
		assertEquals(now + 60000L, once.triggerAtTime);
		assertEquals(0L, once.interval);

		alarms.fireAlarm(daily);
		// The broadcast is only delivered once the main looper is idled, so this runs before the
		// check.
		ShadowLooper.idleMainLooper();
		Notification posted = shadowOf(notifications).getNotification(3);
		assertEquals("jjqs", posted.extras.getString(Notification.EXTRA_TITLE));
		// The title is the app name, and the text comes from the replacing call, not the first
		// one.
		assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(jjqsGame.class.getName(), opens.getComponent().getClassName());

		// A broadcast for id 5, which was never scheduled, posts nothing.
		game.sendBroadcast(new Intent(game, NotificationAlarmReceiver.class).putExtra("nId", 5));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(notifications).getNotification(5));

		// Deleting id 3 both cancels its alarm and removes its posted notification.
		GSystem.delLocalNotification(3);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertNull(shadowOf(notifications).getNotification(3));
		alarms.fireAlarm(once);
		ShadowLooper.idleMainLooper();
		// This removes the remaining alarm and also the notification that the one-off alarm just
		// posted.
		GSystem.cleanLocalNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void exitAppEndsTheGame() {
		GSystem.exitApp();
		assertTrue(game.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
