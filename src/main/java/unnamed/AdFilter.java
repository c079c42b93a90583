package unnamed;

public abstract class AdFilter {

    /**
     * Each subclass supplies one match rule for an AdCandidate.
     */
    public abstract boolean matches(AdCandidate adWorker);
}
