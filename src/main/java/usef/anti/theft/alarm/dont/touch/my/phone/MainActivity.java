/*
 * Entry activity with no layout or UI of its own; creating it only starts SensorService and
 * PowerSensorService, each by its own explicit intent, and nothing in this class stops them.
 */
package usef.anti.theft.alarm.dont.touch.my.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import usef.anti.theft.alarm.dont.touch.my.phone.serviceclass.PowerSensorService;
import usef.anti.theft.alarm.dont.touch.my.phone.serviceclass.SensorService;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms both alarms: motion and charger disconnection.
        startService(new Intent(this, SensorService.class));
        startService(new Intent(this, PowerSensorService.class));
    }
}
