/*
 * Alarm screen: shows which alarm fired, starts a tone on the alarm audio stream at full volume
 * during creation, and stops the tone and closes when the stop button is pressed.
 */
package usef.anti.theft.alarm.dont.touch.my.phone;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.widget.TextView;

public class StopAlarmActivity extends Activity {

    /**
     * Kept as a field so the click handler stops the same generator that started the tone.
     */
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_alarm);
        // Type tells which alarm opened this screen: "Sensor" or "Charging".
        ((TextView) findViewById(R.id.type)).setText(getIntent().getStringExtra("Type"));

        toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK);

        findViewById(R.id.stop).setOnClickListener(v -> {
            toneGenerator.stopTone();
            finish();
        });
    }
}
