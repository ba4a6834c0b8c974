/*
 * Bound service that runs file downloads, one Downloader per URL, and relays their progress to a
 * client Handler. Clients bind, take the service from ServiceBinder, set a callback Handler and a
 * save directory, then call startDownload. Each Downloader reports back to mHandler, which
 * compares the bytes done with the file size. It then forwards progress (what=1) or completion
 * (what=3) to the callback, with the local path as a Uri. A finished download is dropped from the
 * map, so a later call for the same URL creates a fresh Downloader.
 */
package net.valdavan.basic.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.utils.downLoader.Downloader;
import net.valdavan.basic.utils.downLoader.LoadInfo;
import net.valdavan.basic.widget.BaseBinder;

/**
 * 加载文件下载服务
 */
@SuppressLint("HandlerLeak")
public class DownloaderService extends Service {

    /**
     * Returned from every onBind, so all bound clients reach this same service instance.
     */
    private ServiceBinder serverBinder = new ServiceBinder();

    public class ServiceBinder extends BaseBinder {
        @Override
        public DownloaderService getService() {
            return DownloaderService.this;
        }
    }

    /**
     * Client Handler for relayed messages; while it is null, progress and completion messages are
     * dropped.
     */
    private Handler callback;

    /**
     * Keyed by URL string, with one entry per download in progress, removed on completion.
     */
    private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();// 用来存放所有下载事件

    private int blodeSize = 4 * 1024 * 1024;

    private String tag = "DownloaderService";

    /**
     * Static path of the last completed download; it is reset to empty whenever progress info is
     * read and is consulted by what=3 messages.
     */
    private static String localPatch = "";

    /**
     * 处理下载器发回的进度（what=1）与完成（what=3）消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadInfo loadInfo;

            switch (msg.what) {
                // what=1 is a progress report for the URL in msg.obj and is ignored once that URL
                // is no longer tracked.
                case 1:
                    String url = (String) msg.obj;
                    if (downloaders.get(url) == null) {
                        break;
                    }
                    loadInfo = downloaders.get(url).getDownloaderInfors();
                    if (loadInfo != null) {
                        localPatch = "";
                        // Complete once the bytes done reach the file size, for example 1048576 of
                        // 1048576; the entry is then cleaned up and the message is relayed as
                        // what=3.
                        if (loadInfo.getFileSize() <= loadInfo.getComplete()) {
                            Downloader dw = downloaders.get(url);
                            localPatch = dw.getLocalFile();
                            Log.w("downloadServer", "下载完成" + localPatch);
                            dw.delete(url);
                            dw.complete(url);
                            downloaders.remove(url);
                            Log.i(tag, "what=1，下载完成:" + url);
                            // Changing what on the incoming message makes sendDownloadMessage copy
                            // 3 into the relayed one.
                            msg.what = 3;
                            sendDownloadMessage(msg, localPatch);
                        } else {
                            // Still in progress, so localPatch was just reset and the relayed path
                            // is empty, while arg1, arg2 and the data bundle are copied through.
                            sendDownloadMessage(msg, localPatch);
                        }
                    }
                    break;
                // what=3 relays the last completed path when one is held; otherwise it inspects
                // msg.obj.
                case 3:
                    Log.w("downloadServer", msg.obj.toString() + "文件已存在");
                    if (localPatch != null && localPatch != "") {
                        Log.w(tag, localPatch + "文件已存在");
                        sendDownloadMessage(msg, localPatch);
                    } else {

                        String durl = msg.obj.toString();
                        // A value without "http", such as a plain file path, is relayed as it is.
                        if (!durl.contains("http")) {
                            sendDownloadMessage(msg, msg.obj.toString());
                            break;
                        }

                        if (downloaders != null && downloaders.get(durl) != null) {
                            loadInfo = downloaders.get(durl).getDownloaderInfors();
                            if (loadInfo != null) {
                                localPatch = "";
                                // Same completion check and cleanup as what=1, but the relayed
                                // message keeps what=3 either way.
                                if (loadInfo.getFileSize() <= loadInfo.getComplete()) {
                                    Downloader ddw = downloaders.get(durl);
                                    localPatch = ddw.getLocalFile();
                                    ddw.delete(durl);
                                    ddw.complete(durl);
                                    downloaders.remove(durl);
                                    Log.i(tag, "what=3，下载完成:" + durl);
                                }
                                // Also relayed when the download is incomplete, carrying the empty
                                // path.
                                sendDownloadMessage(msg, localPatch);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean debug;

    public void isDebug(boolean isdebug) {
        this.debug = isdebug;
    }

    /**
     * Copies what, arg1, arg2 and the data bundle into a new Message, since a Message can be
     * queued only once; obj becomes the path parsed as a Uri.
     */
    private void sendDownloadMessage(Message msg, String url) {
        if (callback != null) {
            Message message = Message.obtain();
            message.what = msg.what;
            message.obj = Uri.parse(url);
            message.setData(msg.getData());
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            callback.sendMessage(message);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.v("DownloaderService", "  onBind ");

        return serverBinder;
    }

    @Override
    public void onCreate() {
        Log.v("DownloaderService", "  onCreate ");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v("DownloaderService", "  onRebind ");

        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v("DownloaderService", "  onstart ");
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Downloads are paused, not removed, when the service is destroyed.
        for (Downloader dl : downloaders.values()) {
            dl.pause();
        }
        Log.v("DownloaderService", " on destroy ");
    }

    private String localPath = "";

    public void startDownload(String urlstr, String localfile) {
        // Delegates with a block size of -1; how Downloader treats that value is decided there.
        startDownload(urlstr, localfile, -1);
    }

    /**
     * 以 localPath 为保存目录下载文件
     *
     * @param urlstr
     */
    public void startDownload(String urlstr) {
        // The file name is everything after the last slash, so a URL ending in /files/a.zip gives
        // a.zip. A slash is inserted only when localPath lacks one; with the default empty
        // localPath the file becomes /a.zip.
        String name = urlstr.substring(urlstr.lastIndexOf('/') + 1);
        String localfile = localPath + (localPath.endsWith("/") ? "" : "/") + name;
        Log.d(urlstr, localfile);
        startDownload(urlstr, localfile);
    }

    /**
     * 以 localPath 为保存目录下载一组文件
     *
     * @param urls 文件地址
     */
    public void startDownload(List<Uri> urls) {
        // Same naming rule as the single-URL form, applied to each Uri in list order.
        for (Uri url : urls) {
            String patch = url.toString();
            String name = patch.substring(patch.lastIndexOf('/') + 1);
            String localfile = localPath + (localPath.endsWith("/") ? "" : "/") + name;
            Log.d(patch, localfile);
            startDownload(patch, localfile);
        }
    }

    /**
     * 按指定分块大小下载文件到 localfile，已在下载中则不重复启动
     */
    public void startDownload(String urlstr, String localfile, int blodeSize) {
        // An existing Downloader for the URL is reused with its original localfile and block size.
        // A repeated call only restarts it when it is not already downloading.
        Downloader downloader = downloaders.get(urlstr);
        if (downloader == null) {
            downloader = new Downloader(urlstr, localfile, blodeSize, this, mHandler);
            downloader.isDeBug(debug);
            downloaders.put(urlstr, downloader);
        }
        if (!downloader.isdownloading()) {
            downloader.startDownLoad();
        }
    }

    /**
     * 重新开始所有下载
     */
    public void onReStart() {
        // Restarts every tracked download without the isdownloading check that startDownload
        // makes.
        for (Downloader dl : downloaders.values()) {
            dl.startDownLoad();
        }
    }

    /**
     * 暂停所有下载
     */
    public void onPause() {
        for (Downloader dl : downloaders.values()) {
            dl.pause();
        }
    }

    public void setCallBack(Handler h) {
        this.callback = h;

    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Affects only downloads started later through the forms without a localfile argument.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
