package com.newland.me11.mtype.module.common.scanner;

import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 扫描模块
 * 
 */
public interface Scanner extends Module {
	/**
	 * 开始扫描流程
	 * 
	 * @param timeout
	 *            扫描超时时间
	 * @param timeoutUnit
	 *            超时单位
	 * @return 扫描到的数据
	 */
	public String scan(long timeout, TimeUnit timeoutUnit);

	/**
	 * 取消当前扫描操作
	 */
	public void cancelScanner();

	/**
	 * 进行扫描操作，结果通过设备事件监听器输出
	 * 
	 * @param timeout
	 *            超时时间
	 * @param timeoutUnit
	 *            超时单位
	 * @param listener
	 *            设备事件监听器
	 */
	public void scan(long timeout, TimeUnit timeoutUnit,
			DeviceEventListener listener);

}
