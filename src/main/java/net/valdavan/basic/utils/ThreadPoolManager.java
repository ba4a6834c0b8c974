/*
 * Process-wide thread resources, reached through a lazily created singleton. putThread sends
 * Runnables to one shared fixed pool of ten threads, built on first use. HandlerThreads are kept
 * in a static map by tag. getThread returns the cached thread or creates and registers one with
 * default priority. Threads come back unstarted, so the caller must call start() before using
 * their Looper.
 */
package net.valdavan.basic.utils;

import android.os.HandlerThread;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ExecutorService pool;
    private static ThreadPoolManager instance;
    private static int ThreadCount = 10;                         //线程池线程数量

    private static Map<String, HandlerThread> handlerThreadMap = new HashMap();

    private ThreadPoolManager(){}

    public static ThreadPoolManager getInstance(){
        if(instance == null){
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 往池中提交一个任务
     */
    public void putThread(Runnable run){
        if(pool == null){
            // The pool is created only on the first submission, and every later task shares it.
            // Tasks beyond ten wait in the queue.
            pool = Executors.newFixedThreadPool(ThreadCount);
        }
        pool.submit(run);
    }

    /**
     * 创建一个HandlerThread
     *
     * @param tag 标签
     * @return HandlerThread
     */
    public HandlerThread createHandlerThread(String tag) {
        return createHandlerThread(tag, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * 创建一个HandlerThread（不启动），并指定它的优先级。
     *
     * @param tag      标签
     * @param priority 优先级  Process.THREAD_PRIORITY_DEFAULT
     * @return HandlerThread
     */
    public HandlerThread createHandlerThread(String tag, int priority) {
        HandlerThread th = new HandlerThread(tag, priority);
        // An existing entry with the same tag is replaced, so later getThread calls return this
        // new thread.
        handlerThreadMap.put(tag, th);
        return th;
    }

    /**
     * 根据标签获得一个HandlerThread
     *
     * @param tag 标签
     * @return HandlerThread
     */
    public HandlerThread getThread(String tag) {
        HandlerThread handlerThread = handlerThreadMap.get(tag);
        if(handlerThread == null) {
            handlerThread = createHandlerThread(tag);
        }
        return handlerThread;
    }

}
