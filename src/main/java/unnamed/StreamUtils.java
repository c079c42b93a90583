package unnamed;

import java.io.BufferedInputStream;

public class StreamUtils {

    /**
     * Reads until the end of the stream, so an empty stream yields an empty string.
     */
    public static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] buff = new byte[512];
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                int nr;
                nr = bufferedInputStream.read(buff);

                if (nr > 0) {
                    sb.append(new String(buff, 0, nr));
                }

                // Only a negative count marks the end of the stream
                if (nr < 0) {
                    break;
                }
            } catch (Exception e) {
                // A read error ends the loop, and the text read before it is still returned.
                e.printStackTrace();
                break;
            }
        }
        return sb.toString();
    }
}
