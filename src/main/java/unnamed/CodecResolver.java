/*
 * Contract for checking MIME type support and resolving requests, which may be interrupted.
 */
package unnamed;

public interface CodecResolver {
    boolean supports(String mimeType);
    ApiResponse resolve(ResolveRequest info) throws InterruptedException;
}
