/*
 * Implements MobileMSR by passing each overridden operation unchanged to a second MobileMSR held
 * in a static field, so all instances share one delegate. deleteCSwiper releases that delegate and
 * clears the field. The other calls expect the field to be set.
 */
package com.fenvetix.cswiper3;

import com.newland.mobjack.MobileMSR;

final public class CSwiperController extends MobileMSR
{

    /**
     * Static, so clearing it in deleteCSwiper affects every instance of the controller at once.
     */
    private static MobileMSR delegate = null;

    public CSwiperController()
    {
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#deleteCSwiper()
     */
    @Override
    public final void deleteCSwiper()
    {
        // The null check lets deleteCSwiper run more than once. The field is cleared after the
        // delegate is released either way.
        if (delegate != null)
        {
            delegate.deleteCSwiper();
        }
        delegate = null;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#setDetectDeviceChange(boolean)
     */
    @Override
    public final void setDetectDeviceChange(boolean b)
    {
        delegate.setDetectDeviceChange(b);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#detectDeviceChange()
     */
    @Override
    public final boolean detectDeviceChange()
    {
        return delegate.detectDeviceChange();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#getCSwiperState()
     */
    @Override
    public final CSwiperController$CSwiperControllerState getCSwiperState()
    {
        return delegate.getCSwiperState();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#startCSwiper()
     */
    @Override
    public final void startCSwiper()
    {
        delegate.startCSwiper();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#stopCSwiper()
     */
    @Override
    public final void stopCSwiper()
    {
        delegate.stopCSwiper();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#isDevicePresent()
     */
    @Override
    public final boolean isDevicePresent()
    {
        return delegate.isDevicePresent();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.newland.mobjack.MobileMSR#getCSwiperKsn()
     */
    @Override
    public final String getCSwiperKsn()
    {
        return delegate.getCSwiperKsn();
    }

}
