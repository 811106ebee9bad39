package unnamed;

import android.os.HandlerThread;
import android.os.Parcel;

/**
 * The video engine's command channel (its parts call it CommandChannel, CommandQueue,
 * EventDispatcher and EngineThread). The engine asks it before each public call and each listener
 * notification whether the call goes through the channel; otherwise the engine runs it on the
 * caller's thread. This channel runs everything in place: no remote player, no waiting sender,
 * and a thread handed to setThread is only kept to be stopped with the engine. So every check
 * answers false, and the senders, which the engine reaches only after a true answer, reply
 * nothing.
 */
public class CommandQueue {
    /** The reply of a synchronous query; the engine's parts read it under these four names. */
    public final Parcel reply = Parcel.obtain();
    public final Parcel data = reply;
    public final Parcel parcel = reply;
    public final Parcel replyParcel = reply;

    private HandlerThread thread;
    private boolean released;

    public CommandQueue(VideoEngine engine) {
    }

    public void setThread(HandlerThread thread) {
        this.thread = thread;
    }

    private boolean queued() {
        return false;
    }

    public boolean isAsync() { return queued(); }
    public boolean isAsync(boolean query) { return queued(); }
    public boolean isActive() { return queued(); }
    public boolean isAttached() { return queued(); }
    public boolean isAvailable(boolean query) { return queued(); }
    public boolean isBusy() { return queued(); }
    public boolean isConnected() { return queued(); }
    public boolean isEnabled(boolean query) { return queued(); }
    public boolean isNotifyAsync() { return queued(); }
    public boolean isNotifyThreadEnabled() { return queued(); }
    public boolean isRemote(boolean query) { return queued(); }
    public boolean isRemoteActive() { return queued(); }
    public boolean isRunning(boolean query) { return queued(); }
    public boolean isThreadEnabled(boolean query) { return queued(); }
    public boolean isAsyncMode() { return queued(); }
    public boolean isReady() { return queued(); }
    public boolean isSyncMode() { return queued(); }
    public boolean hasCallbackHandler() { return queued(); }
    public boolean shouldForward(boolean query) { return queued(); }
    public boolean shouldPostToHandler(boolean query) { return queued(); }
    public boolean needsPost(boolean query) { return queued(); }
    public boolean tryAcquire(boolean query) { return queued(); }

    public void post(int what, int arg1, int arg2, Object obj) {}
    public void postMessage(int what, int arg1, int arg2) {}
    public void postMessage(int what, int arg1, int arg2, Object obj) {}
    public void postNotify(int what, int arg1, int arg2, Object obj) {}
    public void postError(int what, int arg1, int arg2, PlayerError error, String url) {}
    public void postEvent(int what, long arg) {}
    public void postIntEvent(int what, int arg) {}
    public void postStringMessage(int what, int arg1, int arg2, String value) {}
    public void postStringsMessage(int what, int arg1, int arg2, String first, String second) {}
    public void postMessageWithObjects(int what, int arg1, int arg2, Object first, Object second) {}
    public void postAndWait(int what, int arg1, int arg2, Object obj) {}
    public void sendCommand(int what) {}
    public void sendCommand(int what, long arg) {}
    public void sendCommand(int what, int arg1, int arg2, Object obj) {}
    public void sendCommandWithArgs(int what, int arg1, int arg2, Object obj) {}
    public void sendEmptyMessage(int what) {}
    public void sendEvent(int what, int arg1, int arg2, Object obj) {}
    public void sendIntMessage(int what, int arg) {}
    public void sendMessage(int what, int arg1, int arg2, Object obj) {}
    public void sendNotify(int what, int arg1, int arg2, Object obj) {}
    public void sendStringMessage(int what, int arg1, int arg2, String value) {}
    public void sendMessageSync(int what, int arg1, int arg2, Object obj) {}

    public boolean request(int what, long arg) {
        return false;
    }

    public void transact(int what, long arg) {}

    /** Stops the thread handed to setThread and frees the reply, once. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
        reply.recycle();
    }

    public void shutdown() {
        release();
    }
}
