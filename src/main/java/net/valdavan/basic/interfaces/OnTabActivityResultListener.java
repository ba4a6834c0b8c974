package net.valdavan.basic.interfaces;

import android.content.Intent;

/**
 * 处理ActivityGroup的OnActivityResult方法
 */
public interface OnTabActivityResultListener {
    /**
     * 子Activity setResult后， 父 Activity的回调。
     *
     * @param requestCode 请求标志
     * @param resultCode  结果标志
     * @param data        携带的数据
     */
    public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
