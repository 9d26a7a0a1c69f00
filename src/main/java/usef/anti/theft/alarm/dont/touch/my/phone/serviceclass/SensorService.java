/*
 * Watches the accelerometer and opens StopAlarmActivity with type "Sensor" once the acceleration
 * magnitude jumps. onStartCommand posts a DelayedListenerRegistration on the shared handler to
 * register this service ten seconds later. onSensorChanged compares each magnitude with the
 * previous one, and onDestroy drops pending posts and the listener.
 */
package usef.anti.theft.alarm.dont.touch.my.phone.serviceclass;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.FloatMath;

import usef.anti.theft.alarm.dont.touch.my.phone.StopAlarmActivity;

public class SensorService extends Service implements SensorEventListener
{
    /**
     * Package-private so DelayedListenerRegistration can reach the manager and the sensor.
     */
    SensorManager sensorManager;
    Sensor sensor;
    Handler handler = new Handler();

    private float[] lastValues;
    private float acceleration;
    private float previousAcceleration;
    /**
     * Cleared on the first trigger and never set again, so one service instance opens the activity
     * at most once.
     */
    private boolean armed = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Starting at standard gravity keeps a device lying still, with a magnitude near 9.81,
        // from triggering on its first reading.
        acceleration = SensorManager.GRAVITY_EARTH;
        previousAcceleration = SensorManager.GRAVITY_EARTH;

    }

    @Override
    public void onDestroy() {
        // Removing pending posts stops a delayed registration from running after the service is
        // gone.
        handler.removeCallbacksAndMessages(null);
        sensorManager.unregisterListener(this, sensor);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Register the accelerometer listener after a 10 second delay
        handler.postDelayed(new DelayedListenerRegistration(this), 10 * 1000);

        return START_STICKY;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            lastValues = event.values.clone();


            float x = lastValues[0];
            float y = lastValues[1];
            float z = lastValues[2];
            previousAcceleration = acceleration;

            acceleration = FloatMath.sqrt(x * x + y * y + z * z);

            // Example: readings (0,0,9.81) then (0,2,9.81) give 9.81 and about 10.01, a change of
            // 0.2, so nothing happens; a jump to 10.7 gives 0.89 and triggers.
            if (Math.abs(acceleration - previousAcceleration) > 0.75 && armed)
            {
                armed = false;
                Intent newIntent = new Intent(getApplicationContext(), StopAlarmActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.putExtra("Type", "Sensor");
                getApplication().startActivity(newIntent);
            }

        }
    }
}
