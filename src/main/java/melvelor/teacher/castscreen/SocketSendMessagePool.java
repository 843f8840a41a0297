/*
 * Static, lazily created thread pool that runs socket send tasks off the main thread. post builds
 * the pool on first use and queues the task, while finish shuts the pool down and drops the
 * instance, so the next post creates a fresh pool. Both methods synchronize on the class.
 */
package melvelor.teacher.castscreen;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 线程池、 发送Socket数据、
 */
public class SocketSendMessagePool {

    private static SocketSendMessagePool mInstance;
    private ThreadPoolExecutor mThreadPoolExecutor;

    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();                // 阻塞队列
    private static final int KEEP_ALIVE = 10;                                       // 每个线程超时等待时间

    private static int MAX_POOL_SIZE;                                               // 最大线程数

    /**
     * 单例获取，获取线程池，每次线程池中的线程数
     */
    private SocketSendMessagePool(){

        // 每次新建任务，当前线程小于AVAILABLE_PROCESSORS，直接创建新的核心线程

        // 当核心线程+工作队列(阻塞队列)满了，并且有任务到来的时候会创建非核心线程，并且在该线程空闲了KEEP_ALIVE后将该线程回收
        final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

        // Core size equals the processor count and the maximum is twice that; on 4 processors that
        // means 4 core threads and at most 8.
        MAX_POOL_SIZE = AVAILABLE_PROCESSORS * 2;

        mThreadPoolExecutor = new ThreadPoolExecutor(

                AVAILABLE_PROCESSORS,
                MAX_POOL_SIZE,
                KEEP_ALIVE, TimeUnit.SECONDS,
                workQueue
        );
    }

    /**
     * 提交任务到线程池执行
     * @param task
     */
    public static synchronized void post(Runnable task){

        if (null == mInstance){

            mInstance = new SocketSendMessagePool();
        }

        mInstance.mThreadPoolExecutor.execute(task);
    }
    
    /**
     * 关闭线程池
     */
    public static synchronized void finish(){

        if (null == mInstance){
            return;
        }

        // shutdown lets already queued tasks finish but rejects new ones on this pool.
        mInstance.mThreadPoolExecutor.shutdown();

        mInstance = null;
    }
}
