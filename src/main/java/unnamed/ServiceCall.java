package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One call of a bound service: binds it, reads the answer through the parser, unbinds. It waits for the
 * service, so it is called off the main thread.
 */
public class ServiceCall<SERVICE, RESULT> {
    private static final long TIMEOUT_SECONDS = 5;

    private final Context context;
    private final Intent intent;
    private final ResultParser<SERVICE, RESULT> parser;

    public ServiceCall(Context context, Intent intent, ResultParser<SERVICE, RESULT> parser) {
        this.context = context;
        this.intent = intent;
        this.parser = parser;
    }

    /** The answer, or null when the service cannot be bound, does not come in time or fails. */
    public RESULT call() {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            IBinder binder = binders.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return binder == null ? null : parser.parse(parser.asInterface(binder));
        } catch (Exception e) {
            return null;
        } finally {
            context.unbindService(connection);
        }
    }

    /** Reads the answer from the bound service. */
    public interface ResultParser<SERVICE, RESULT> {
        SERVICE asInterface(IBinder binder);

        RESULT parse(SERVICE service) throws Exception;
    }
}
