/*
 * Holds one integer constant, _all, with the value zero.
 */
package com.torravia.camera.photo;

public class BR {
  public static final int _all = 0;
}
