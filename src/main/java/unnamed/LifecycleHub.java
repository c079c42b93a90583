/*
 * A process-wide singleton holding the host's start state: the consent and auto-start flags, the
 * front activity, the privacy callback and the second-level target. Every field is volatile, so a
 * read on any thread sees the latest write. setPrivacyAgreed also forwards the user's choice to
 * the registered callback. setTargetSecondLevel is the only synchronized method and keeps the
 * first target it is given.
 */
package unnamed;

import android.app.Activity;

/**
 * The host's start state the SDK follows: whether the user agreed to the privacy policy, the
 * activity in front, the sign-in callback and the second-level page target.
 */
public final class LifecycleHub {
    private static final LifecycleHub INSTANCE = new LifecycleHub();
    private volatile boolean privacyAgreed;
    private volatile boolean autoInit;
    private volatile Activity currentActivity;
    private volatile PrivacyAgreementCallback aliCallback;
    private volatile SecondLevelTarget secondLevelTarget;

    private LifecycleHub() {
    }

    public static LifecycleHub getInstance() {
        return INSTANCE;
    }

    /** privacyAgreed: the user agreed before this start; autoInit: the SDK starts itself. */
    public void init(boolean privacyAgreed, boolean autoInit) {
        this.privacyAgreed = privacyAgreed;
        this.autoInit = autoInit;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * The flag is stored before the callback runs, so code inside the callback already sees
     * isPrivacyAgreed match the choice.
     */
    public void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        // The callback is read once into a local, so a concurrent setAliCallback cannot swap it
        // between the null check and the calls.
        PrivacyAgreementCallback callback = aliCallback;
        if (callback != null) {
            // Agreeing reports the click and then runs doAfterAgreed; rejecting only reports the
            // click.
            if (agreed) {
                callback.callbackAction(PrivacyAgreementCallback.ACTION_TYPE_CLICK_AGREE);
                callback.doAfterAgreed();
            } else {
                callback.callbackAction(PrivacyAgreementCallback.ACTION_TYPE_CLICK_REJECT);
            }
        }
    }

    public boolean isAutoInit() {
        return autoInit;
    }

    public void onActivityStart(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The field is cleared only when the pausing activity is the one held, so a late pause of an
     * older activity does not wipe a newer one that started in between.
     */
    public void onActivityPause(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * This also replaces the front activity, just as onActivityStart does.
     */
    public void setAliCallback(Activity activity, PrivacyAgreementCallback callback) {
        currentActivity = activity;
        aliCallback = callback;
    }

    /** The first target wins; later ones are refused. */
    public synchronized boolean setTargetSecondLevel(SecondLevelTarget target) {
        // A null target is refused and leaves the slot open. Because the method is synchronized,
        // two callers racing here cannot both see the slot empty.
        if (secondLevelTarget != null || target == null) {
            return false;
        }
        secondLevelTarget = target;
        return true;
    }

    public SecondLevelTarget getSecondLevelTarget() {
        return secondLevelTarget;
    }
}
