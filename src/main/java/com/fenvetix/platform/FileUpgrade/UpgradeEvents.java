package com.fenvetix.platform.FileUpgrade;

/**
 * 资源升级结果事件(EventBus), 由 UpgradeResultHandler 交给 HandleResultActivity
 */
public class UpgradeEvents {
	/**
	 * Static, so events can be built without an UpgradeEvents instance.
	 */
	public static class UpgradeEvent {
		/** HandleResultActivity 的 action_key: 1 更新就绪, 3 渠道异常 */
		public final int action;
		/** 需按更新后的资源重新初始化的视图 */
		public android.view.View view;

		/**
		 * view stays null unless the poster sets it.
		 */
		public UpgradeEvent(int action) {
			this.action = action;
		}
	}
}
