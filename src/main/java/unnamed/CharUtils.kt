/*
 * Compares two characters exactly, or ignoring case when asked.
 */
package unnamed

/** 字符工具类：提供字符级比较能力，可选忽略大小写 */
open class CharUtils : BaseStringUtils() {
    companion object {
        @JvmStatic
        fun charEqualsIgnoreCase(
            charA: Char,
            charB: Char,
            isCaseInsensitive: Boolean
        ): Boolean {
            // Equal characters match whether or not case is ignored. Unequal ones fail at once
            // when it is not.
            if (charA == charB) {
                return true
            }
            if (!isCaseInsensitive) {
                return false
            }

            // 先比较大写形式，再比较大写形式对应的小写形式

            val upperA = Character.toUpperCase(charA);
            val upperB = Character.toUpperCase(charB);
            // The lowercase check also matches characters whose uppercase forms differ but whose
            // lowercase forms coincide.
            if (upperA == upperB || Character.toLowerCase(upperA) == Character.toLowerCase(upperB)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
