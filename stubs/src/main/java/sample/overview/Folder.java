// Stand-in host's sample extension: a project folder, shown as a composite row.
package sample.overview;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Element;

public class Folder implements Element {
  private final File _dir;
  private final String _label;

  public Folder(File dir, String label) {
    _dir = dir;
    _label = label;
  }

  public File getDirectory() {
    return _dir;
  }

  public Object getData() {
    return null;
  }

  public boolean mayHaveChildren() {
    return false;
  }

  public Iterator getChildren() {
    return Collections.emptyList().iterator();
  }

  public Icon getIcon() {
    return null;
  }

  public String getToolTipText() {
    return _dir.getAbsolutePath();
  }

  public String getShortLabel() {
    return _label;
  }

  public String getLongLabel() {
    return _dir.getAbsolutePath();
  }

  public String toString() {
    return _label;
  }
}
