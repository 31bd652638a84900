/*
 * Holds the outcome of a card swipe: a result type plus, for a successful read, the account, read
 * models, three tracks' data, combined track data, expiry date, service code, KSN and extra info.
 * One constructor records only a result type; the other records a full read and marks it SUCCESS.
 * Fields are set only in the constructors and read through getters, and toString renders them as
 * text.
 */
package com.newland.me11.mtype.module.common.swiper;

import com.newland.me11.mtype.util.Dump;

/***
 * 刷卡结果
 * 
 */
public class SwipResult {

	private SwipResultType rsltType;
	private Account account;
	private SwiperReadModel[] readModels;
	private byte[] firstTrackData;
	private byte[] secondTrackData;
	private byte[] thirdTrackData;
	private byte[] trackDatas;
	private String validDate; // 有效期
	private String serviceCode; // 服务码
	private byte[] ksn; // KSN
	private byte[] extInfo; // 扩展信息

	/**
	 * Sets only the result type; every other field stays null, so all other getters return null.
	 */
	public SwipResult(SwipResultType rslt) {
		this.rsltType = rslt;
	}

	/**
	 * The result type is always SUCCESS here, whatever data is passed.
	 */
	public SwipResult(Account account, SwiperReadModel[] readModels,
			byte[] firstTrack, byte[] secondTrack, byte[] thirdTrack,
			byte[] trackData, String validDate, String serviceCode, byte[] ksn,
			byte[] extInfo) {
		this.rsltType = SwipResultType.SUCCESS;
		this.account = account;
		this.readModels = readModels;
		this.firstTrackData = firstTrack;
		this.secondTrackData = secondTrack;
		this.thirdTrackData = thirdTrack;
		// Arrays are stored as given, so the caller and this object share them; later changes by
		// either side show in both.
		this.trackDatas = trackData;
		this.validDate = validDate;
		this.serviceCode = serviceCode;
		this.ksn = ksn;
		this.extInfo = extInfo;
	}

	/**
	 * get account
	 * 
	 * @return the account
	 */
	public Account getAccount() {
		return account;
	}

	/**
	 * get extInfo
	 * 
	 * @return the extInfo
	 */
	public byte[] getExtInfo() {
		return extInfo;
	}

	/**
	 * get firstTrackData
	 * 
	 * @return the firstTrackData
	 */
	public byte[] getFirstTrackData() {
		return firstTrackData;
	}

	/**
	 * get ksn
	 * 
	 * @return the ksn
	 */
	public byte[] getKsn() {
		return ksn;
	}

	/**
	 * get readModels
	 * 
	 * @return the readModels
	 */
	public SwiperReadModel[] getReadModels() {
		return readModels;
	}

	/**
	 * get rsltType
	 * 
	 * @return the rsltType
	 */
	public SwipResultType getRsltType() {
		return rsltType;
	}

	/**
	 * get secondTrackData
	 * 
	 * @return the secondTrackData
	 */
	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	/**
	 * get serviceCode
	 * 
	 * @return the serviceCode
	 */
	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * get thirdTrackData
	 * 
	 * @return the thirdTrackData
	 */
	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	/**
	 * get trackDatas
	 * 
	 * @return the trackDatas
	 */
	public byte[] getTrackDatas() {
		return trackDatas;
	}

	/**
	 * get validDate
	 * 
	 * @return the validDate
	 */
	public String getValidDate() {
		return validDate;
	}

	/**
	 * Null fields print as "null" and byte arrays go through Dump.getHexDump; validDate,
	 * serviceCode, ksn and extInfo are not included.
	 */
	public String toString() {
		StringBuilder rs = new StringBuilder();
		rs.append("swipRslt(");
		rs.append("rsltType:" + rsltType + ",");
		rs.append("acct:" + ((account == null) ? "null" : account) + ",");
		rs.append("readModels:");
		if (readModels != null) {
			for (SwiperReadModel m : readModels) {
				// Each model is followed by "|", so models A and B print as "A|B|".
				rs.append(m + "|");
			}
		} else {
			rs.append("null");
		}
		rs.append(",");
		rs.append("firstTrackData:"
				+ ((firstTrackData == null) ? "null" : Dump
						.getHexDump(firstTrackData)) + ",");
		rs.append("secondTrackData:"
				+ ((secondTrackData == null) ? "null" : Dump
						.getHexDump(secondTrackData)) + ",");
		rs.append("thirdTrackData:"
				+ ((thirdTrackData == null) ? "null" : Dump
						.getHexDump(thirdTrackData)) + ",");
		// Last field, so no comma follows before the closing parenthesis.
		rs.append("trackDatas:"+((trackDatas == null) ? "null" : Dump
				.getHexDump(trackDatas)));
		rs.append(")");
		return rs.toString();
	}
}
