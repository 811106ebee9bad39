package unnamed

import com.lorvaria.base.CommonApp

/**
 * The backend's threshold for the paid clean: [current] is how many cleans were done today, and a rule
 * (the number of free cleans a day) matches once that many were done.
 */
object ThresholdRule {
    @JvmStatic
    fun current(): Any = CleanRecorder.todayCount(CommonApp.getInstance().getContext().applicationInfo)

    @JvmStatic
    fun matches(current: Any, rule: String): Boolean = (current as Number).toLong() >= rule.trim().toLong()
}
