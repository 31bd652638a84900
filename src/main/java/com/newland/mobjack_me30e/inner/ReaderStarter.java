/*
 * Runnable that runDetect starts on a new maximum-priority thread; it calls
 * SignalPlayer.access$2100 on its player.
 */
package com.newland.mobjack_me30e.inner;

class ReaderStarter implements Runnable {
    final SignalPlayer reader;

    ReaderStarter(SignalPlayer signalPlayer) {
        this.reader = signalPlayer;
    }

    @Override
    public void run() {
        SignalPlayer.access$2100(this.reader);
    }
}
