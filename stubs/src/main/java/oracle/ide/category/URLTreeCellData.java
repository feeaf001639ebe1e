// Stand-in for the host IDE's class of the same name: a row holding a file URL.
package oracle.ide.category;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class URLTreeCellData extends TreeCellData {
  private final URL _url;

  public URLTreeCellData(URL url, int status, Project project) {
    super(status, project);
    _url = url;
  }

  public URL getURL() {
    return _url;
  }

  protected Object getObject() {
    return _url;
  }

  public String toString() {
    return URLFileSystem.getFileName(_url);
  }
}
