package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/** The registered in-app purchase service (the pay module). */
public interface InnerBuyService extends FunctionInnerBuy {
}
