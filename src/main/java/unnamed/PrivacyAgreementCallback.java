/*
 * The three ACTION_TYPE constants, 0 to 2, are the codes passed as the state argument of
 * callbackAction.
 */
package unnamed;

/**
 * Told how the privacy agreement step of the host's start goes (AdSdkFacade.setAliCallback): the
 * dialog's actions by code, and the agreement itself.
 */
public interface PrivacyAgreementCallback {
    int ACTION_TYPE_SHOW_DIALOG = 0;
    int ACTION_TYPE_CLICK_AGREE = 1;
    int ACTION_TYPE_CLICK_REJECT = 2;

    void callbackAction(int state);

    void doAfterAgreed();
}
