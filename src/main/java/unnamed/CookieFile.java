package unnamed;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jgit.annotations.NonNull;
import org.eclipse.jgit.annotations.Nullable;
import org.eclipse.jgit.util.FileUtils;
import org.eclipse.jgit.util.IO;
import org.eclipse.jgit.internal.storage.file.FileSnapshot;
import org.eclipse.jgit.internal.storage.file.LockFile;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.util.RawParseUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class directly stores and loads the cookies from a file.
 */
public final class CookieFile {
  /**
   * Number of times save tries the lock; with the 500 ms pause after each failed try, it waits
   * about 2 seconds in total before failing.
   */
  public static final int LOCK_ATTEMPTS = 4;

  public static final int LOCK_RETRY_DELAY_MS = 500;

  /**
   * A line starting with this prefix is a cookie line, not a comment, and the prefix marks the
   * cookie as HttpOnly.
   */
  public static final String HTTP_ONLY_PREFIX = "#HttpOnly_";

  public static final String FIELD_SEPARATOR = "\t";

  public static final String LINE_SEPARATOR = "\n";

  public static final Logger LOG =
      LoggerFactory.getLogger(CookieFile.class);

  /**
   * Reads every line. Blank lines, comment lines and cookies already expired at referenceTime are
   * dropped. One malformed line throws IllegalArgumentException and aborts the whole parse. File
   * order is kept.
   */
  public static Set<HttpCookie> parseCookies(
           @NonNull byte[] fileContent, @NonNull Date referenceTime)
      throws IOException, IllegalArgumentException {
    String fileContentS = RawParseUtils.decode(StandardCharsets.US_ASCII, fileContent);
    Set<HttpCookie> cookies = new LinkedHashSet<>();
    try (BufferedReader r = new BufferedReader(new StringReader(fileContentS))) {
      String line;
      while ((line = r.readLine()) != null) {
        HttpCookie cookie = parseCookieLine(line, referenceTime);
        if (cookie != null) {
          cookies.add(cookie);
        }
      }
    }
    return cookies;
  }

  /**
   * Writes one tab-separated line: domain, "TRUE", path, secure flag, expiry, name, value. The
   * expiry is an absolute time in milliseconds. With referenceTime 1,000,000 ms and a max age of
   * 60 s it writes 1060000, which parseCookieLine turns back into 60.
   */
  public static void writeCookie(@NonNull Writer w, @NonNull HttpCookie cookie,
      @NonNull URL url, @NonNull Date referenceTime) throws IOException {
    long expiryTime = cookie.getMaxAge();
    // A max age of zero or below is not written. This includes HttpCookie's default of -1, so
    // session cookies never reach the file.
    if (expiryTime <= 0) {
      // skip expired cookies
      return;
    }
    String httpOnlyDomain = cookie.isHttpOnly() ? HTTP_ONLY_PREFIX : "";
    // Without a cookie domain or path, the request URL's host and path are used.
    String domain = nonNull(cookie.getDomain()) ? httpOnlyDomain + cookie.getDomain()
        : httpOnlyDomain + url.getHost();
    w.write(domain);
    w.write(FIELD_SEPARATOR);
    w.write("TRUE");
    w.write(FIELD_SEPARATOR);
    String path = cookie.getPath();
    w.write(path == null ? url.getPath() : path);
    w.write(FIELD_SEPARATOR);
    // Boolean.toString gives "true" or "false", upper-cased here to "TRUE" or "FALSE".
    w.write(Boolean.toString(cookie.getSecure()).toUpperCase());
    w.write(FIELD_SEPARATOR);
    w.write(String.valueOf(referenceTime.getTime() + expiryTime * 1000L));
    w.write(FIELD_SEPARATOR);
    w.write(cookie.getName());
    w.write(FIELD_SEPARATOR);
    w.write(cookie.getValue());
    w.write(LINE_SEPARATOR);
  }

  public static byte[] digest(byte[] bs) {
    return Constants.newMessageDigest().digest(bs);
  }

  public static HttpCookie parseCookieLine(@NonNull String line,
      @NonNull Date referenceTime) {
    // A leading "#" begins a comment line, except for the HttpOnly prefix.
    if (line.isEmpty() || line.startsWith("#") && !line.startsWith(HTTP_ONLY_PREFIX)) {
      return null;
    }
    // The limit of 7 keeps any tabs inside the value in the last field.
    String[] fields = line.split(FIELD_SEPARATOR, 7);
    if (fields == null) {
      throw new IllegalArgumentException(
          MessageFormat.format(DataHolder.getInstance().field188, line));
    } else if (fields.length < 7) {
      throw new IllegalArgumentException(
          MessageFormat.format(DataHolder.getInstance().field189, fields.length, line));
    }
    HttpCookie cookie = new HttpCookie(fields[5], fields[6]);
    String domain = fields[0];
    if (domain.startsWith(HTTP_ONLY_PREFIX)) {
      cookie.setHttpOnly(true);
      domain = domain.substring(HTTP_ONLY_PREFIX.length());
    }
    // A leading dot on the domain is dropped.
    cookie.setDomain(domain.startsWith(".") ? domain.substring(1) : domain);
    cookie.setPath(fields[2]);
    // parseBoolean ignores case, so "TRUE" reads as true and any other text as false.
    cookie.setSecure(Boolean.parseBoolean(fields[3]));
    // Integer division: a cookie with less than a second left gives 0 and is skipped. A
    // non-numeric expiry throws NumberFormatException, which is a kind of
    // IllegalArgumentException.
    long deltaExpiry = (Long.parseLong(fields[4]) - referenceTime.getTime()) / 1000L;
    if (deltaExpiry <= 0L) {
      // skip expired cookies
      return null;
    }
    cookie.setMaxAge(deltaExpiry);
    return cookie;
  }

  /**
   * HttpCookie equality covers name, domain and path. The set keeps the first copy, so on a match
   * the cookie from cookiesNew wins over cookiesOld.
   */
  public static Set<HttpCookie> mergeCookies(Set<HttpCookie> cookiesNew,
      @Nullable Set<HttpCookie> cookiesOld) {
    Set<HttpCookie> mergeCookies = new LinkedHashSet<>(cookiesNew);
    if (nonNull(cookiesOld)) {
      mergeCookies.addAll(cookiesOld);
    }
    return mergeCookies;
  }

  public static void writeCookies(@NonNull Writer w, @NonNull Collection<HttpCookie> cookies,
      @NonNull URL url, @NonNull Date referenceTime) throws IOException {
    for (HttpCookie cookie : cookies) {
      writeCookie(w, cookie, url, referenceTime);
    }
  }

  /**
   * @param reload whether to read the cookie file again even if cookies were already loaded
   * @return the internal {@link Set} containing the cookies
   */
  public Set<HttpCookie> getCookies(boolean reload) {
    // Never returns null. If reading or parsing fails, a warning is logged and the cookies already
    // held, or a new empty set, are returned. The returned set is the live field.
    if (nonNull(this.cookies) && !reload) {
      return this.cookies;
    }
    Exception ex;
    try {
      // On a reload, cookies read from the file replace in-memory ones with the same name, domain
      // and path; other in-memory cookies are kept.
      Set<HttpCookie> newCookies = parseCookies(readFile(), this.referenceTime);
      if (nonNull(this.cookies)) {
        // keep the cookies already in memory in addition to the ones read from the file
        this.cookies = mergeCookies(newCookies, this.cookies);
      } else {
        this.cookies = newCookies;
      }
      return this.cookies;
    } catch (IOException | IllegalArgumentException e) {
      ex = e;
    }
    LOG.warn(MessageFormat.format(DataHolder.getInstance().field194, this.cookieFile), ex);
    if (isNull(this.cookies)) {
      this.cookies = new LinkedHashSet<>();
    }
    return this.cookies;
  }

  /**
   * @return the path to the cookie file associated with this object
   */
  public Path getCookieFile() {
    return this.cookieFile;
  }

  /**
   * Returns an empty array when the file does not exist, so the result is never null.
   */
  public final byte[] readFile() throws IOException {
    File cookiesFile = getCookieFile().toFile();
    if (!cookiesFile.exists()) {
      LOG.warn(MessageFormat.format(DataHolder.getInstance().field430, cookiesFile.getAbsolutePath()));
      return new byte[0];
    }
    byte[] newHash;
    byte[] fileContentBytes;
    FileSnapshot lastKnownMetadata;
    // A failed read that FileUtils.isStaleFileHandle accepts is retried at once. The failure at attempt 5
    // throws, so there are at most six reads.
    for (int attempt = 0; true; attempt++) {
      lastKnownMetadata = this.snapshot;
      // The stamp is taken before reading, so it never describes a newer state than the bytes
      // returned.
      FileSnapshot oldMetadata = FileSnapshot.save(cookiesFile);
      try {
        fileContentBytes = IO.readFully(cookiesFile);
      } catch (FileNotFoundException e) {
        // Passed on unwrapped and never retried; save catches this type and still writes the
        // current cookies.
        throw e;
      } catch (IOException e) {
        // retry a limited number of times if the error allows it
        if (!FileUtils.isStaleFileHandle(e)
            || attempt >= 5) {
          throw new IOException(MessageFormat.format(DataHolder.getInstance().field93, getCookieFile()), e);
        }
        if (LOG.isDebugEnabled()) {
          LOG.debug(MessageFormat.format(DataHolder.getInstance().field132, attempt), e);
        }
        continue;
      }
      newHash = digest(fileContentBytes);
      // lastDigest is null until the first read, so the first read always takes this branch.
      if (!Arrays.equals(this.lastDigest, newHash)) {
        /*
         * content changed or first time access -> remember the new snapshot and digest
         */
        this.snapshot = oldMetadata;
        this.lastDigest = newHash;
        return fileContentBytes;
      }
      // The content is unchanged here. Only the snapshot is refreshed, and the same bytes are
      // still returned.
      if (lastKnownMetadata.equals(oldMetadata)) {
        lastKnownMetadata.setClean(oldMetadata);
      } else {
        this.snapshot = oldMetadata;
      }
      return fileContentBytes;
    }
  }

  /**
   * @param url the url associated with this request
   * @throws IOException if the cookie file couldn't be written
   * @throws InterruptedException if the thread was interrupted while waiting to retry acquiring
   *     the lock on the cookie file
   */
  public void save(URL url) throws IOException, InterruptedException {
    // The cookies on disk are merged in before writing, so cookies saved by others are kept; on a
    // name, domain and path match the file's copy wins.
    try {
      byte[] fileContent = readFile();
      if (nonNull(fileContent)) {
        // merge the cookies from the file with the current cookies
        LOG.debug(
            "Reading the underlying cookie file '{}' as it has been modified since the last"
                + " access",
            this.cookieFile);
        this.cookies = mergeCookies(parseCookies(fileContent, this.referenceTime), this.cookies);
      }
    } catch (FileNotFoundException e) {
      // the cookie file is missing - just save the current cookies
    }
    // Serialized before taking the lock, so the lock is held only for the write. With US-ASCII,
    // OutputStreamWriter writes unmappable characters as '?'.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    try (Writer w = new OutputStreamWriter(bout, StandardCharsets.US_ASCII)) {
      writeCookies(w, this.cookies, url, this.referenceTime);
    }
    LockFile lockFile = new LockFile(getCookieFile().toFile());
    for (int i = 0; i < LOCK_ATTEMPTS; i++) {
      if (!lockFile.lock()) {
        // lock not acquired, wait before retrying
        Thread.sleep(LOCK_RETRY_DELAY_MS);
        continue;
      }
      try {
        lockFile.setNeedSnapshot(true);
        lockFile.write(bout.toByteArray());
        if (!lockFile.commit()) {
          throw new IOException(MessageFormat.format(DataHolder.getInstance().field57, this.cookieFile));
        }
      } finally {
        // Released even if write or commit throws.
        lockFile.unlock();
      }
      return;
    }
    throw new IOException(MessageFormat.format(DataHolder.getInstance().field79, lockFile));
  }

  public final Path cookieFile;

  /**
   * Fixed at construction. Every expiry conversion in reads and writes uses this time, not the
   * current time.
   */
  public final Date referenceTime;

  /** may be null if {@link #getCookies(boolean)} wasn't called yet. */
  public Set<HttpCookie> cookies = null;

  public byte[] lastDigest;

  public FileSnapshot snapshot;

  /**
   * Constructor
   *
   * @param file the file object that represents the underlying cookie file containing the cookies.
   */
  public CookieFile(Path file) {
    this(file, new Date());
  }

  public CookieFile(Path file, Date referenceTime) {
    this.cookieFile = file;
    // lastDigest starts null, so the first readFile counts the content as changed.
    this.snapshot = FileSnapshot.DIRTY;
    this.referenceTime = referenceTime;
  }
}
