// Stand-in for the host IDE's class of the same name: a tree-table row: status, object, project.
package oracle.ide.category;

import java.net.URL;

import oracle.ide.model.Project;

public abstract class TreeCellData {
  private int _status;
  private final Project _project;

  protected TreeCellData(int status, Project project) {
    _status = status;
    _project = project;
  }

  public int getStatus() {
    return _status;
  }

  public void setStatus(int status) {
    _status = status;
  }

  public Project getProject() {
    return _project;
  }

  public abstract URL getURL();

  /** Column 1's value. */
  protected abstract Object getObject();

  public int getColumnCount() {
    return 3;
  }

  public Object getValueAt(int column) {
    return column == 0 ? Integer.valueOf(_status) : column == 1 ? getObject() : column == 2 ? _project : null;
  }
}
