package com.newland.me11.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.Set;

/**
 * 
 * EMV流程控制器<br/>
 * 主要使用发送emv流程处理动作相关消息<br/>
 * 
 * 
 */
public interface EmvTransController {
	
	/**
	 * 按交易类型与货币代码启动emv流程<br/>
	 */
	public void startEmv(int transType,int currencyCode,BigDecimal amount,boolean cashback);
	


	/**
	 * 启动emv流程<br/>
	 */
	public void startEmv(BigDecimal amount,BigDecimal amountOther,boolean cancel);
	
	/**
	 * 选择应用<br/>
	 * 
	 * @param appIndex
	 *            应用在列表中的索引值
	 */
	public void selectApplication(byte[] appIndex);
	

	/**
	 * 传递pin输入结果<br/>
	 * 
	 * @param pinData
	 *            密码
	 */
	public void sendPinInputResult(byte[] pinData);
	
	/**
	 * 执行转账确认处理<br/>
	 * 
	 * @param  isConfirmed
	 *            转账交易时，是否进行转账金额确认
	 */
	public void transferConfirm(boolean isConfirmed);
	
	/**
	 * 发送二次授权请求<br/>
	 * 
	 * @param request
	 *            二次授权请求数据
	 */
	public void secondIssuance(SecondIssuanceRequest request);

	/**
	 * 完成emv流程<br/>
	 * 
	 * @param emvSuccess
	 *            EMV流程是否成功
	 */
	public void doEmvFinish(boolean emvSuccess);
	
	/**
	 *取消emv流程<br/>
	 *            
	 */
	public void cancelEmv();
	
	/**
	 * 获取账户常用信息<br/>
	 * @see EmvModule#getAccountInfo(Set)
	 * 
	 * @param tlvList 指定需要获取的TLV数据
	 * @return
	 */
	public EmvCardInfo getCardInfo(Set tlvList);
	
	/**
	 * 获取交易详细信息<br/>
	 * 
	 * @param tlvList 指定需要获取的TLV数据
	 * @return
	 */
	public EmvTransInfo getTransferInfo(Set tlvList);
}
