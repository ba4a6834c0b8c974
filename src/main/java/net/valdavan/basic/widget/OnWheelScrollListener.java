package net.valdavan.basic.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the user starts scrolling the wheel.
 * <p>The onScrollingFinished() method is called when scrolling is finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
