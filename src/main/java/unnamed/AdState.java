package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A layer's state: the loader it is waiting on and the loader it would show next. */
public class AdState {
    public AdLoader activeLoader;
    public AdLoader displayLoader;
}
