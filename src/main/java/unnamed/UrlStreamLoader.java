package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

/**
 * A model loader that loads {@link java.io.InputStream}s for {@link URL}s by delegating to a
 * {@link DataLoader} for {@link RemoteUrl}s.
 */
public class UrlStreamLoader implements DataLoader<URL, InputStream> {
  public final DataLoader<RemoteUrl, InputStream> urlLoader;

  public UrlStreamLoader(DataLoader<RemoteUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public DataLoader.LoadResult<InputStream> buildLoadData(
      @NonNull URL model, int width, int height, @NonNull LoadOptions options)
  {
    // Wraps the URL as a RemoteUrl; size and options pass through unchanged.
    return urlLoader.buildLoadData(new RemoteUrl(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    // Accepts every URL; whether it can actually be loaded is left to the delegate.
    return true;
  }

  /** Factory for constructing a {@link UrlStreamLoader}. */
  public static class Factory implements DataLoaderFactory<URL, InputStream> {
    @Override
    @NonNull
    public DataLoader<URL, InputStream> build(LoaderRegistry multiFactory) {
      // The delegate is looked up from the registry each time a loader is built.
      return new UrlStreamLoader(multiFactory.getLoader(RemoteUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
