package unnamed;

/**
 * Key type of the parameters that a ParamAppender appends.
 */
public interface ParamKey {
}
