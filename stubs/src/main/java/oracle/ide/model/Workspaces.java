// Stand-in for the host IDE's class of the same name: the open workspaces.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Workspaces extends Node {
  private static final Workspaces INSTANCE = new Workspaces();
  private final List<Workspace> _workspaces = new ArrayList<Workspace>();

  public static Workspaces getInstance() {
    return INSTANCE;
  }

  public synchronized List<Workspace> getWorkspaces() {
    return new ArrayList<Workspace>(_workspaces);
  }

  public synchronized void add(Workspace workspace) {
    if (!_workspaces.contains(workspace)) {
      _workspaces.add(workspace);
    }
  }

  /** Tells the workspace's observers it is closing, then the observers of this list. */
  public void close(Workspace workspace) {
    synchronized (this) {
      if (!_workspaces.remove(workspace)) {
        return;
      }
    }
    workspace.notifyObservers(workspace, new UpdateMessage(UpdateMessage.OBJECT_CLOSING, workspace));
    UpdateMessage msg = new UpdateMessage(UpdateMessage.CHILD_REMOVED, this);
    msg.getRemoveObjects().add(workspace);
    notifyObservers(this, msg);
  }
}
