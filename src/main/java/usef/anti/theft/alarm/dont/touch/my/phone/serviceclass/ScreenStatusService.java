/*
 * An empty service; onBind returns null, so clients cannot bind to it.
 */
package usef.anti.theft.alarm.dont.touch.my.phone.serviceclass;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScreenStatusService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
