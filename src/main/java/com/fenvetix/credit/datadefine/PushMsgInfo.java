package com.fenvetix.credit.datadefine;

/**
 * 一条推送消息
 */
public class PushMsgInfo {
}
