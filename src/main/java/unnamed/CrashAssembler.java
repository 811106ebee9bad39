package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;

/** Assembles the report of one kind of crash; subclasses add their header. */
public abstract class CrashAssembler {
    public final CrashType crashType;
    public final Context context;
    public final AssemblerConfig config;
    public final AssemblerCallback callback;

    public CrashAssembler(CrashType crashType, Context context, AssemblerConfig config, AssemblerCallback callback) {
        this.crashType = crashType;
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    /** log with its header. */
    public CrashLog attachHeader(CrashLog log) {
        return log;
    }
}
