// Stand-in for ByteDance's attribution SDK BDConvert (com.bytedance.ads.convert), which the
// registry does not serve: no attribution service is reached (README: Stand-ins).
package com.bytedance.ads.convert.depend;

public interface CustomOaidCallback {
    String get();
}
