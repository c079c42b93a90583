package unnamed;

/**
 * 用来回调一组值的函数
 */
public interface IntPairCallback {

    /**
     * 用来回调一组值的函数
     */
    void accept(int t, int r);
}
