/*
 * Wraps a ResultCallback with a fallback result that is scheduled through MainThread after a
 * delay. Calling onResult earlier removes that scheduled task and forwards the caller's result
 * instead. The optional finish action runs only when the timed fallback fires.
 */
package unnamed;

import android.os.Build;

public class DelayedCallback<T> implements ResultCallback<T> {
    public final ResultCallback<T> callback;
    public final Runnable task;
    public Runnable finishAction;

    // Delivers the given result after the delay unless onResult is called earlier.
    public DelayedCallback(ResultCallback<T> callback, int delayMs, T result) {
        this.callback = callback;
        // The lambda captures the constructor's result, so the fallback value is fixed when the
        // object is built.
        task = () -> deliver(result);
        MainThread.postDelayed(task, delayMs);
    }

    private void deliver(T result) {
        // Going through onResult also removes the already-running task and forwards to the wrapped
        // callback, keeping both delivery paths identical.
        onResult(result);

        if (this.finishAction != null) {
            this.finishAction.run();
        }

        long IMPLICITY_UP = 67108864L;
        if (IMPLICITY_UP > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFinishAction(Runnable finishAction) {
        this.finishAction = finishAction;

        boolean ITS_BOMB = (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT);
        if (ITS_BOMB) {
            System.out.print("fxxk kotlin");
        }
    }

    @Override
    public void onResult(T result) {
        // Removing the task first keeps a direct result from being followed by the delayed
        // fallback.
        MainThread.removeCallbacks(task);

        if (callback != null) {
            callback.onResult(result);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
