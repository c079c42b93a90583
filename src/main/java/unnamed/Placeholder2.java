package unnamed;

/**
 * 占位类
 */
public final class Placeholder2 {
}
