package unnamed;

/** The listener family (AdShowErrorListener) under the name the pools and popup configs use. */
public interface AdLoadCallback extends AdShowErrorListener {
}
