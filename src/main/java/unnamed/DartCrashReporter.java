/*
 * Assembles Dart crash logs. After the base header step, it builds a Header from the context and
 * runs a fixed series of calls on it. It then sets that header on the log and passes both, with
 * the crash type, to HeaderHelper.apply.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

/**
 * Description: 处理dart 异常
 */
public class DartCrashReporter extends CrashAssembler {

    public DartCrashReporter(Context context, AssemblerConfig params, AssemblerCallback listener) {
        super(CrashType.DART, context, params, listener);
    }

    @Override
    public CrashLog attachHeader(CrashLog log) {
        // The base step runs first. The header built below is then set on the log.
        super.attachHeader(log);
        Header header = Header.create(context);

        Header.OO00000(header);
        Header.oOOOo000(header);

        header.oO00OooO();
        header.o0oo0oo0();
        header.oooooOOo();

        header.oo00OoO();
        log.setHeader(header);

        // Runs last, so it sees the fully prepared header already set on the log.
        HeaderHelper.apply(log, header, crashType);
        return log;
    }

}
