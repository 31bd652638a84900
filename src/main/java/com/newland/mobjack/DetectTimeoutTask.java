/*
 * Timer task that reports a failed power-on to the controller's state as error code -2 once it
 * fires.
 */
package com.newland.mobjack;

import java.util.TimerTask;

class DetectTimeoutTask extends TimerTask
{
  final SwiperController controller;

  DetectTimeoutTask(SwiperController controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    this.controller.state.onError(new SwiperError(-2, "上电响应失败"));
  }
}
