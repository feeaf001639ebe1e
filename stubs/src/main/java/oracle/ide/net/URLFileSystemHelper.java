// Stand-in for the host IDE's class of the same name: the file operations for one URL protocol.
// This base serves any URL through java.net; the host's file system uses subclasses registered
// per protocol.
package oracle.ide.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class URLFileSystemHelper {
  public URLFileSystemHelper() {
  }

  public boolean exists(URL url) {
    try {
      url.openStream().close();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public long getLength(URL url) {
    return -1;
  }

  public boolean isRegularFile(URL url) {
    return exists(url);
  }

  public URL getParent(URL url) {
    return URLFactory.newURL(url, ".");
  }

  public InputStream openInputStream(URL url) throws IOException {
    return url.openStream();
  }

  public OutputStream openOutputStream(URL url) throws IOException {
    return url.openConnection().getOutputStream();
  }
}
