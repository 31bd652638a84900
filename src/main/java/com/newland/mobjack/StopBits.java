/*
 * Stop bit options; One and Two print as 1 and 2, while the others keep their names.
 */
package com.newland.mobjack;

/**
 * 停止位
 */

public enum StopBits {
	None,
	One {
		@Override
		public final String toString() {
			return "1";
		}
	},
	Two {
		@Override
		public final String toString() {
			return "2";
		}
	},
	OnePointFive;
}
