package utills;

/** What the plate camera hands to its view: recognition results, frames, the preview size and the scan area. */
public interface FragmentBackValue {
    void SendRecogResult(String[] result);

    void SentfeedbackData(byte[] nv21);

    void SentPreviewSize(int width, int height);

    void SentSensitivenesArea(int left, int top, int right, int bottom);
}
