/*
 * Holds the app's custom permission names as string constants in a nested permission class, each
 * prefixed with the same application id string.
 */
package com.zenralio.e_lap;

public final class Manifest {
  public static final class permission {
    public static final String EXTRA_BROADCAST_MSG = "com.c_lap.training.permission.EXTRA_BROADCAST_MSG";
    public static final String JPUSH_MESSAGE = "com.c_lap.training.permission.JPUSH_MESSAGE";
    public static final String PERMISSION_RECEIVE_MSG = "com.c_lap.training.permission.PERMISSION_RECEIVE_MSG";
    public static final String RECEIVE_MSG = "com.c_lap.training.permission.RECEIVE_MSG";
  }
}
