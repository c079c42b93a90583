/*
 * A callback with one method; the ARPU value arrives as a string.
 */
package unnamed;

/** Told the ARPU value to upload after an ad show. */
public interface ArpuUploadCallback {
    void onUpload(String arpu);
}
