/*
 * Runs an inactivity task against an Activity once 300 seconds pass without a restart. The
 * constructor builds a one-thread scheduler and schedules the first countdown. Each restartTimer
 * call cancels the pending task and schedules a fresh one, so the task fires only after a full
 * quiet period. stop cancels any pending task and shuts the scheduler down.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 在指定时间后对Activity执行超时任务，可重新计时
 */
public final class IdleTimer {

    public static final int TIMEOUT_SECONDS = 300;
    public final Activity activity;
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> timeoutTask;

    public IdleTimer(Activity activity) {
        this.activity = activity;
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        timeoutTask = null;
        restartTimer();
    }

    private void cancelPendingTask() {
        if (timeoutTask != null) {
            // cancel(true) also interrupts the task if it has already begun running.
            timeoutTask.cancel(true);
            timeoutTask = null;
        }
    }

    public void restartTimer() {
        cancelPendingTask();
        timeoutTask = executor.schedule(new InactivityTask(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public void stop() {
        cancelPendingTask();
        // After shutdown the executor rejects new work, so calling restartTimer after stop throws
        // RejectedExecutionException; stop ends the timer for good.
        executor.shutdown();
    }

    public static final class DaemonThreadFactory implements ThreadFactory {

        /**
         * 创建守护线程，不阻止进程退出
         *
         * @param runnable 即将被执行的Runnable
         * @return 新创建的线程
         */
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }

    }

}
