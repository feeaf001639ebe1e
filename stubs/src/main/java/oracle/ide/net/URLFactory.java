// Stand-in for the host IDE's class of the same name: builds URLs without checked exceptions
// (a malformed URL gives null).
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory {
  private URLFactory() {
  }

  public static URL newURL(String protocol, String path) {
    try {
      return new URL(protocol, "", -1, path);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public static URL newURL(String spec) {
    try {
      return new URL(spec);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public static URL newURL(URL dir, String name) {
    try {
      return new URL(dir, name);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** Takes a file path, or a string that already is a "file:" URL. */
  public static URL newFileURL(String path) {
    try {
      return path.startsWith("file:") ? new URL(path) : new File(path).toURI().toURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public static URL newJarURL(URL jar, String entry) {
    return newURL("jar:" + jar.toExternalForm() + "!/" + entry);
  }
}
