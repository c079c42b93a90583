package unnamed;

/** The extra tracking interface the host may call (its members come with the module that provides it). */
public interface ExtraApi {
}
