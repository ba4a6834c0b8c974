/*
 * Plays a list of video URIs in order inside a VideoView, moving to the next entry when one
 * completes and dropping an entry when the player reports an error. init(list, ...) sets the list,
 * the index and the completion and error listeners. onStart plays the entry at index, and playNext
 * advances the index with wrap-around. When the list wraps and looping is on, a Handler set
 * through setCallBack receives message 1 instead of playback restarting directly. onPause stores
 * the position, and onResume seeks back to it or restarts the current entry if nothing was stored.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.valdavan.libs.R;

public class BaseVideoView extends VideoView {
	/**
	 * 当前进度
	 */
	private int mPositionWhenPaused = -1;
	/**
	 * 播放器控制
	 */
	private MediaController mMediaController;
	/**
	 * 播放列表
	 */
	protected List<Uri> mUriList;
	/**
	 * 播放索引
	 */
	protected int index;
	/**
	 * 是否显示控制条
	 */
	private boolean controlFlag;
	/**
	 * 是否循环播放
	 */
	private boolean cycleFlag;
	/**
	 * 错误列表
	 */
	protected Set<Uri> mErrorUriList;
	protected Context context;
	private Handler callback;

	public BaseVideoView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only the attribute constructors call init(attrs); with the one-argument constructor the list
	 * stays null until setUriList or init(list, ...) is called.
	 */
	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	public void setCallBack(Handler callback) {
		this.callback = callback;
	}

	private void init(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseVideoView);
		try {
			controlFlag = typedArray.getBoolean(1, false);
			controlFlag=false;
			cycleFlag = typedArray.getBoolean(0, true);
			// Starts with an empty list, so nothing plays until setUriList or another init call
			// supplies URIs.
			init(new ArrayList<Uri>(), controlFlag, cycleFlag);
		} finally {
			typedArray.recycle();
		}
	}

	public void setUriList(List<Uri> uriList) {
		this.mUriList = uriList;
	}

	/**
	 * 默认无限循环
	 * 
	 * @param uriList
	 * @param controlFlag
	 */
	public void init(List<Uri> uriList, boolean controlFlag) {
		init(uriList, controlFlag, true);
	}

	/**
	 * @param uriList
	 *            播放列表
	 * @param controlFlag
	 *            带控制条
	 * @param cycleFlag
	 *            循环播放
	 */
	public void init(List<Uri> uriList, boolean controlFlag, final boolean cycleFlag) {
		// Each call replaces the list, the error set, the index and both listeners, so a second
		// call starts the playback state over.
		this.mErrorUriList = new HashSet<Uri>();
		this.mUriList = uriList;
		index = 0;
		// In the layout editor preview no controller or listeners are installed.
		if (!isInEditMode()) {
			// 是否显示控制条
			if (controlFlag) {
				mMediaController = new MediaController(context);
				setMediaController(mMediaController);
			}
			// 循环播放
			setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playNext(cycleFlag);
				}
			});
			// 出错处理：移除出错的视频并播放下一个
			setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e(BaseVideoView.this.getClass().getSimpleName(), "播放出错！" + what);
					if (mUriList.isEmpty()) {
						Log.e("BaseVideoView", "列表为空");
					} else {
						switch (what) {
						case MediaPlayer.MEDIA_ERROR_UNKNOWN:
							Log.d("baseVideoView", what + ",未知错误 ");
							break;
						case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
							Log.d("baseVideoView", what + ",服务器已关闭 ");
							break;

						default:
							break;
						}

						Log.d("baseVideoView_path", mUriList.get(index).toString());

						// The failing URI is taken out of the list before advancing, so it is not
						// played again on a later wrap.
						mUriList.remove(index);
						playNext(cycleFlag);
						Toast.makeText(context, "视频出错", Toast.LENGTH_SHORT).show();
					}
					// 不弹出错误提示框
					return true;
				}
			});
		}
	}

	/**
	 * 播放下一个
	 */
	public void playNext(boolean cycleFlag) {
		if (!mUriList.isEmpty()) {
			// +1，保证不越界
			index = (index + 1) % mUriList.size();
			// 如果是循环播放，则需要回调
			if (index == 0 && cycleFlag) {
				if (callback != null) {
					callback.sendEmptyMessage(1);
				} else {
					onStart();
				}
			} else {
				onStart();
			}
		}
	}

	public void onStart() {
		// Returns without playing when the list is null, empty or no longer holds index, for
		// example after entries were removed.
		if (mUriList == null || mUriList.size() <= 0 || mUriList.size() <= index) {
			return;
		}
		Log.d("播放视频", "当前位置：" + index + "，" + mUriList.get(index));
		for (Uri uri : mUriList) {
			Log.d("播放视频", "当前列表：" + uri);
		}
		// 加载、显示视频
		setVideoURI(mUriList.get(index)); // 整个 URI，网络、content 的也能播放
		start();
	}

	/**
	 * 从指定位置播放
	 * 
	 * @param position
	 */
	public void startAt(int position) {
		// Only an empty list is guarded, so position must be a valid index into the list.
		if (mUriList.size() > 0) {
			// 加载、显示视频
			setVideoURI(mUriList.get(position));
			start();
		}
	}

	public void onPause() {
		// 保存当前进度
		mPositionWhenPaused = getCurrentPosition();
		pause();
		Log.d("播放暂停", "OnStop: mPositionWhenPaused = " + mPositionWhenPaused);
		Log.d("播放暂停", "OnStop: getDuration  = " + getDuration());
	}

	/**
	 * Reloads the entry at index and plays it from its beginning.
	 */
	public void reStart() {
		startAt(index);
	}

	public void onResume() {
		if (mPositionWhenPaused >= 0) {
			Log.d("继续播放", "OnStop: mPositionWhenPaused = " + mPositionWhenPaused);
			// 跳到到指定进度
			seekTo(mPositionWhenPaused);
			// 重置进度
			mPositionWhenPaused = -1;
			start();
		} else {
			reStart();
		}
	}

	public boolean isInited() {
		return mUriList != null && !mUriList.isEmpty();
	}

	public void clear() {
		// Replaces the list object rather than emptying it, so a list passed in earlier keeps its
		// contents.
		mUriList = new ArrayList<Uri>();
		mPositionWhenPaused = -1;
		index = 0;
	}
}
