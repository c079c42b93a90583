package unnamed;

/** The registered service behind ExtraApi. */
public interface ExtraService extends ExtraApi {
}
