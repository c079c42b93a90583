/*
 * Lets script on a hosted web page close the page.
 */
package unnamed;

/**
 * The page that hosts one of the SDK's web pages, as its JS interface (YGSdkWebInterface) sees it:
 * the page can be closed from the script.
 */
public interface WebContainer {
    void close();
}
