/*
 * Public entry point that holds one lazily created SwiperController. getInstance creates it on
 * first use; later calls with a different listener only reset it and swap the listener. release
 * clears the instance, so the next getInstance builds a fresh controller.
 */
package com.newland.mobjack;

import android.content.Context;

public abstract class SwiperBase
{
  public static final String firmwareVersion = "ME11_20141031";
  /**
   * Codes that reach MsrListener.onError after SwiperState.onError has remapped the raw code.
   */
  public static final int ERROR_UNKNOWN = -1;
  public static final int ERROR_POWER_ON = -2;
  public static final int ERROR_KEY_NOT_SET = -3;
  private static SwiperBase instance = null;

  protected static SwiperBase getInstance(Context context, MsrListener listener)
  {
    if (instance == null)
    {
      synchronized (SwiperBase.class)
      {
        if (instance == null)
          instance = new SwiperController(context, listener);
      }
    }
    else if (!instance.getListener().equals(listener))
    {
      // The running session is reset before the swap, so the new listener starts from an idle
      // controller.
      instance.reset();
      instance.setListener(listener);
    }
    return instance;
  }

  public void release()
  {
    reset();
    instance = null;
  }

  public abstract void setPacketSize(int packetSize);

  protected void setListener(MsrListener listener)
  {
  }

  public abstract boolean sendCommand(byte[] data);

  public abstract MsrStatus getStatus();

  public abstract void startDetection();

  public abstract void reset();

  public abstract boolean isHeadsetConnected();

  /**
   * SwiperController overrides this; null is only the base default.
   */
  protected MsrListener getListener()
  {
    return null;
  }
}
