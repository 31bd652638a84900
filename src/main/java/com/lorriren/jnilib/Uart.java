package com.lorriren.jnilib;

import java.util.concurrent.Semaphore;

/**
 * 提供 <b>read()</b>、<b>write()</b>进行串口读写</br>
 * <b>read()</b>函数需传入响应的超时时间;</br>
 * 
 */
public class Uart {
	
	static {
		// The native library loads once with the class, before any native method can run; if the
		// absolute path is missing, class initialization fails and every member of Uart becomes
		// unusable.
		System.load("/system/lib/libuart_jni.so");
		// A single permit, so the wrapper methods below run one at a time across all threads; the
		// bare native open, close, write and read do not take it.
		sem = new Semaphore(1);
	}
	
	/**
	 * 读数据类：用来存储读到的数据和读到的数据长度
	 */
	public class ReadData {
		public int lReadLen;
		public byte[] caReadBuf;
		ReadData() {
			// Holds at most 4096 bytes; lReadLen gives how many are valid.
			caReadBuf = new byte[4096];
		}
	}
	
	ReadData readData = null;
	private static Semaphore sem;
	/**
	 * 打开串口
	 * <p>依赖动态链接库libuart_jni.so</p>
	 * @param port  端口
	 * @param baud  波特率
	 * @param bits  数据位
	 * @param stop  停止位
	 * @return      返回错误码
	 */
	public native static int open(int port, int baud, int bits, int stop);

	/**
	 * 关闭串口
	 * <p>依赖动态链接库libuart_jni.so</p>
	 * @return  结果码
	 */
	public native static int close();

	/**
	 * 发送数据
	 * 	<p>依赖动态链接库libuart_jni.so</p>
	 * @param buffer    需要发送的数据
	 * @return   结果码
	 */
	public native static int write(byte[] buffer);
	
	/**
	 * 发送数据，通过信号量保证同一时刻只有一个串口操作
	 */
	public static int WriteToUart(byte[] buffer) throws InterruptedException{
		// The release is not in a finally block, so if the native call throws, the permit is never
		// returned and later wrapper calls block forever.
		sem.acquire();
		int result = uartWriteToUart(buffer);
		sem.release();
		return result;
		
	}
	private static native int uartWriteToUart(byte[] buffer);
	
	/**
	 * 读取数据
	 * 	<p>依赖动态链接库libuart_jni.so</p>
	 * @param readlen    需要读取的数据长度
	 * @param timeout    超时时限
	 * @param readmode    读取模式
	 * @return  ReadData
	 */
	public native static ReadData read(int readlen, int timeout,  int readmode);
	
	/**
	 * 读取数据，通过信号量保证同一时刻只有一个串口操作
	 */
	public static ReadData ReadFromUart(int readlen, int timeout,  int readmode) throws InterruptedException{
		// An interrupt while waiting throws InterruptedException before the permit is taken, so
		// nothing needs releasing on that path.
		sem.acquire();
		ReadData result = uartReadFromUart(readlen, timeout, readmode);
		sem.release();
		return result;
		
	}
	private static native ReadData uartReadFromUart(int readlen, int timeout,  int readmode);
	
	/**
	 * 写数据后读数据
	 * 	<p>依赖动态链接库libuart_jni.so</p>
	 * @param buffer    需要发送的数据
	 * @param readlen	需要读取的数据长度
	 * @param timeout	超时时限
	 * @param readmode	读取模式
	 * @return  ReadData
	 */
	public static ReadData WriteAndRead(byte[] buffer, int readlen, int timeout,  int readmode) throws InterruptedException{
		// The permit is held across both the write and the read, so no other wrapper call can run
		// between them.
		sem.acquire();
		ReadData result = uartWriteAndRead(buffer, readlen, timeout, readmode);
		sem.release();
		return result;
	}
	
	private static native ReadData uartWriteAndRead(byte[] buffer, int readlen, int timeout,  int readmode);
	/**
	 * 为串口模块上电
	 *  	<p>依赖动态链接库libuart_jni.so</p>
	 * @return  返回的错误信息
	 */
	public native static int PowerOn();
	
	/**
	 * 为串口模块掉电
	 *  	<p>依赖动态链接库libuart_jni.so</p>
	 * @return  返回的错误信息
	 */
	public native static int PowerOff();
	
	/**
	 * 清除缓冲区
	 * 	<p>依赖动态链接库libuart_jni.so</p>
	 */
	public native static void ClearBuffer();
	
	/**
	 * 清除error
	 *  	<p>依赖动态链接库libuart_jni.so</p>
	 */
	public native static void ClearError();
	
	   /**
	    * 获取错误信息
	    *    	<p>依赖动态链接库libuart_jni.so</p>
	    * @return 返回的错误信息
	    */
	public native static int GetError();

}
