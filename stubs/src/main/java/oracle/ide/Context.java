// Stand-in for the host IDE's class of the same name: what a command or view works on.
package oracle.ide;

import java.util.EventObject;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Context {
  private Workspace _workspace;
  private Project _project;
  private Node _node;
  private Element[] _selection;
  private Object _view;
  private EventObject _event;

  public Context() {
  }

  public Context(Context other) {
    if (other != null) {
      _workspace = other._workspace;
      _project = other._project;
      _node = other._node;
      _selection = other._selection;
      _view = other._view;
      _event = other._event;
    }
  }

  public Context(Workspace workspace, Project project) {
    _workspace = workspace;
    _project = project;
  }

  public Workspace getWorkspace() {
    return _workspace;
  }

  public void setWorkspace(Workspace workspace) {
    _workspace = workspace;
  }

  public Project getProject() {
    return _project;
  }

  public void setProject(Project project) {
    _project = project;
  }

  public Node getNode() {
    return _node;
  }

  public void setNode(Node node) {
    _node = node;
  }

  /** The first selected element, or null. */
  public Element getElement() {
    return _selection != null && _selection.length > 0 ? _selection[0] : null;
  }

  public Element[] getSelection() {
    return _selection;
  }

  public void setSelection(Element[] selection) {
    _selection = selection;
  }

  public Object getView() {
    return _view;
  }

  public void setView(Object view) {
    _view = view;
  }

  public EventObject getEvent() {
    return _event;
  }

  public void setEvent(EventObject event) {
    _event = event;
  }
}
