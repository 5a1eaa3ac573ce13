// Stand-in for the Kernal plate-ID SDK's recognition service (com.kernal.plateid.RecogService), bound by the plate
// camera. Its engine starts only with a licence key issued for this app; none is issued here, so initialisation is
// refused (a non-zero init code) and no frame is recognised.
package com.kernal.plateid;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {
    /** true: frames of the video stream are recognised; false: single pictures. */
    public static boolean initializeType;
    /** The init code of a refused licence (0 would be started). */
    public static final int NO_LICENCE = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return new RecogBinder();
    }

    public class RecogBinder extends Binder {
        public int getInitPlateIDSDK() {
            return NO_LICENCE;
        }

        /** The result fields of the plates in the area of an NV21 frame; none while the engine is not started. */
        public String[] recognise(byte[] nv21, int width, int height, Rect area, int rotation) {
            return null;
        }
    }
}
