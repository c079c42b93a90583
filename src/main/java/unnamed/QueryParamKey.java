package unnamed;

/**
 * Key type of the query parameters that a UrlParamAppender appends.
 */
public interface QueryParamKey {
}
