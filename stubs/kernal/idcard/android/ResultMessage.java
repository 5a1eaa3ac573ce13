// Stand-in for the Kernal ID-card SDK's recognition result (kernal.idcard.android.ResultMessage): return codes and the
// fields read.
package kernal.idcard.android;

public class ResultMessage {
    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
