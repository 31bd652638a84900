/*
 * Blocking FIFO guarded by its own monitor: put and take wait while full or empty, and each
 * notifies one waiter after changing the queue.
 */
package com.fenvetix.cswiper5.util;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 简单的线程安全队列，基于wait/notify实现阻塞存取
 */
public class SyncQueue {
	//属性队列
	private Queue queue;

	private int capacity;//容量

	private final int maxCapacity;//最大容量
	//构造
	public SyncQueue() {
		this.queue = new LinkedList();
		// With capacity at Integer.MAX_VALUE, put in practice never waits.
		this.maxCapacity = 2147483647;
		this.capacity = maxCapacity;
	}
	
	// 放入元素，队列已满时等待；超时或被中断且仍满时返回false
	public final synchronized boolean put(Object data) {
		boolean successful = false;
	
		while (queue.size() >= this.capacity) {
			
			try {
				long penetentTime = System.currentTimeMillis();
				wait(Long.MAX_VALUE);
				// Elapsed time is always below Long.MAX_VALUE, so a wakeup loops back to recheck.
				if (System.currentTimeMillis() - penetentTime < Long.MAX_VALUE)
					continue;
				return successful;
			} 
			catch (InterruptedException e) {
				if (queue.size() >= this.capacity) {
					return successful;
				}
				break;
			}
		}
		
		queue.offer(data);
		successful = true;//在队列尾部添加元素
		this.notify();
		
		return successful;	
	}
	
	// 取出队头元素，超时或被中断且队列为空时返回null
	public final synchronized Object take(long timeoutMillis) {
		Object result = null;
		while (queue.size() <= 0) {
			try {
				long currentTimeMillis = System.currentTimeMillis();
				wait(timeoutMillis);
				currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
				// An early wakeup restarts the full wait, so total waiting can exceed
				// timeoutMillis; once a wait reaches it with the queue empty, null is returned.
				if (currentTimeMillis < timeoutMillis)
					continue;
				return result;
			}
			catch(InterruptedException e){
				if (queue.size() > 0)
					continue;
				return result;
			}
		}
		result = queue.poll();
		notify();
		return result;
	}
	// 清空队列
	public final synchronized void clear() {
		queue.clear();
	}
}
