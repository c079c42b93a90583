package unnamed;

/**
 * <p>
 * 长整型异常语义
 */
public interface ThrowingLongPredicate<E extends Throwable> {

    /**
     * <p>
     * 校验参数
     *
     * @param value 要检查的值
     * @return 检查结果
     * @throws E 异常
     */
    boolean test(long value) throws E;
}
