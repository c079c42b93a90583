package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.pl_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {

    /**
     * read file
     *
     * @param filePath String
     * @return String
     * @throws IOException exception
     */
    public static String readFile(String filePath) throws IOException {
        // A null separator joins lines with nothing between them, so "a\nb" reads back as "ab". An
        // empty path gives null.
        return readLinesJoined(filePath, null);
    }

    /**
     * log
     *
     * @param context Context
     * @param tag     String
     * @param content String
     */
    public static void appendLog(Context context, String tag, String content) {
        try {
            // Each entry is "<millis> <tag> <content>\n", with a null tag or content written as
            // "null".
            String logTs = String.valueOf(System.currentTimeMillis());
            StringBuilder out = new StringBuilder();
            out.append(logTs).append(" ").append(tag == null ? "null" : tag).append(" ")
                    .append(content == null ? "null" : content).append("\n");

            File file = CacheDirs.getLogDir(context);
            // Append mode keeps earlier entries.
            writeFile(file, out.toString(), true);

        } catch (IOException e) {
            // Only IOException is logged and swallowed; other exceptions reach the caller.
            pl_2.xj(e);
        }
    }

    /**
     * write to file
     *
     * @param file File
     * @param content String
     * @param append append
     * @throws IOException
     */
    public static void writeFile(@NonNull File file, @NonNull String content, boolean append)
            throws IOException {
        // Null or empty content returns before anything is touched, so with append false an
        // existing file is not truncated.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            // Encodes with the platform default charset, the same one FileReader uses when reading
            // back.
            out.write(content.getBytes());
            out.flush();
        } finally {
            // Runs even when the write throws.
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * save json file
     *
     * @param cacheDir File
     * @param name String
     * @param url String
     * @param extras JSONObject
     * @param dumpUrl dump url
     * @param enabled enabled
     * @return String
     */
    public static String saveJsonDump(File cacheDir, String name, String url, JSONObject extras,
                                      String dumpUrl, boolean enabled) {
        // The keys written here are the ones parseJsonDump reads back.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = new File(cacheDir, name);

        JSONObject json = new JSONObject();

        try {
            json.put("url", url);
            json.put("body", extras);
            json.put("dump_file", dumpUrl == null ? "" : dumpUrl);
            json.put("encrypt", enabled);
            writeFile(file, json.toString(), false);
        } catch (JSONException e) {
            pl_2.xj(e);
        } catch (IOException e) {
            pl_2.xj(e);
        }
        // The path is returned even if the JSON or the write failed.
        return file.getAbsolutePath();
    }

    /**
     * parse json file
     *
     * @param filePath String
     * @return EventPayload, or null if the file cannot be read or parsed
     */
    public static EventPayload parseJsonDump(String filePath) {
    // Any failure, such as a missing file, an empty path or malformed JSON, yields null.
    try {
      String raw = readFile(filePath);
      JSONObject json = new JSONObject(raw);
      EventPayload result = new EventPayload();
      String url = json.optString("url");
      // The stored "url" becomes the title, and "dump_file" becomes the url.
      result.setTitle(url);
      JSONObject extras = json.optJSONObject("body");
      result.setExtras(extras);
      String dumpUrl = json.optString("dump_file");
      result.setUrl(dumpUrl);
      // A missing "encrypt" key reads as false.
      result.setEnabled(json.optBoolean("encrypt", false));
      return result;
    } catch (Throwable t) {
      return null;
    }
  }

    public static String saveJson(File cacheDir, String name, String url, JSONObject extras, boolean enabled) {
        // The dump_file entry is stored as "".
        return saveJsonDump(cacheDir, name, url, extras, null, enabled);
    }

    /**
     * read lines from file
     *
     * @param path String
     * @param newLineStr Strings
     * @return String
     * @throws IOException exception
     */
    public static String readLinesJoined(String path, String newLineStr) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            // readLine strips line terminators, and newLineStr is appended after every line
            // including the last; for example, "a", "b" with "\n" gives "a\nb\n".
            while ((line = br.readLine()) != null) {
                sb.append(line);
                if (newLineStr != null) {
                    sb.append(newLineStr);
                }
            }
            return sb.toString();
        } finally {
            IoUtils.closeQuietly(br);
        }
    }

    /**
     * delete file
     *
     * @param file File
     * @return boolean
     */
    public static boolean deleteFile(File file) {
        // Returns false both when the file is absent and when deletion fails.
        return file.exists() && file.delete();
    }

    public static boolean deleteFileAt(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
