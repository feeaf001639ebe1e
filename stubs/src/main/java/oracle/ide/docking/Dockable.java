// Stand-in for the host IDE's class of the same name: a dockable window, here just its component.
package oracle.ide.docking;

import java.awt.Component;

public abstract class Dockable {
  public abstract Component getComponent();

  /** Brings it forward. */
  public void activate() {
    getComponent().requestFocusInWindow();
  }
}
