package com.newland.me11.mtype.module.common.iccard;

import com.newland.me11.mtype.Module;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <b>IC卡模组</b><br/>
 * 
 * 对于一台终端设备，一般可以有IC卡槽1，ＩＣ卡槽２，ＳＡＭ卡槽１，SAM卡槽２等<br/>
 * 
 * 使用方法：<br/>
 * 1.调用checkSlotsState方法检测卡槽状态<br/>
 * 2.调用powerOn方法进行卡上电<br/>
 * 3.调用call方法发送APDU指令,指令格式包括：H,HT,HL,HLC<br/>
 * 4.调用powerOff方法关闭卡电源<br/>
 * <table>
 * <tr>
 * <td>指令格式</td>
 * <td>类别</td>
 * <td>RFU</td>
 * <td>INS</td>
 * <td>P1</td>
 * <td>P2</td>
 * <td>P3</td>
 * <td>DATA IN</td>
 * <td>LE</td>
 * </tr>
 * <tr>
 * <td>CASE1:H</td>
 * <td>-</td>
 * <td>-</td>
 * <td>M</td>
 * <td>M</td>
 * <td>M</td>
 * <td>==0x00</td>
 * <td>-</td>
 * <td>-</td>
 * </tr>
 * <tr>
 * <td>CASE2:HT</td>
 * <td>+</td>
 * <td>-</td>
 * <td>M</td>
 * <td>M</td>
 * <td>M</td>
 * <td>==0x00</td>
 * <td>-</td>
 * <td>M</td>
 * </tr>
 * <tr>
 * <td>CASE3:HL</td>
 * <td>+</td>
 * <td>-</td>
 * <td>M</td>
 * <td>M</td>
 * <td>M</td>
 * <td>+</td>
 * <td>M</td>
 * <td>-</td>
 * </tr>
 * <tr>
 * <td>CASE4:HLC</td>
 * <td>+</td>
 * <td>-</td>
 * <td>M</td>
 * <td>M</td>
 * <td>M</td>
 * <td>+</td>
 * <td>M</td>
 * <td>M</td>
 * </tr>
 * </table>
 * 
 */
public interface ICCardModule extends Module {

    /**
     * 对卡片上电<br/>
     * 
     * @param slot
     *            插卡槽卡槽,主卡槽、副卡槽<br/>
     * @param icCardType
     *            卡片类型<br/>
     * @return 卡片返回的复位信息
     * 
     */
    public byte[] powerOn(ICCardSlot slot, ICCardType icCardType);

    /**
     * 下电<br/>
     * 
     * @param slot
     * @param icCardType
     */
    public void powerOff(ICCardSlot slot, ICCardType icCardType);

    /**
     * 设置卡槽中卡片类型<br/>
     * 
     * @param slot
     * @param cardType
     */
    public void setICCardType(ICCardSlot slot, ICCardType cardType);

    /**
     * 对指定IC卡槽执行APDU指令<br/>
     * 
     * @param slot
     *            卡槽
     * @param type
     *            IC卡类型
     * @param apdu
     *            APDU指令
     * @param timeout
     *            超时时间数量
     * @param timeUtil
     *            超时时间单位<br/>
     * @return APDU指令返回值
     * 
     */
    public byte[] call(ICCardSlot slot, ICCardType type, byte[] apdu,long timeout, TimeUnit timeUtil);

    /**
     * 查询设备支持的卡槽状态<br/>
     * 
     * @return 状态查询结构，以卡槽为键查询卡槽状态
     */
    public Map checkSlotsState();
}
