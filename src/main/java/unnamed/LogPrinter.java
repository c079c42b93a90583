/*
 * Pluggable log sink; DEFAULT forwards level and message to OkHttp's Platform logger, ignoring the
 * tag.
 */
package unnamed;

import okhttp3.internal.platform.Platform;

public interface LogPrinter {
  LogPrinter DEFAULT = new LogPrinter() {
    @Override public void log2(int type, String tag, String msg) {
      Platform.get().log(type, msg, null);
    }
  };

  void log2(int type, String tag, String msg);
}
