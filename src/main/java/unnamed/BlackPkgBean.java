/*
 * Plain data bean whose lists are public and stay unset until a parser or caller fills them.
 */
package unnamed;

import java.util.List;

/** Package black lists the attribution server sends: packages, test packages, market packages. */
public class BlackPkgBean {
    public List<String> pkgNames;
    public List<String> pkgNamesTest;
    public List<String> marketPkgNames;
}
