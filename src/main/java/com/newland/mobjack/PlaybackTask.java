/*
 * Runs AudioSender.playbackLoop on the thread that AudioSender.start creates.
 */
package com.newland.mobjack;

class PlaybackTask implements Runnable {
  final AudioSender sender;

  PlaybackTask(AudioSender sender) {
    this.sender = sender;
  }

  @Override
  public void run() {
    sender.playbackLoop();
  }
}
