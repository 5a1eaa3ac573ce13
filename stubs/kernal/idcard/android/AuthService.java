// Stand-in for the Kernal ID-card SDK's licence service (kernal.idcard.android.AuthService), bound by class: its binder
// checks the app's developer code. The SDK authorises only with a licence key issued for this app; none is issued
// here, so every check is refused.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AuthService extends Service {
    /** The authority code of a refused licence (0 would be authorised). */
    public static final int NO_LICENCE = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return new authBinder();
    }

    public class authBinder extends Binder {
        public int getIDCardAuth(AuthParameterMessage message) {
            return NO_LICENCE;
        }
    }
}
