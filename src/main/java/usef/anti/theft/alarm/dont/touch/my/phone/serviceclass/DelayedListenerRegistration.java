/*
 * A Runnable that, when run, registers the given SensorService as listener for that service's own
 * sensor at UI rate; SensorService posts it with a delay.
 */
package usef.anti.theft.alarm.dont.touch.my.phone.serviceclass;

import android.hardware.SensorManager;

class DelayedListenerRegistration implements Runnable {
    final SensorService service;

    DelayedListenerRegistration(SensorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sensorManager.registerListener(service,
                service.sensor,
                SensorManager.SENSOR_DELAY_UI);
    }
}
