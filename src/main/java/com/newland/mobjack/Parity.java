/*
 * Serial parity options; None, Odd and Even print as N, O and E, while Mark and Space keep their
 * names.
 */
package com.newland.mobjack;

/**
 * 串口校验位。
 */

public enum Parity {
	None {
		@Override
		public final String toString() {
			return "N";
		}
	},
	Odd {
		@Override
		public final String toString() {
			return "O";
		}
	},
	Even {
		@Override
		public final String toString() {
			return "E";
		}
	},
	Mark,
	Space;
}
