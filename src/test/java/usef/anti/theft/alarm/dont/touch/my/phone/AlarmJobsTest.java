/*
 * Robolectric tests of the alarm flow, driven through framework shadows instead of real hardware.
 * ShadowApplication queues every started or stopped service and activity, so each getNext call
 * pops the oldest one. The main looper runs posted work only when a test idles or advances it,
 * which lets the tests control when broadcasts and delayed work happen. Motion is faked by pushing
 * accelerometer events to the shadow sensor manager's listeners, and tests check the type carried
 * by the StopAlarmActivity intent.
 */
package usef.anti.theft.alarm.dont.touch.my.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import usef.anti.theft.alarm.dont.touch.my.phone.broadcastreceiver.PowerConnectionReceiver;
import usef.anti.theft.alarm.dont.touch.my.phone.serviceclass.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    private final ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * Throws NullPointerException for an intent with no explicit component, which fails the test
     * instead of passing silently.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Returns the intent so a caller can check more of it, such as its flags.
     */
    private static Intent assertAlarm(Intent opened, String type) {
        assertEquals(StopAlarmActivity.class.getName(), target(opened));
        assertEquals(type, opened.getStringExtra("Type"));
        return opened;
    }

    /**
     * Delivers one reading to every registered listener, then returns the activity that reading
     * started, or null when none was started.
     */
    private Intent openedBy(float... reading) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void launchArmsBothAlarms() {
        Robolectric.setupActivity(MainActivity.class);
        // Queue order matters: SensorService must be started before PowerSensorService.
        assertEquals(SensorService.class.getName(), target(shadowApp.getNextStartedService()));
        assertEquals(PowerSensorService.class.getName(), target(shadowApp.getNextStartedService()));
    }

    @Test
    public void motionOpensAlarmOnceAfterDelay() {
        sensors.addSensor(accelerometer);
        ServiceController<SensorService> controller = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        // A second service destroyed at once, before its delayed listener registration can run.
        SensorService early = Robolectric.buildService(SensorService.class).create().startCommand(0, 1).destroy().get();

        // At 9999 ms no listener is registered yet; one more millisecond, 10000 in total, brings
        // the registration, while the destroyed service never registers.
        mainLooper.idleFor(Duration.ofMillis(9999));
        assertFalse(sensors.hasListener(controller.get()));
        mainLooper.idleFor(Duration.ofMillis(1));
        assertTrue(sensors.hasListener(controller.get(), accelerometer));
        assertFalse(sensors.hasListener(early));

        // Reading 6.94, 0, 6.94 has length about 9.81 with no axis above 6.94 and must open
        // nothing; 10.7 on one axis opens the alarm; a later reading opens nothing more.
        assertNull(openedBy(6.94f, 0, 6.94f));
        assertAlarm(openedBy(0, 0, 10.7f), "Sensor");
        assertNull(openedBy(0, 0, 5));

        controller.destroy();
        assertFalse(sensors.hasListener(controller.get()));
    }

    @Test
    public void chargerDisconnectionOpensAlarm() {
        ServiceController<PowerSensorService> controller = Robolectric.buildService(PowerSensorService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Broadcast delivery runs on the main looper, so it must be drained before checking the
        // queues.
        mainLooper.idle();
        assertEquals(ScreenStatusService.class.getName(), target(shadowApp.getNextStoppedService()));
        Intent opened = assertAlarm(shadowApp.getNextStartedActivity(), "Charging");
        int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both bits checks that both are set while allowing any other flags.
        assertEquals(newClearedTask, opened.getFlags() & newClearedTask);

        // Connection is fed straight to a fresh receiver; once the service is destroyed, a second
        // disconnection must start no activity.
        new PowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        controller.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        mainLooper.idle();
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void alarmScreenShowsTypeSoundsAndStops() {
        Intent intent = new Intent(app, StopAlarmActivity.class).putExtra("Type", "Charging");
        StopAlarmActivity activity = Robolectric.buildActivity(StopAlarmActivity.class, intent).setup().get();
        assertEquals("Charging", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        // ShadowToneGenerator records played tones, so a non-empty list shows a tone started
        // during creation.
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        activity.findViewById(R.id.stop).performClick();
        assertTrue(activity.isFinishing());
    }
}
