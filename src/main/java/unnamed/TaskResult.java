package unnamed;

import java.util.concurrent.Future;

/**
 * The result of a task submitted to ThreadedTaskExecutor (libGDX AsyncResult, whose constructor
 * is not visible outside its package).
 */
public class TaskResult<T> {
    final Future<T> future;

    TaskResult(Future<T> future) {
        this.future = future;
    }
}
