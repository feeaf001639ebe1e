/*
 * Answers file-system queries for overview URLs with fixed values: every URL exists, none is a
 * regular file, lengths are unknown and there is no parent.
 */
package oracle.ideimpl.appoverview;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import oracle.ide.net.URLFileSystemHelper;

public class AppOverviewFileSystemHelper extends URLFileSystemHelper {

  public AppOverviewFileSystemHelper() {
    super();
  }

  public boolean exists(URL url) {
    return true;
  }
  
  public long getLength(URL url) {
    // -1 reports the length as unknown.
    return -1;
  }
  
  public boolean isRegularFile(URL url) {
    return false;
  }

  public URL getParent(URL url) {
    return null;
  }
  
  public InputStream openInputStream(URL url)
    throws IOException
  {
     // No stream is returned for reading or writing; callers receive null.
     return null;
  }

  public OutputStream openOutputStream(URL url)
    throws IOException
  {
     return null;
  }
}
