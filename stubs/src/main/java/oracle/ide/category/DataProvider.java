// Stand-in for the host IDE's class of the same name: the base of a category's data provider,
// which fills the category's data model (getContent) and works out each file's status
// (getStatus), and follows files added to, removed from or changed in a project.
package oracle.ide.category;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;

public abstract class DataProvider {
  private OverviewDataModel _dataModel;
  private Context _context;
  private volatile boolean _cancelContent;
  private volatile boolean _cancelStatus;

  public void setDataModel(OverviewDataModel model) {
    _dataModel = model;
  }

  public OverviewDataModel getDataModel() {
    return _dataModel;
  }

  public void setContext(Context context) {
    _context = context;
  }

  public Context getContext() {
    return _context;
  }

  public void setCancelContent(boolean cancel) {
    _cancelContent = cancel;
  }

  public boolean isCancelContent() {
    return _cancelContent;
  }

  public void setCancelStatus(boolean cancel) {
    _cancelStatus = cancel;
  }

  public boolean isCancelStatus() {
    return _cancelStatus;
  }

  public void dispose() {
    _dataModel = null;
    _context = null;
  }

  public abstract Object getContent();

  public abstract Object getStatus();

  public abstract boolean addURL(Project project, URL url);

  public abstract boolean removeURL(Project project, URL url);

  public abstract boolean modifiedURL(Project project, URL url);

  public abstract void determineStatusForProject(Project project);
}
