// Stand-in for the RTC engine's log utility (com.ss.bytertc, a native SDK, not served): only its level type, named in a
// handler callback the stand-in engine never calls.
package com.ss.bytertc.engine.utils

class LogUtil {
    class LogLevel
}
