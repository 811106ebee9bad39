package unnamed;

/**
 * Single-method string conversion, usable as a lambda.
 */
public interface StringMapper {
    /**
     * 进行转换逻辑的方法
     *
     * @param string 转换前的字符串
     * @return 转换后的字符串
     */
    String transform(String string);
}
