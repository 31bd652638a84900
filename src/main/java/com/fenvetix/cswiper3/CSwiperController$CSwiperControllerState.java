/*
 * Four card reader states, each paired with a private integer code from 1 to 4.
 */
package com.fenvetix.cswiper3;

/**
 * Card Reader state.
 */
public enum CSwiperController$CSwiperControllerState
{

    STATE_IDLE(1),
    STATE_WAITING_FOR_DEVICE(2),
    STATE_RECORDING(3),
    STATE_DECODING(4);

    private int code;

    private CSwiperController$CSwiperControllerState(int i)
    {
        this.code = i;
    }
}
