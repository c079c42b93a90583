/*
 * Sorts a size in bytes into a level from 1 to 5 and returns that level as the connection count
 * for the download library. Only the value argument is read.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class SizeLevelClassifier implements FileDownloadHelper.ConnectionCountAdapter {

    public static final long ONE_MB = 1024 * 1024; //  1 MB
    public static final long FIFTY_MB = 50 * 1024 * 1024; // 50 MB
    public static final long FIVE_MB = 5 * 1024 * 1024; //  5 MB
    public static final long HUNDRED_MB = 100 * 1024 * 1024; // 100 MB

    @Override
    public int determineConnectionCount(int dimension, String id, String key, long value) {
        int level;
        // Each bound is exclusive: under 1 MB gives 1, exactly 1 MB (1,048,576) or 3 MB gives 2,
        // under 50 MB gives 3, under 100 MB gives 4, and 100 MB or more gives 5.
        if (value < ONE_MB) {
            level = 1;
        } else if (value < FIVE_MB) {
            level = 2;
        } else if (value < FIFTY_MB) {
            level = 3;
        } else if (value < HUNDRED_MB) {
            level = 4;
        } else {
            level = 5;
        }
        return level;
    }
}
