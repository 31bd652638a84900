package com.fenvetix.cswiper3;

/**
 * 磁卡刷卡器状态改变接口
 */
public interface CSwiperController$CSwiperStateChangedListener
{
}
