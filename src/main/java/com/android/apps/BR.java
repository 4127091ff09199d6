/*
 * Gives each bindable property name used by the data-binding layouts a fixed integer id, so
 * binding code can refer to properties by number. DataBinderMapperImpl keeps a table that turns
 * these same numbers back into names, so the two must stay in step.
 */
package com.android.apps;

public class BR {
  /**
   * Id 0 is the one the data-binding library uses to signal that every property changed.
   */
  public static final int _all = 0;

  public static final int dragEnable = 1;

  public static final int song = 2;

  public static final int thumbnail = 3;

  public static final int sizeState = 4;

  public static final int isPlaying = 5;

  public static final int defaultThumbnail = 6;

  public static final int title = 7;

  public static final int defaultRes = 8;

  public static final int type = 9;

  public static final int resId = 10;

  public static final int songCount = 11;

  public static final int isLock = 12;

  public static final int duration = 13;

  public static final int isHD = 14;

  public static final int subtitle = 15;

  public static final int playbackState = 16;

  public static final int viewModel = 17;

  public static final int hideActionButton = 18;

  public static final int placeholder = 19;

  public static final int text = 20;
}
