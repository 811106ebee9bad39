package unnamed

object TextValidator {
    /** Whether [text] is from [min] to [max] characters long. */
    @JvmStatic
    fun matches(text: String, min: Int, max: Int): Boolean = text.length in min..max
}
