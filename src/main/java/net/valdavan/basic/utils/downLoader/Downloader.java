/*
 * Downloads a URL into a local file over several threads and can resume after a pause or a
 * restart. startDownLoad either reads the content length, splits it into byte ranges saved as
 * DownloadInfo rows and preallocates a ".temp" file, or reloads the saved rows; download then
 * starts one DownloadTask thread per row. Each task requests its range with an HTTP Range header,
 * writes into the temp file at its offset, stores its progress in the database and reports to the
 * Handler with what=1 for progress, what=2 for an error and what=3 for done. The shared state
 * field stops every task loop on pause, and getDownloaderInfors renames the temp file to the final
 * name once the summed progress reaches fileSize.
 */
package net.valdavan.basic.utils.downLoader;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.valdavan.basic.utils.ThreadPoolManager;
import net.tsz.afinal.FinalDb;

/**
 * 多线程下载,支持断点<br>
 * <b>Log</b>中有：<br>
 * "redownload"-----:代表以前下载过，并且没有下载完成，正在重新下载<br>
 */
public class Downloader{

	/**
	 * 下载状态：初始化
	 */
	private static final int INIT=1;
	/**
	 * 下载状态：正在下载
	 */
	private static final int DOWNLOADING=2;
	/**
	 * 下载状态：暂停状况
	 */
	private static final int PAUSE=3;
	
	private static final String TEMP_NAME=".temp";
	
	/**
	 * One DownloadInfo per byte range; null or empty means nothing is prepared, which isFirst
	 * tests. DownloadTask(info) keeps these same objects, so the progress tasks write into them is
	 * seen when download builds new tasks after a pause.
	 */
	private List<DownloadInfo> infos;

	private String urlstr;//链接
	private String localfile;//本地
	private String localTempFile;
	/**
	 * Read by every task on each loop pass: PAUSE ends the loops, and download only starts tasks
	 * while it is not DOWNLOADING.
	 */
	private int state=INIT;//当前状态
	private  int  fileSize;//文件大小
	private int compeleteSize;//完成大小

	/**
	 * Bytes per range; a negative value is replaced by the whole file size, giving a single range.
	 */
	private int tempsize=-1;//分块大小

	private Handler mHandler;//通向与UI线程交互的Handler对象

	/**
	 * Size in bytes of each task's read buffer.
	 */
	private int blod=4096;
	/**
	 * Tasks of the current run; download clears and refills it, and getDownloaderInfors sums their
	 * progress.
	 */
	private Set<DownloadTask> dts = new HashSet<DownloadTask>();

	private FinalDb db;
	private File file;
	private File tempfile;
	

	public Downloader(String urlstr, String localfile,int catchSize,Context context,Handler mHandler) {
			this.urlstr = urlstr;
			this.localfile = localfile;
			localTempFile=this.localfile+TEMP_NAME;
			this.mHandler = mHandler;
			tempsize=catchSize;
			db=FinalDb.create(context, false);
			file=new File(localfile);
			tempfile=new File(localTempFile);
	}

	public void isDeBug(boolean isdeBug){
		degbug=isdeBug;
	}
	
	public boolean isdownloading() {
		return state==DOWNLOADING;
	}
	public String getLocalFile() {
		return localfile;
	}
	/**
	 * Synchronized because every task thread adds its bytes here at the same time.
	 */
	private synchronized void updateCompelete(int size){
		compeleteSize+=size;
	}

	/**
	 * Sums the progress held in each task's DownloadInfo, so resumed ranges also count their
	 * earlier bytes, and returns null while no ranges are loaded. When the sum reaches fileSize,
	 * finash is set, which keeps startDownLoad from creating a new temp file.
	 */
	public LoadInfo getDownloaderInfors() {
		if (!isFirst(urlstr)) {
			int compelete = 0;
			for (DownloadTask dt : dts) {
				compelete += dt.getdownloadInfo().getCompeleteSize();
			}
			
			if (degbug) {
				Log.e(TAG, " not isFirst "+ compelete+"/"+fileSize);
			}

			if (compelete >=fileSize) {
				finash=true;
				tempfile.renameTo(file);
				tempfile.delete();
			}
				return new LoadInfo(fileSize, compelete, urlstr);
		} else {
			if (degbug) {
				Log.i(TAG, urlstr+" is First");
			}
			return null;
		}
	}


	private String TAG="Downloader";//Log前缀
	private boolean degbug=false;//是否有log
	private boolean finash=false;//是否下载完成


	/**
	 * 开始下载
	 */
	public void startDownLoad(){
		// An existing final file is reported with what=3 and nothing is downloaded.
		if(!checkFile(localfile)){
			// checkFirst is true only when the database holds no rows for this URL.
			if(checkFirst(urlstr)){
				ThreadPoolManager.getInstance().putThread(new Runnable() {
					@Override
					public void run() {
						Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
						HttpURLConnection conn=null;
						RandomAccessFile randomAccessFile = null;
						try {
							// Clears any leftover rows for this URL before the new ranges are
							// written.
							db.deleteByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr));
							infos = new ArrayList<DownloadInfo>();
							URL url = new URL(urlstr);
							conn = (HttpURLConnection) url.openConnection();
							conn.setConnectTimeout(5 * 1000);
							conn.setRequestMethod("GET");
							Log.w("fileSize1","fileSize = " + fileSize);
							fileSize = conn.getContentLength();
							Log.w("fileSize2","fileSize = " + fileSize);
							//检查下载文件的大小是否合适
							if (fileSize < 0) {
								// A length of -1 means the server gave none, so no ranges can be
								// built and this is reported as an error.
								Message message = Message.obtain();
								message.what = 2;
								message.obj = urlstr;
								mHandler.sendMessage(message);
								return;
							}
							if(tempsize<0){
								tempsize=fileSize;
							}
							// A zero length gives no ranges, so download starts no tasks.
							for(int t=0;t<fileSize;t+=tempsize){
								// Splits fileSize into chunks of tempsize bytes with inclusive end
								// offsets, for example fileSize 10000 and tempsize 4096 give
								// 0-4095, 4096-8191 and 8192-9999. The last chunk ends at the
								// file's last byte, fileSize-1.
								DownloadInfo info = new DownloadInfo(t,(t+tempsize>fileSize)?fileSize-1:t+tempsize-1,0,urlstr);
								infos.add(info);
								db.save(info);
							}
							
								// Reads the saved rows back so the in-memory infos match what is
								// stored, which later row updates depend on.
								infos=db.findAllByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr));
							if(!tempfile.exists() && !finash){
								tempfile.createNewFile();
							}
							// Preallocates the full length so each task can seek straight to its
							// own offset.
							randomAccessFile = new RandomAccessFile(tempfile, "rwd");
							randomAccessFile.setLength(fileSize);
							// download only starts threads and returns; each task opens its own
							// file handle, so closing this one below does not affect them.
							download();
						} catch (Exception e) {
							e.printStackTrace();
							// 准备下载出错，与其他下载出错一样通知 what=2
							Message message = Message.obtain();
							message.what = 2;
							message.obj = urlstr;
							mHandler.sendMessage(message);
						} finally{
								try {
									if(randomAccessFile != null)
										randomAccessFile.close();
									conn.disconnect();
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
					}
				});
			}else{
				// Resume path: ranges and their progress come from the saved rows.
				infos=db.findAllByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr));
				compeleteSize=0;
				fileSize=0;
				if(infos!=null && !infos.isEmpty()){
					for(DownloadInfo ifo:infos){
						compeleteSize+=ifo.getCompeleteSize();
						// Rebuilds fileSize from the saved ranges when resuming. Each range adds
						// its inclusive length, endPos-startPos+1.
						fileSize+=ifo.getEndPos()-ifo.getStartPos()+1;
					}
					Log.w("Downloader", "redownload");
					download();
				}else{
					Log.w("reload", "没有记录");
				}
			}
		}
	}

	/**
	 * 检测当前文件是否已经下载过了
	 * @param localfile
	 * @return boolean
	 */
	protected boolean checkFile(String localfile){
		File f = new File(localfile);
		boolean res= f.exists();
		if(res){
			Message message = Message.obtain();
			message.what = 3;
			message.obj = localfile;
			mHandler.sendMessage(message);
		}
		return res;
	}
	
	/**
	 * 检测临时文件是否存在
	 * @param localfile
	 * @return boolean
	 */
	protected boolean checkTempFile(String localfile){
		File f = new File(localfile);
		return f.exists();
	}
	
	/**
	 * Returns true only when no rows exist for the URL. With rows present it returns false, but if
	 * the temp file is gone it first zeroes each row's completed size, so every range is fetched
	 * again from its start.
	 */
	private synchronized boolean checkFirst(String urlstr){
		boolean result=false;
		List<DownloadInfo> list=new ArrayList<DownloadInfo>();
		list=db.findAllByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr));
		if(list.size()>0){
			//判断临时文件是否存在
			if(!checkTempFile(getLocalFile()+TEMP_NAME)){
				for(DownloadInfo dli:list){
					dli.setCompeleteSize(0);
					db.update(dli);
				}
				result=false;
			}else{
				result=false;
			}
		}else{
			result=true;
		}
		return 	result;
	}
	private synchronized boolean isFirst(String urlstr){

		synchronized (this) {
			// An unprepared download (null or empty infos) counts as first.
			return infos == null || infos.size() <= 0;
		}
	}
	/**
	 * Writes a range's progress to each row matching URL, startPos and endPos, once checkCanUpdate
	 * allows it.
	 */
	private synchronized void saveCompeleteSize(int compeleteSize,int startPos,int endPos, int fileSize, String urlstr,int persent) {

		if(checkCanUpdate(persent,compeleteSize, fileSize)){
			List<DownloadInfo> list=db.findAllByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr)+" AND startPos="+startPos+" AND endPos="+endPos);
				for(DownloadInfo dli:list){
					dli.setCompeleteSize(compeleteSize);
					db.update(dli);
				}
		}
		
	}

	/**
	 * Refuses only when the given percent is above the floor of 100*compeleteSize/total. run
	 * computes persent with this same formula and total, so its calls pass: 2048 of 4095 gives
	 * 50.01, floor 50, and 50 is not above 50.
	 */
	private boolean checkCanUpdate(int persent,int compeleteSize,int total){
		double persents=100.0 * compeleteSize/total;
		int persentmax= (int) Math.floor(persents);
		if (persent > persentmax) {//给出的百分比超过实际进度，返回false
			return false;
		}
		return true;
	}
	
	/**
	 * 开始下载
	 */
	public void download() {
		// Guards against starting a second set of threads while one run is active.
		if (infos != null && state != DOWNLOADING) {
			state=DOWNLOADING;
			dts.clear();
			for (DownloadInfo info : infos) {
				DownloadTask dt = new DownloadTask(info);
				dts.add(dt);
				// Plain threads, not the thread pool startDownLoad uses.
				new Thread(dt).start();
			}
		}
	}

	/**
	 * 重新下载
	 */
	private void reload() {
		// Reuses the existing task objects, whose compeleteSize fields keep their progress, so
		// each range continues where it stopped.
		for (DownloadTask dt : dts) {
			new Thread(dt).start();
		}
	}
	/**
	 * 删除数据库中的记录
	 */
	public void delete(String urlstr) {
		db.deleteByWhere(DownloadInfo.class, "url="+DatabaseUtils.sqlEscapeString(urlstr));
	}
	/**
	 * 暂停
	 */
	public void pause() {
		state = PAUSE;
		if(degbug)
			Log.i(TAG,"pause");
	}

	/**
	 * 重置状态以便重新下载
	 */
	public void reset() {
		pause();
		state = PAUSE;
	}

	public void complete(String url) {
		reset();
	}
	/**
	 * Drops the rows for the given URL and this instance's temp file, so the next start is treated
	 * as a first download.
	 */
	public void deleteOnError(String url){
		delete(url);
		if(tempfile.exists()){
			tempfile.delete();
		}
	}
	/**
	 * DownloadTask工作线程，负责下载文件的一部分
	 */
	public class DownloadTask implements Runnable{
		/**
		 * Row id of the DownloadInfo, used only in log lines.
		 */
		private int threadId;
		private int startPos;
		private int endPos;
		/**
		 * Bytes done in this range; the next request and file write both start at startPos plus
		 * this.
		 */
		private int compeleteSize;
		private int persent;
		private String urlstr;
		private DownloadInfo di;

		public DownloadTask(int id, int startPos, int endPos, int compelete, String urlstr) {
			threadId = id;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compelete;
			this.urlstr = urlstr;
			// The percent base is endPos-startPos, one less than the inclusive range length.
			double persents=100.0 * compelete/(endPos-startPos);
			persent= (int) Math.floor(persents);
			di=new DownloadInfo();
			di.setStartPos(startPos);
			di.setEndPos(endPos);
			di.setId(id);
			di.setCompeleteSize(compelete);
			di.setUrl(urlstr);
		}
		/**
		 * Keeps the given DownloadInfo rather than copying it, so progress set on di is seen
		 * through infos as well.
		 */
		public DownloadTask(DownloadInfo info) {
			di=info;
			this.threadId = di.getId();
			this.startPos = di.getStartPos();
			this.endPos = di.getEndPos();
			this.compeleteSize = di.getCompeleteSize();
			this.urlstr =di.getUrl();
			double persents=100.0 * compeleteSize/(endPos-startPos);
			persent= (int) Math.floor(persents);
		}

		public DownloadInfo getdownloadInfo(){
			return di;
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			RandomAccessFile randomAccessFile = null;
			HttpURLConnection conn=null;
			InputStream is=null;
			try {
				URL url = new URL(urlstr);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Asks only for the bytes still missing: range 4096-8191 with 1000 done requests
				// bytes=5096-8191 and seeks to 5096.
				conn.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				conn.connect();
				randomAccessFile = new RandomAccessFile(tempfile,"rwd");
				randomAccessFile.seek(startPos+compeleteSize);
				is = conn.getInputStream();
				byte[] buffer = new byte[blod];
				int length = -1;
				// state is checked after each read, so a pause takes effect once the current
				// buffer has been written.
				while ((length = is.read(buffer)) != -1&&(state!=PAUSE)) {
					randomAccessFile.write(buffer, 0, length);
					compeleteSize += length;
					updateCompelete(length);
					//更新数据库中的下载信息
					di.setCompeleteSize(compeleteSize);
					double persents=100.0 * compeleteSize/(endPos-startPos);
					persent= (int) Math.floor(persents);
					
					if(degbug){
						Log.i("persent","persent = " + persent + " compeleteSize = " + compeleteSize + " endPos = " + endPos +" startPos = " + startPos);
					}
					// The range total passed here is endPos-startPos, matching how persent was
					// computed.
					saveCompeleteSize(compeleteSize,startPos,endPos,endPos-startPos,urlstr,persent);
					// 用消息将下载信息传给进度条，对进度条进行更新
					Message message = Message.obtain();
					message.what = 1;
					message.obj = urlstr;
					if(degbug)
						Log.i(TAG, threadId + ":"+ state +"——"+ (compeleteSize * 100.0 / (endPos-startPos)));
					// For range 0-4095 the total is 4095, so a single 4096-byte read reaches it
					// and the message becomes what=3 with no Bundle.
					if(compeleteSize >=endPos-startPos){
						message.what=3;
					}else{

						Bundle bdl = new Bundle();
						double data1=compeleteSize * 1.0;
						double data2=(endPos - startPos)*1.0;

						bdl.putDouble("data1",data1);
						bdl.putDouble("data2",data2);
						message.setData(bdl);
						// The same progress as the Bundle doubles, given as ints for receivers
						// that read arg1 and arg2.
						message.arg1=compeleteSize;
						message.arg2=(endPos - startPos);
					}
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				//下载出错的时候
				Log.e("downloader","下载出错:"+urlstr);
				Message message = Message.obtain();
				message.what = 2;
				message.obj = urlstr;
				// Passes the range's progress at the moment of failure with the error.
				message.arg1=compeleteSize;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} finally {
				//结束时更新数据库中的下载信息
				if(!isFirst(urlstr)){
					db.update(di);
				}
				try {
					if(degbug)
						Log.i(TAG,"id:"+threadId+" finally");
					if(is!=null)
						is.close();
					if(randomAccessFile!=null)
						randomAccessFile.close();
					if(conn!=null)
						conn.disconnect();
				} catch (Exception e) {}
				System.gc();
			}
		}
		}
	}
