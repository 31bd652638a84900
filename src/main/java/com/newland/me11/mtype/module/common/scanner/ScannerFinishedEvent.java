package com.newland.me11.mtype.module.common.scanner;

import com.newland.me11.mtype.event.AbstractProcessDeviceEvent;

/**
 * 扫描完成事件
 * 
 */
public class ScannerFinishedEvent extends AbstractProcessDeviceEvent {
	
	/** 扫描的结果 */
	public String rslt;
	
	public ScannerFinishedEvent(String rslt) {
		// The result is stored only in this success path.
		super("EVENT_SCANNER_FINISH", ProcessState.SUCCESS, null);
		this.rslt = rslt;
	}

	/**
	 * A failed scan: rslt stays null and the event carries the Throwable.
	 */
	public ScannerFinishedEvent(Throwable t) {
		super("EVENT_SCANNER_FINISH", ProcessState.FAILED, t);
	}
	
	
	public String getScannerRslt(){
		return this.rslt;
	}

}
