package com.newland.me11.mtype.module.common.emv;

/**
 * EMV控制器流程事件接口<br/>
 * 
 * 
 */
public interface EmvControllerListener {
	/**
	 * EMV流程执行出错时回调事件出<br/>
	 * 
	 * @param emvController
	 *            当前ＥＭＶ流程控制器
	 * @param error
	 *            异常对象
	 */
	void onError(EmvTransController emvController, Exception error);
	
	/**
	 * 请求重新选择应用<br/>
	 * 
	 * @param  emvController
	 *           当前EMV流程控制器
	 *            
	 * @param  transInfo
	 *           当前流程相关信息，调用emvController.getTransferInfo(tags)获取具体值<br/>
	 */
	void onRequestSelectApplication(EmvTransController emvController,EmvTransInfo transInfo);
	
	/**
	 * 发生降级时回调事件处理出<br/>
	 * 此时控制权交由用户，由用户选择是否进行降级处理<br/>
	 * 
	 * @param  transInfo
	 *           当前降级流程相关信息<br/>
	 */
	void onFallback(EmvTransInfo transInfo);
	
	/**
	 * 请求用户进行转账确认<br/>
	 * 
	 * @param emvController
	 *            当前EMV流程控制器
	 *       
	 * @param  transInfo
	 *           当前流程相关信息，调用emvController.getTransferInfo(tags)获取具体值<br/>
	 */
	void onRequestTransferConfirm(EmvTransController emvController, EmvTransInfo transInfo);
	
	/**
	 * 请求用户进行输入联机PIN<br/>
	 * 
	 * @param  emvController
	 *           当前EMV流程控制器
	 *           
	 * @param  transInfo
	 *           当前流程相关信息，调用emvController.getTransferInfo(tags)获取具体值<br/>
	 */
	void onRequestPinEntry(EmvTransController emvController,EmvTransInfo transInfo);
	
	/**
	 * 请求进行联机请求<br/>
	 * 
	 * @param emvController
	 *            当前EMV流程控制器
	 *
	 * @param  transInfo
	 *           当前流程相关信息，调用emvController.getTransferInfo(tags)获取具体值<br/>
	 */
	void onRequestOnline(EmvTransController emvController,EmvTransInfo transInfo);

	/**
	 * EMV流程执行完成时调用，emv流程结束时执行<br/>
	 *
	 * @param success
	 *            EMV流程是否成功
	 *
	 * @param transInfo
	 *            交易详细信息
	 */
	void onEmvFinished(boolean success, EmvTransInfo transInfo);
}
