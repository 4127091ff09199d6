/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.android.apps;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "lanstudio.free.music.permission.C2D_MESSAGE";
  }
}
