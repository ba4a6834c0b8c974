/*
 * Lets callers attach the result callback and switch the request progress indicator on or off.
 */
package net.valdavan.basic.io;

import net.valdavan.basic.interfaces.HttpManagerCallBack;

/**
 * @description 数据交互操作类
 */
public interface BaseHttpManager {

    /**
     * 为数据交互操作添加回调类
     */
    public void setHttpManagerCallBack(HttpManagerCallBack callback);

    public void setShowPdFlag(boolean showPdFlag);
}
