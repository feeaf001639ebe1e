// Stand-in for the host IDE's class of the same name: file operations on URLs. "file" URLs use
// java.io.File; a protocol with a registered URLFileSystemHelper goes to that helper.
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class URLFileSystem {
  private static final Map<String, URLFileSystemHelper> HELPERS = new HashMap<String, URLFileSystemHelper>();
  private static final URLFileSystemHelper DEFAULT = new URLFileSystemHelper();

  private URLFileSystem() {
  }

  public static synchronized void registerHelper(String protocol, URLFileSystemHelper helper) {
    HELPERS.put(protocol, helper);
  }

  private static synchronized URLFileSystemHelper helperFor(URL url) {
    URLFileSystemHelper h = HELPERS.get(url.getProtocol());
    return h != null ? h : DEFAULT;
  }

  /** The local file of a "file" URL, or null for other protocols. */
  public static File toFile(URL url) {
    if (url == null || !"file".equals(url.getProtocol())) {
      return null;
    }
    try {
      return new File(url.toURI());
    } catch (URISyntaxException e) {
      return new File(url.getPath());
    } catch (IllegalArgumentException e) {
      return new File(url.getPath());
    }
  }

  public static URL toURL(File file) {
    return URLFactory.newFileURL(file.getAbsolutePath());
  }

  /** The last segment of the path, suffix included. */
  public static String getFileName(URL url) {
    String path = url.getPath();
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public static String getName(URL url) {
    return getFileName(url);
  }

  /** From the last dot of the file name, dot included; "" if it has none. */
  public static String getSuffix(URL url) {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot);
  }

  public static boolean equals(URL u1, URL u2) {
    if (u1 == null || u2 == null) {
      return u1 == u2;
    }
    return u1.toExternalForm().equals(u2.toExternalForm());
  }

  public static boolean exists(URL url) {
    File f = toFile(url);
    return f != null ? f.exists() : helperFor(url).exists(url);
  }

  public static boolean renameTo(URL from, URL to) {
    File f = toFile(from);
    File t = toFile(to);
    return f != null && t != null && (!t.exists() || t.delete()) && f.renameTo(t);
  }

  public static boolean delete(URL url) {
    File f = toFile(url);
    return f != null && f.delete();
  }

  public static InputStream openInputStream(URL url) throws IOException {
    return helperFor(url).openInputStream(url);
  }

  public static Reader createReader(URL url, String encoding) throws IOException {
    InputStream in = openInputStream(url);
    if (in == null) {
      throw new IOException("No content at " + url);
    }
    return new InputStreamReader(in, encoding);
  }

  public static URL createTempFile(String prefix, String suffix, URL dir) throws IOException {
    File d = toFile(dir);
    d.mkdirs();
    return toURL(File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix, d));
  }
}
