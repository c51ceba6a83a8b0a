/*
 * The constructor builds a thread pool with no core threads that grows to at most maxThread daemon
 * threads, plus two empty ObjectMaps; all three are held in local variables of the constructor.
 */
package unnamed;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetThreadPool {

    public NetThreadPool(int maxThread) {
        com.badlogic.gdx.utils.ObjectMap<Runnable, Runnable> tasks;
        com.badlogic.gdx.utils.ObjectMap<Runnable, Runnable> finishedQue;
        // With a SynchronousQueue each task is handed straight to a thread, so under the default
        // rejection policy a task submitted while all maxThread threads are busy is rejected. Idle
        // threads end after 60 s.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, maxThread, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
            AtomicInteger threadCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                // The counter gives the threads names in order: NetThread0, NetThread1 and so on.
                Thread thread = new Thread(runnable, "NetThread" + threadCount.getAndIncrement());
                // Daemon threads do not keep the JVM running when it exits.
                thread.setDaemon(true);
                return thread;
            }
        });

        tasks = new com.badlogic.gdx.utils.ObjectMap<Runnable, Runnable>();
        finishedQue = new com.badlogic.gdx.utils.ObjectMap<Runnable, Runnable>();

    }
}
