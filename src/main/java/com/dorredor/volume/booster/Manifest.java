/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.dorredor.volume.booster;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorredor.volume.booster.permission.C2D_MESSAGE";
  }
}
