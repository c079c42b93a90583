package com.talratra.guang.base.services.function;

/**
 * The in-app purchase service as the app reaches it through AdSdkFacade.getInnerBuy(). Its
 * orders and queries come with the pay module (a later issue); this part only hands the
 * registered service on.
 */
public interface FunctionInnerBuy {
}
