// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Width and height are ignored, unlike the real ADSize.
     */
    public ADSize(int width, int height) {
    }
}
