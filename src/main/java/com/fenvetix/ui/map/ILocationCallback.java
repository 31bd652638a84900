/*
 * Callback contract for reporting when locating starts, stops or fails.
 */
package com.fenvetix.ui.map;

public abstract interface ILocationCallback
{
  public abstract void onLocationStart();

  public abstract void onLocationStop();

  public abstract void onLocationError();
}
