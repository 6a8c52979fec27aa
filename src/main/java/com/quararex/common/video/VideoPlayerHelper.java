package com.quararex.common.video;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video inside the given container: a VideoView with media controls is put at the
 * bottom of the container (under its buttons). Follows the host's onPause/onResume/onDestroy.
 */
public class VideoPlayerHelper {
  private final VideoView videoView;
  private int position;
  private boolean wasPlaying;

  /**
   * container must be a ViewGroup, or the cast throws.
   */
  public VideoPlayerHelper(View container, Activity activity, Uri uri, boolean autoPlay) {
    // Index 0 puts the video first among the children, so the ones added before it (the buttons)
    // draw above it.
    videoView = new VideoView(activity);
    ((ViewGroup) container).addView(videoView, 0, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    MediaController controller = new MediaController(activity);
    controller.setAnchorView(videoView);
    videoView.setMediaController(controller);
    videoView.setVideoURI(uri);
    if (autoPlay) {
      videoView.start();
    }
  }

  public void pause() {
    // Read before pausing, since isPlaying is false afterwards. resume only restarts playback that
    // was running here.
    wasPlaying = videoView.isPlaying();
    position = videoView.getCurrentPosition();
    videoView.pause();
  }

  /**
   * Without an earlier pause, position is 0 and wasPlaying is false, so this seeks to the start
   * and stays stopped.
   */
  public void resume() {
    videoView.seekTo(position);
    if (wasPlaying) {
      videoView.start();
    }
  }

  public void release() {
    videoView.stopPlayback();
  }
}
