// Stand-in for the Kernal ID-card SDK's recognition service (kernal.idcard.android.RecogService), bound by class.
// Its engine works only with a licence key issued for this app; none is issued here, so every call is refused with
// the licence code and no document is read.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {
    /** The document type to recognise. */
    public static int nMainID;
    /** true: the licence file is read only from external storage. */
    public static boolean isOnlyReadSDAuthmodeLSC;

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }

    public class recogBinder extends Binder {
        public int SetROI(int left, int top, int right, int bottom) {
            return AuthService.NO_LICENCE;
        }

        public int SetRotateType(int type) {
            return AuthService.NO_LICENCE;
        }

        public void SetVideoStreamCropTypeEx(int type) {
        }

        public int LoadBufferImageEx(byte[] image, int width, int height, int bitCount, int imageDataType) {
            return AuthService.NO_LICENCE;
        }

        public void SetPixClearEx(int clear) {
        }

        public int DetectLightspot() {
            return AuthService.NO_LICENCE;
        }

        public int ConfirmSideLineEx(int imageEnhancement) {
            return AuthService.NO_LICENCE;
        }

        public int CheckPicIsClearEx() {
            return AuthService.NO_LICENCE;
        }

        public ResultMessage getRecogResult(RecogParameterMessage message) throws Exception {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = AuthService.NO_LICENCE;
            return result;
        }
    }
}
