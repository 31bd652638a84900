/*
 * Declares string constants that name track encryption algorithm choices, grouped in a nested
 * class so callers write them as TrackEncryptAlgorithm fields.
 */
package com.newland.me11.mtype.common;

/**
 * The outer class has no members of its own and serves only as a namespace for the nested group.
 */
public class MESeriesConst {
	/**
	 * These fields are compile-time constants, so Java inlines their values into calling classes,
	 * and changing a value means recompiling those callers too.
	 */
	public static final class TrackEncryptAlgorithm {
		/**
		 * Compare a received string with equals rather than ==, because text built at runtime can
		 * be a different object with the same characters.
		 */
		public final static String BY_PLAIN_MODEL = "BY_PLAIN_MODEL";
		public final static String BY_M10_MODEL = "BY_M10_MODEL";
		public final static String BY_FENVETIX_KAIDIANBAO_MODEL = "BY_FENVETIX_KAIDIANBAO_MODEL";
		public final static String BY_UNIONPAY_MODEL = "BY_UNIONPAY_MODEL";
		public final static String BY_JIFUBAO_MODEL = "BY_JIFUBAO_MODEL";
		public final static String BY_EPTOK_MODEL = "BY_EPTOK_MODEL";
		public final static String BY_MINIPAY_MODEL = "BY_MINIPAY_MODEL";
		public final static String BY_GUOTONGFY_MODEL = "BY_GUOTONGFY_MODEL";
		public final static String BY_ICARDPAY_MODEL = "BY_ICARDPAY_MODEL";
		public final static String BY_ALLINPAY_MODEL = "BY_ALLINPAY_MODEL";
		public final static String BY_HANXIN_MODEL = "BY_HANXIN_MODEL";
		public final static String BY_DIANYIN_MODEL = "BY_DIANYIN_MODEL";
		public final static String BY_TONGYIN_MODEL = "BY_TONGYIN_MODEL ";
		public final static String BY_QDONE_MODEL = "BY_QDONE_MODEL";
		public final static String BY_CHINAUMS_BOX_MODEL = "BY_CHINAUMS_BOX_MODEL";
		public final static String BY_FULLTRACK_ENCRYPT_MODEL = "BY_FULLTRACK_ENCRYPT_MODEL";
		public final static String BY_99BILL_MODEL = "BY_99BILL_MODEL";
		public final static String BY_YIFUBAO_MODEL = "BY_YIFUBAO_MODEL";
		public final static String BY_FUIOU_MODEL = "BY_FUIOU_MODEL";
		public final static String BY_HEFU_MODEL = "BY_HEFU_MODEL";
        public final static String BY_HANDPAY_MODEL = "BY_HANDPAY_MODEL";


	}

}
