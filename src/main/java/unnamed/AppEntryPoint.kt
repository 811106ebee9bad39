package unnamed

import com.lorvaria.cleaner.launch.common.CleanerADStartActivity

/** The launcher activity under the name AppBootstrap gives it. */
typealias AppEntryPoint = CleanerADStartActivity
