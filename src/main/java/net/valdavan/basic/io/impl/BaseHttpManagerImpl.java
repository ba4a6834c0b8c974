/*
 * Holds the state shared by data managers: the result callback, the HTTP helper, the local
 * database and the progress flag. The two setters fill the callback and the flag.
 */
package net.valdavan.basic.io.impl;

import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.io.BaseHttpManager;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.tsz.afinal.FinalDb;

/**
 * @description 数据交互操作类
 */
public class BaseHttpManagerImpl implements BaseHttpManager {
    protected HttpManagerCallBack httpcallback;

    protected FinalHttpUtils finalHttp;
    protected FinalDb db;

    /**
     * Package-private and false until setShowPdFlag is called.
     */
    boolean showPdFlag;// 是否显示请求时间菊花

    protected static final String TAG = "httpManager";

    @Override
    public void setHttpManagerCallBack(HttpManagerCallBack callback) {
        this.httpcallback = callback;
    }

    public void setShowPdFlag(boolean showPdFlag) {
        this.showPdFlag = showPdFlag;
    }

}
