/*
 * String names of payment events: order, subscription retention, payment launch and payment
 * success.
 */
package unnamed;

public interface PaymentEventTypes {
    String ORDER_EVENT = "ORDER";
    String SUBSCRIBE_TO_STAY_EVENT = "SUBSCRIBE_TO_STAY";
    String PULL_UP_PAYMENT_EVENT = "PULL_UP_PAYMENT";
    String PAYMENT_SUCCESSFUL_EVENT = "PAYMENT_SUCCESSFUL";
}
