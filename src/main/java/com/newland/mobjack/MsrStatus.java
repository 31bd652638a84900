/*
 * Reader states, coded 1 to 4 through getState, in the order idle, waiting for device, detecting
 * and ready.
 */
package com.newland.mobjack;

public enum MsrStatus {
	STATUS_IDLE(1),
	
	STATUS_WAIT_DEVICE(2),
    
    STATUS_DETECTING(3),
    
    STATUS_READY(4);
	
	private int state;
	
	private MsrStatus(int state) {
		this.state = state;
	}
	
	public final int getState() {
		return state;
	}
}
