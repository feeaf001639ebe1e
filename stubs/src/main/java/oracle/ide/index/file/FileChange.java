// Stand-in for the host IDE's class of the same name: one file added, removed or changed.
package oracle.ide.index.file;

import java.net.URL;

public class FileChange {
  public enum Type { FILE_ADDED, FILE_REMOVED, FILE_CHANGED }

  private final URL _url;
  private final Type _type;

  public FileChange(URL url, Type type) {
    _url = url;
    _type = type;
  }

  public URL getURL() {
    return _url;
  }

  public Type getType() {
    return _type;
  }
}
