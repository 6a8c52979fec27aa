/*
 * Shows the video at the intent's data uri full screen in a VideoView with media controls. onPause
 * keeps the position, onResume seeks back to it, and onDestroy stops playback.
 */
package com.quararex.common.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full screen player for the video whose uri is the intent's data.
 */
public class VideoPlayerActivity extends Activity {
  private VideoView videoView;
  private int position;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    videoView = new VideoView(this);
    setContentView(videoView);
    videoView.setMediaController(new MediaController(this));
    videoView.setVideoURI(getIntent().getData());
  }

  @Override
  protected void onPause() {
    super.onPause();
    position = videoView.getCurrentPosition();
    videoView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resuming always starts playback, even when the user had paused before leaving.
    videoView.seekTo(position);
    videoView.start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    videoView.stopPlayback();
  }
}
