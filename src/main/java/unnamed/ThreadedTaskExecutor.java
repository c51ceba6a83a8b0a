/*
 * Runs libGDX async tasks on a fixed pool of daemon threads and wraps each Future in a TaskResult.
 * Tasks can be submitted until dispose(), which shuts the pool down and blocks until queued and
 * running tasks finish.
 */
package unnamed;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadedTaskExecutor implements com.badlogic.gdx.utils.Disposable {

    private final ExecutorService executor;

    public ThreadedTaskExecutor(int threads, final String threadName) {
        executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread gets the same name; daemon threads do not keep the JVM alive on
                // their own.
                Thread thread = new Thread(runnable, threadName);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> TaskResult<T> submit(final com.badlogic.gdx.utils.async.AsyncTask<T> task) {
        // Checked up front so a disposed executor fails with a GdxRuntimeException rather than the
        // executor service's own rejection.
        if (executor.isShutdown()) {
            throw new GdxRuntimeException("Cannot run tasks on an executor that has been shutdown (disposed)");
        }
        return new TaskResult<T>(executor.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return task.call();
            }
        }));
    }

    @Override
    public void dispose() {
        executor.shutdown();
        try {
            // Waits with effectively no timeout; an interrupt is rethrown as a
            // GdxRuntimeException.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            throw new GdxRuntimeException("Couldn't shutdown loading thread", ex);
        }
    }
}
