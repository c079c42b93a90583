/*
 * Collects Glide image header parsers in insertion order behind synchronized add and get methods.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of {@link ImageHeaderParser ImageHeaderParsers}.
 */
public final class ImageHeaderParserRegistry {
  public final List<ImageHeaderParser> parsers = new ArrayList<>();

  synchronized public void addParser(@NonNull ImageHeaderParser parser) {
    parsers.add(parser);
  }

  @NonNull
  synchronized public List<ImageHeaderParser> getParsers() {
    // Returns the same list instance that addParser appends to, so later additions show through
    // it.
    return parsers;
  }
}
