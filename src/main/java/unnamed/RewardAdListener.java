package unnamed;

/** The listener family (AdShowErrorListener) under the name the app's reward listeners implement. */
public interface RewardAdListener extends AdShowErrorListener {
}
