package unnamed;

import java.util.Map;

/**
 * 表示在一个预构建的URL字符串上追加一些额外的参数。
 */
@Deprecated
public interface UrlParamAppender {
    /**
     * 在urlSB的结尾追加字符串。
     */
    void appendParams(StringBuffer urlSB, Map<QueryParamKey, String> queryParams);
}
