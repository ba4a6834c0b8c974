/*
 * Calls View.postOnAnimation, an API level 16 method, from a class marked @TargetApi(16).
 */
package net.valdavan.basic.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
