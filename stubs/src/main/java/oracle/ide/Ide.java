// Stand-in for the host IDE's class of the same name: the IDE's static services.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;

public final class Ide {
  private static final Map<String, Integer> CMD_IDS = new HashMap<String, Integer>();
  private static final KeyStrokeContextRegistry KEYS = new KeyStrokeContextRegistry();
  private static final MainWindow MAIN_WINDOW = new MainWindow();

  private Ide() {
  }

  /** The same id for the same name, for as long as the IDE runs. */
  public static synchronized int findCmdID(String name) {
    Integer id = CMD_IDS.get(name);
    if (id == null) {
      id = 1000 + CMD_IDS.size();
      CMD_IDS.put(name, id);
    }
    return id;
  }

  public static KeyStrokeContextRegistry getKeyStrokeContextRegistry() {
    return KEYS;
  }

  public static Workspaces getWorkspaces() {
    return Workspaces.getInstance();
  }

  public static Project getActiveProject() {
    NavigatorWindow nav = getLastActiveNavigator();
    if (nav != null && nav.getContext(null).getProject() != null) {
      return nav.getContext(null).getProject();
    }
    for (Workspace ws : Workspaces.getInstance().getWorkspaces()) {
      return ws.getActiveProject();
    }
    return null;
  }

  public static NavigatorWindow getLastActiveNavigator() {
    return NavigatorManager.getApplicationNavigatorManager().getNavigatorWindow();
  }

  public static MainWindow getMainWindow() {
    return MAIN_WINDOW;
  }
}
