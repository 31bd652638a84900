/*
 * Drives one RepeatTask frame by frame. While the task runs, it executes a frame, reschedules
 * itself and sleeps out the rest of the step. Once the task has stopped, it removes its callbacks,
 * resets the task and calls onStop.
 */
package com.sydedex.mapapi.map;

/**
 * 按固定间隔重复执行RepeatTask的任务.
 */
class RenderRunnable implements Runnable {
	/**
	 * RepeatTask将被重复执行的任务
	 */
	final RepeatTask target;

	RenderRunnable(RepeatTask repeatTask) {
		this.target = repeatTask;
	}

	/**
	 * 1.更新当前帧时间
	 * 2.任务已停止时移除回调并结束任务
	 * 3.否则执行一帧,再睡眠补足一帧的间隔
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		target.tick();

		if (!target.running) {
			((RepeatTask) target).handler.removeCallbacks(this);
			((RepeatTask) target).reset();
			target.onStop();
		} else {
			long startTime = System.currentTimeMillis();
			// 执行一帧,由子类实现
			target.onTick();
			// 重新发送渲染任务
			target.schedule();
			long endTime = System.currentTimeMillis();
			// 线程需要睡眠的时间
			long sleepInterval = target.step - (endTime - startTime);
			// With step 40 and a frame that took 15 ms, the thread sleeps 25 ms.
			if (endTime - startTime < target.step) {
				try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
