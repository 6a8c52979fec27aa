/*
 * Builds Universal Image Loader options, each call making a new object from one base of memory and
 * disk caching with RGB_565 bitmaps. There are three kinds, rounded avatars, EXIF-aware pictures
 * and plain images, plus plain images with placeholders; the remaining methods are other names for
 * these.
 */
package com.belvatro.wain.LEGA.widgets;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The image loader options of the lists and pages: avatars, pictures and plain images.
 */
public class DisplayOptionsFactory {

  private static DisplayImageOptions.Builder cached() {
    return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565);
  }

  /** Round-cornered avatars. */
  public static DisplayImageOptions getAvatarOptions() {
    // RoundedBitmapDisplayer(8) rounds corners with an 8-pixel radius.
    return cached().displayer(new RoundedBitmapDisplayer(8)).build();
  }

  /** Pictures of posts, news and messages. */
  public static DisplayImageOptions getPictureOptions() {
    // considerExifParams makes the loader apply the EXIF rotation of photos.
    return cached().considerExifParams(true).build();
  }

  /** Plain images. */
  public static DisplayImageOptions getDisplayOptions() {
    return cached().build();
  }

  /** Plain images, with the drawable given while loading, for none and on failure. */
  public static DisplayImageOptions create(int placeholderResId) {
    return cached().showImageOnLoading(placeholderResId).showImageForEmptyUri(placeholderResId)
        .showImageOnFail(placeholderResId).build();
  }

  /**
   * With no argument, the plain options with no placeholder.
   */
  public static DisplayImageOptions create() {
    return getDisplayOptions();
  }

  public static DisplayImageOptions avatarOptions() {
    return getAvatarOptions();
  }

  public static DisplayImageOptions createAvatarOptions() {
    return getAvatarOptions();
  }

  /**
   * pictureOptions, getPicOptions, getImageOptions and getGridImageOptions all return
   * getPictureOptions().
   */
  public static DisplayImageOptions pictureOptions() {
    return getPictureOptions();
  }

  public static DisplayImageOptions getPicOptions() {
    return getPictureOptions();
  }

  public static DisplayImageOptions getImageOptions() {
    return getPictureOptions();
  }

  public static DisplayImageOptions getGridImageOptions() {
    return getPictureOptions();
  }

  public static DisplayImageOptions defaultOptions() {
    return getDisplayOptions();
  }

  public static DisplayImageOptions getDetailOptions() {
    return getDisplayOptions();
  }

  public static DisplayImageOptions createOptions() {
    return getDisplayOptions();
  }

  public static DisplayImageOptions getOptions() {
    return getDisplayOptions();
  }
}
