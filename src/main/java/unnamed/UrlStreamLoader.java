package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.InputStream;
import java.net.URL;

/**
 * A model loader that loads {@link java.io.InputStream}s for {@link URL}s by delegating to a
 * {@link ModelLoader} for {@link GlideUrl}s.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> urlLoader;

  public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull URL model, int width, int height, @NonNull Options options)
  {
    // Wraps the URL as a GlideUrl; size and options pass through unchanged.
    return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    // Accepts every URL; whether it can actually be loaded is left to the delegate.
    return true;
  }

  /** Factory for constructing a {@link UrlStreamLoader}. */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {
    @Override
    @NonNull
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is looked up from the registry each time a loader is built.
      return new UrlStreamLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
