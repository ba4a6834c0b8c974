/*
 * Extends PushReceiver with an empty doPushAction, so received pushes trigger no added action.
 */
package net.valdavan.volunteer.receiver;

import android.content.Context;

import net.valdavan.basic.receiver.PushReceiver;

/**
 * Push广播接收器
 */
public class PushReceiverQsng extends PushReceiver {
	
	@Override
	protected void doPushAction(Context context) {
	}
}
