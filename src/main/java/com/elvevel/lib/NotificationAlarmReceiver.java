/*
 * Handles the alarm broadcasts scheduled by GSystem.addLocalNotification and turns each one into a
 * system notification. It posts only when all six expected extras are present; otherwise the
 * broadcast is ignored. Tapping the notification opens the Activity class named in the extras, and
 * the notification is posted under the stored id.
 */
package com.elvevel.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NotificationAlarmReceiver extends BroadcastReceiver {
  public static final String TAG = "cocos2d-x debug info";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "Receiver Alarm " + System.currentTimeMillis());
    Bundle b = intent.getExtras();

    if (b != null && b.containsKey("activityClassName") && b.containsKey("nId")
        && b.containsKey("title") && b.containsKey("text") && b.containsKey("ticker")
        && b.containsKey("icon")) {
      Intent it;
      try {
        // The Activity is resolved by name through reflection. An unknown class name is printed,
        // and no notification is posted.
        it = new Intent(context, Class.forName(b.getString("activityClassName")));
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        return;
      }

      // The fixed request code 100 with FLAG_UPDATE_CURRENT makes every notification share one
      // content PendingIntent for the same Activity.
      PendingIntent pd = PendingIntent.getActivity(context, 100, it, PendingIntent.FLAG_UPDATE_CURRENT);

      Notification.Builder builder = new Notification.Builder(context);
      builder.setContentIntent(pd).setSmallIcon(b.getInt("icon"))
          .setDefaults(Notification.DEFAULT_SOUND).setTicker(b.getString("ticker"))
          .setWhen(System.currentTimeMillis()).setAutoCancel(true)
          .setContentTitle(b.getString("title")).setContentText(b.getString("text"));
      Notification n = builder.build();

      Log.d(TAG, "nid:" + b.getInt("nId") + ",intent:" + pd.hashCode());
      NotificationManager nm = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
      // Posting under nId makes a later alarm with the same id replace this notification, and lets
      // GSystem cancel it by that id.
      nm.notify(b.getInt("nId"), n);
    }
  }
}
