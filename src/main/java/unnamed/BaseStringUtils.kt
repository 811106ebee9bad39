package unnamed

/** Base of the string helpers. */
open class BaseStringUtils
