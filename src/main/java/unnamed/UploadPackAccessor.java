/*
 * Writes a given name string straight into one field of a transport object or of an UploadPack
 * object.
 */
package unnamed;

import org.eclipse.jgit.transport.UploadPack;

public class UploadPackAccessor {
    public static void setTransportName(org.eclipse.jgit.transport.Ou3007o8ooOou3007 transport, String name) {
        transport.〇8〇〇00 = name;
    }
    public static void setUploadPackName(UploadPack uploadPack, String name) {
        uploadPack.o8o0 = name;
    }
}
