// Stand-in for the host IDE's class of the same name. The only dockable here is the status pane.
package oracle.ide.docking;

import oracle.ide.StatusPane;
import oracle.ide.layout.ViewId;

public class DockStation {
  private static final DockStation INSTANCE = new DockStation();

  public static DockStation getDockStation() {
    return INSTANCE;
  }

  public Dockable findDockable(ViewId id) {
    return "STATUS.STATUS".equals(id.getId()) ? StatusPane.getStatusPane() : null;
  }

  public void activateDockable(Dockable dockable) {
    if (dockable != null) {
      dockable.activate();
    }
  }
}
