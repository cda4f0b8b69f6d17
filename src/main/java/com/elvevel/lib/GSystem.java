/*
 * Static bridge that stores one Activity and one GLSurfaceView, passed in through init, and
 * exposes device, network, package and notification helpers as static calls. All methods except
 * the two getters dereference the stored Activity, so init must run before any of them. Local
 * notifications are scheduled through AlarmManager as broadcasts to NotificationAlarmReceiver,
 * which carry the notification data as Bundle extras. The notification id doubles as the
 * PendingIntent request code, so the delete and clean methods can rebuild a matching PendingIntent
 * and cancel the alarm.
 */
package com.elvevel.lib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class GSystem {
  private static GLSurfaceView _glSurfaceView = null;
  private static Activity _activity = null;
  public static final String TAG = "cocos2d-x debug info";

  /**
   * Overwrites both static references on each call, so the most recent Activity wins.
   */
  public static void init(Activity activity, GLSurfaceView glSurfaceView) {
    _activity = activity;
    _glSurfaceView = glSurfaceView;
  }

  public static GLSurfaceView getGLSurfaceView() {
    return _glSurfaceView;
  }

  public static Activity getActivity() {
    return _activity;
  }

  /**
   * Returns an empty string only when both the telephony id and the Wi-Fi MAC are null.
   */
  public static String getDeviceUUID() {
    TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
    String device_id = tm.getDeviceId();
    if (device_id == null) { // turn on wifi will get mac to replace deviceId
      WifiManager wifi = (WifiManager) _activity.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wifi.getConnectionInfo();
      device_id = info.getMacAddress();
    }
    if (device_id != null) {
      // nameUUIDFromBytes builds a name-based MD5 UUID, so the same id always gives the same
      // result. Removing the four hyphens from the 36-character form leaves 32 hex characters.
      return UUID.nameUUIDFromBytes(device_id.getBytes()).toString().replace("-", "");
    } else {
      return "";
    }
  }

  /**
   * Checks isAvailable rather than isConnected, so this reports whether the active network is
   * possible, not that a connection is established.
   */
  public static boolean isNetConnect() {
    ConnectivityManager consManager = (ConnectivityManager) _activity
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = consManager.getActiveNetworkInfo();
    if (netInfo != null) {
      return netInfo.isAvailable();
    } else {
      return false;
    }
  }

  public static String getAppName() {
    PackageManager packageManager = _activity.getPackageManager();
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = packageManager.getApplicationInfo(_activity.getPackageName(), 0);
    } catch (final NameNotFoundException e) {
      e.printStackTrace();
    }
    // The fallback label is used when the lookup threw and applicationInfo stayed null.
    return (String) (((packageManager != null) && (applicationInfo != null))
        ? packageManager.getApplicationLabel(applicationInfo) : "unknown appname");
  }

  public static String getAppIdentify() {
    return _activity.getPackageName();
  }

  public static String getAppVersion() {
    PackageManager packageManager = _activity.getPackageManager();
    PackageInfo packInfo = null;
    try {
      packInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
    } catch (final NameNotFoundException e) {
      e.printStackTrace();
    }
    // versionName is the human-readable version string, unlike versionCode used by
    // getAppVersionNum.
    return (packInfo != null) ? packInfo.versionName : "unknown version";
  }

  public static String getAppVersionNum() {
    PackageManager packageManager = _activity.getPackageManager();
    PackageInfo packInfo = null;
    try {
      packInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
    } catch (final NameNotFoundException e) {
      e.printStackTrace();
    }
    // The integer versionCode is returned as text, for example 12 becomes "12".
    return (packInfo != null) ? String.valueOf(packInfo.versionCode) : "unknown versionNum";
  }

  /**
   * Returns true only when external storage is mounted and the marker file exists in its root
   * directory. Any exception while checking is printed and leaves the result false.
   */
  public static boolean getAppDebug() {
    boolean debug = false;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File sd_path = null;
      try {
        sd_path = new File(Environment.getExternalStorageDirectory(), "com_elvevel_qs_debug.txt");
        if (sd_path.exists()) {
          Log.d(TAG, "getAppDebug com_example_qs_debug.txt exists");
          debug = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!debug)
        Log.d(TAG, "getAppDebug com_example_qs_debug.txt is not exists");
    } else
      Log.d(TAG, "getAppDebug MEDIA_MOUNTED is not exists");
    return debug;
  }

  /**
   * Mobile data or no active network gives false; only a connected Wi-Fi network gives true.
   */
  public static boolean getFastNet() {
    ConnectivityManager mConnectivity = (ConnectivityManager) _activity
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = mConnectivity.getActiveNetworkInfo();
    if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)
      return false;
    return info.isConnected();
  }

  /**
   * start is a delay in seconds from now. repeat must not be null: "hour", "day" or "week" makes
   * the alarm repeat, and any other string schedules a single alarm. The work is posted to the UI
   * thread, so it runs after this call returns.
   */
  public static void addLocalNotification(final int nId, final String ticker,
      final int start, final String repeat) {
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        NotificationManager notificationManager = (NotificationManager) _activity
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notification with this id that is already on screen before rescheduling it.
        notificationManager.cancel(nId);
        Bundle b = new Bundle();
        // These six keys are the ones the receiver requires; dropping any one makes it ignore the
        // alarm.
        b.putString("activityClassName", _activity.getClass().getName());
        b.putInt("nId", nId);
        b.putString("title", getAppName());
        b.putString("text", ticker);
        b.putString("ticker", ticker);
        b.putInt("icon", _activity.getApplicationInfo().icon);
        Intent localIntent = new Intent(_activity, NotificationAlarmReceiver.class);
        localIntent.putExtras(b);
        // nId as request code keeps alarms with different ids apart. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing intent with the same id, and setting an alarm for an equal
        // PendingIntent replaces its earlier schedule.
        PendingIntent pd = PendingIntent.getBroadcast(_activity, nId, localIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        Log.d(TAG, "nid:" + nId + ",ticker:" + ticker + ",start:" + start + ",repeat:" + repeat);
        long repeatMillsecond = 0;
        if (repeat.equals("hour")) {
          repeatMillsecond = AlarmManager.INTERVAL_HOUR;
        } else if (repeat.equals("day")) {
          repeatMillsecond = AlarmManager.INTERVAL_DAY;
        } else if (repeat.equals("week")) {
          // One week is 7 × 86,400,000 = 604,800,000 ms.
          repeatMillsecond = 7 * AlarmManager.INTERVAL_DAY;
        }
        // start * 1000L is computed as a long, so large delays do not overflow int. For example,
        // start 3600 fires one hour from now.
        AlarmManager alarm = (AlarmManager) _activity.getSystemService(Service.ALARM_SERVICE);
        // start is in seconds.
        if (repeatMillsecond > 0)
          alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + start * 1000L,
              repeatMillsecond, pd);
        else
          alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + start * 1000L, pd);
      }
    });

  }

  /**
   * Intent matching ignores extras, so a bare intent with the same component and request code
   * finds the alarm that was scheduled. FLAG_NO_CREATE returns null when none exists, and then
   * only the shown notification is cancelled.
   */
  public static void delLocalNotification(final int nId) {
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Intent localIntent = new Intent(_activity, NotificationAlarmReceiver.class);
        PendingIntent pd = PendingIntent.getBroadcast(_activity, nId, localIntent,
            PendingIntent.FLAG_NO_CREATE);
        if (pd != null) {
          AlarmManager alarm = (AlarmManager) _activity.getSystemService(Service.ALARM_SERVICE);
          alarm.cancel(pd);
        }
        NotificationManager notificationManager = (NotificationManager) _activity
            .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(nId);
      }
    });
  }

  /**
   * Sweeps only request codes 0 to 99, so an alarm scheduled with an id outside that range stays
   * set. cancelAll still clears every shown notification of the app.
   */
  public static void cleanLocalNotification() {
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Intent localIntent = new Intent(_activity, NotificationAlarmReceiver.class);
        AlarmManager alarm = (AlarmManager) _activity.getSystemService(Service.ALARM_SERVICE);
        for (int i = 0; i < 100; ++i) {
          PendingIntent pd = PendingIntent.getBroadcast(_activity, i, localIntent,
              PendingIntent.FLAG_NO_CREATE);
          if (pd != null)
            alarm.cancel(pd);
        }
        NotificationManager notificationManager = (NotificationManager) _activity
            .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
      }
    });
  }

  /**
   * Finishes the Activity and then kills the process without waiting for further lifecycle
   * callbacks.
   */
  public static void exitApp() {
    _activity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
