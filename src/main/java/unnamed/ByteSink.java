/*
 * Abstract byte destination whose subclasses supply only openStream. Each write operation opens a
 * new stream, writes, flushes and closes it through a Closer. asCharSink layers a charset encoder
 * over the same stream factory, so text writes reuse the subclass's byte streams.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.io.CharSink;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closer;

@GwtIncompatible
public abstract class ByteSink {

   public CharSink asCharSink(Charset charset) {
      return new AsCharSink(charset);
   }

   public abstract OutputStream openStream() throws IOException;

   /**
    * Avoids double buffering by returning a stream that is already a BufferedOutputStream
    * unchanged.
    */
   public OutputStream openBufferedStream() throws IOException {
      OutputStream out = this.openStream();
      return out instanceof BufferedOutputStream ? (BufferedOutputStream)out : new BufferedOutputStream(out);
   }

   public void write(byte[] bytes) throws IOException {
      Preconditions.checkNotNull(bytes);
      // Closer closes the stream even on failure; rethrow passes IOException and unchecked
      // exceptions through unchanged, while an exception from close is suppressed.
      Closer closer = Closer.create();

      try {
         OutputStream out = closer.register(this.openStream());
         out.write(bytes);
         out.flush();
      } catch (Throwable exception) {
         throw closer.rethrow(exception);
      } finally {
         closer.close();
      }
   }

   @CanIgnoreReturnValue
   public long writeFrom(InputStream input) throws IOException {
      Preconditions.checkNotNull(input);
      Closer closer = Closer.create();

      long result;
      try {
         OutputStream out = closer.register(this.openStream());
         long written = ByteStreams.copy(input, out);
         out.flush();
         result = written;
      } catch (Throwable exception) {
         throw closer.rethrow(exception);
      } finally {
         closer.close();
      }

      return result;
   }

   public final class AsCharSink extends CharSink {
      public final Charset charset;

      public AsCharSink(Charset charset) {
         this.charset = Preconditions.checkNotNull(charset);
      }

      @Override
      public Writer openStream() throws IOException {
         // Each call opens a fresh byte stream from the enclosing sink and encodes with the stored
         // charset.
         return new OutputStreamWriter(ByteSink.this.openStream(), this.charset);
      }

      @Override
      public String toString() {
         String sinkText = ByteSink.this.toString();
         String charsetText = String.valueOf(this.charset);
         // 13 is the length of the fixed text .asCharSink( plus the closing parenthesis, so the
         // builder is sized exactly.
         return (new StringBuilder(13 + sinkText.length() + charsetText.length())).append(sinkText).append(".asCharSink(").append(charsetText).append(")").toString();
      }
   }
}
