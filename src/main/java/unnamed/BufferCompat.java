/*
 * Thin static wrappers that call clear, limit, flip and position through the Buffer type, binding
 * each call to Buffer's own method signatures.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.nio.Buffer;

@GwtIncompatible
public final class BufferCompat {

  public static void clearBuffer(Buffer buffer) {
    buffer.clear();
  }

  public static void setLimit(Buffer buffer, int limit) {
    buffer.limit(limit);
  }

  public static void flipBuffer(Buffer buffer) {
    buffer.flip();
  }

  public static void setPosition(Buffer buffer, int position) {
    buffer.position(position);
  }

}
