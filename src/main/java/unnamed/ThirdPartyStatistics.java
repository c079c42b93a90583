package unnamed;

/** A host's third-party statistics SDK, whose class the host names in the SDK config. */
public interface ThirdPartyStatistics {
}
