/*
 * Keeps a PowerConnectionReceiver registered on the application context for charger-disconnect
 * broadcasts while the service runs, and unregisters it when the service is destroyed.
 */
package usef.anti.theft.alarm.dont.touch.my.phone.serviceclass;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import usef.anti.theft.alarm.dont.touch.my.phone.broadcastreceiver.PowerConnectionReceiver;

public class PowerSensorService extends Service
{


  private PowerConnectionReceiver receiver;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Made once per service instance, so the object registered in onStartCommand is the same one
    // onDestroy unregisters.
    receiver = new PowerConnectionReceiver();
  }

  @Override
  public void onDestroy() {
    getApplicationContext().unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
    getApplicationContext().registerReceiver(receiver, intentFilter);

    // START_STICKY asks the system to recreate the service if it is killed, which runs this method
    // again and registers the receiver again.
    return START_STICKY;
  }


}
