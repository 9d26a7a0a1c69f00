/*
 * Reacts to the charger being unplugged by stopping ScreenStatusService and opening
 * StopAlarmActivity with type "Charging"; any other broadcast action is ignored.
 */
package usef.anti.theft.alarm.dont.touch.my.phone.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import usef.anti.theft.alarm.dont.touch.my.phone.serviceclass.ScreenStatusService;

public class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            context.stopService(new Intent(context, ScreenStatusService.class));
            Intent newIntent = new Intent();
            newIntent.setClassName("usef.anti.theft.alarm.dont.touch.my.phone", "usef.anti.theft.alarm.dont.touch.my.phone.StopAlarmActivity");
            // NEW_TASK is needed because a receiver's context is not an activity; the two CLEAR
            // flags open the screen in a fresh task rather than on top of an old one.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            newIntent.putExtra("Type", "Charging");
            context.startActivity(newIntent);
        }


    }
}
