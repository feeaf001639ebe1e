// Stand-in for the host IDE's class of the same name: the application navigator and its context
// menu. Here there is one navigator; the workspace navigator does not exist.
package oracle.ide.navigator;

import oracle.ide.controller.ContextMenu;

public class NavigatorManager {
  private static final NavigatorManager APPLICATION = new NavigatorManager();
  private final ContextMenu _contextMenu = new ContextMenu();
  private NavigatorWindow _window;

  public static NavigatorManager getApplicationNavigatorManager() {
    return APPLICATION;
  }

  public static NavigatorManager getWorkspaceNavigatorManager() {
    return null;
  }

  public ContextMenu getContextMenu() {
    return _contextMenu;
  }

  public NavigatorWindow getNavigatorWindow() {
    return _window;
  }

  public void setNavigatorWindow(NavigatorWindow window) {
    _window = window;
  }
}
