package unnamed;

/**
 * Call supports first; resolve may block and can be interrupted.
 */
public interface CodecResolver {
    boolean supports(String mimeType);
    CodecResult resolve(CodecQuery info) throws InterruptedException;
}
