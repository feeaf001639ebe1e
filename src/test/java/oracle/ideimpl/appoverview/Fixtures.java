/*
 * Builds test workspaces on disk and adds them to the IDE's open workspaces, and lets tests keep
 * pace with the Swing event thread. waitFor flushes the event queue and then checks its condition,
 * every 50 ms for up to ten seconds. find searches a component tree depth first, the root
 * included, and returns the first component of the type, or null.
 */
package oracle.ideimpl.appoverview;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.model.Workspace;

/** Test helpers: workspaces on disk, the event thread, and components by type. */
public final class Fixtures {
  private Fixtures() {
  }

  /** A workspace folder under root; each entry is "project/path=content". */
  public static Workspace workspace(File root, String name, String... files) throws Exception {
    File dir = new File(root, name);
    dir.mkdirs();
    for (String f : files) {
      // Limit 2 keeps any later "=" in the content, so "Model/a.txt=x=y" writes "x=y"; an entry
      // with no "=" makes an empty file.
      String[] parts = f.split("=", 2);
      File file = new File(dir, parts[0]);
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), (parts.length > 1 ? parts[1] : "").getBytes("UTF-8"));
    }
    Workspace ws = Workspace.load(dir);
    Ide.getWorkspaces().add(ws);
    return ws;
  }

  public static void flushEdt() throws Exception {
    // Returns only after every event queued before it has run.
    SwingUtilities.invokeAndWait(() -> { });
  }

  public static void waitFor(BooleanSupplier condition, String what) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      flushEdt();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("Timed out waiting for " + what);
      }
      Thread.sleep(50);
    }
  }

  public static <T extends Component> T find(Component root, Class<T> type) {
    if (type.isInstance(root)) {
      return type.cast(root);
    }
    if (root instanceof Container) {
      for (Component c : ((Container) root).getComponents()) {
        T found = find(c, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
