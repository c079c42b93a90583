package unnamed;

/** The request a CodecResolver resolves; nothing in the tree shows its members. */
public interface ResolveRequest {
}
