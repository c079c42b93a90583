package unnamed;

public abstract class AdFilter {

    /**
     * Each subclass supplies one match rule for an AdWorker.
     */
    public abstract boolean matches(AdWorker adWorker);
}
