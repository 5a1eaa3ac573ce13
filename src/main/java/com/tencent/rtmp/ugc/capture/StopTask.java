/*
 * Queued by CameraRecord.stop to stop the video capture, then the microphone recorder, then the
 * mic encoders, so the recorder is shut before the encoders are released. An exception in any step
 * skips the steps after it.
 */
package com.tencent.rtmp.ugc.capture;

final class StopTask implements Runnable {
    final CameraRecord owner;

    StopTask(CameraRecord owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      try {
        if (this.owner.videoCapture != null) {
          this.owner.videoCapture.stop();
        }

        if (this.owner.micCapture != null) {
          this.owner.micCapture.stopMic();
          this.owner.micCapture.stop();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
