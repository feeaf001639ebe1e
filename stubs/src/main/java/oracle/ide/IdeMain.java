// Stand-in host's start class: boots the host (which loads the extension manifests and their
// addins), opens the workspace folder given as the first argument, reopens the editors that were
// open when the IDE last exited with the same system folder (setting ide.system.dir), and shows
// the main window. On exit it keeps the open editors' settings and the preferences.
package oracle.ide;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.SwingUtilities;

import oracle.ide.config.Preferences;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.marshal.xml.HashStructureIO;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.HashStructurePropertyAccess;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

public final class IdeMain {
  private static final HashStructureIO EDITORS_IO = new HashStructureIO("urn:ide:editors", "editors");

  private IdeMain() {
  }

  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: IdeMain <workspace folder>");
      System.exit(2);
    }
    ExtensionRegistry.getExtensionRegistry();
    final Workspace workspace = Workspace.load(new File(args[0]));
    Ide.getWorkspaces().add(workspace);
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().show(workspace));
    SwingUtilities.invokeAndWait(() -> restoreEditors());
  }

  private static URL editorsFile() {
    return URLFileSystem.toURL(new File(oracle.ide.ExtensionRegistry.getSystemFolder(), "editors.xml"));
  }

  /** Keeps each open editor's class, node, workspace and settings. */
  public static void saveEditors() throws Exception {
    HashStructure root = HashStructure.newInstance();
    ListStructure list = root.getOrCreateListStructure("editors");
    EditorManager mgr = EditorManager.getEditorManager();
    for (Editor editor : mgr.getEditors()) {
      HashStructure entry = HashStructure.newInstance();
      entry.putString("class", editor.getClass().getName());
      entry.putURL("node", mgr.getNode(editor).getURL());
      if (editor.getContext().getWorkspace() != null) {
        entry.putURL("workspace", editor.getContext().getWorkspace().getURL());
      }
      editor.saveSettings(new HashStructurePropertyAccess(entry.getOrCreateHashStructure("settings")));
      list.add(entry);
    }
    EDITORS_IO.save(editorsFile(), root);
  }

  /** Reopens the kept editors whose workspace is open (or that had none). */
  public static void restoreEditors() {
    try {
      List<HashStructure> entries = ((HashStructure) EDITORS_IO.load(editorsFile())).getAsList("editors");
      if (entries == null) {
        return;
      }
      for (HashStructure entry : entries) {
        Workspace workspace = null;
        for (Workspace ws : Ide.getWorkspaces().getWorkspaces()) {
          if (URLFileSystem.equals(ws.getURL(), entry.getURL("workspace"))) {
            workspace = ws;
          }
        }
        if (entry.getURL("workspace") != null && workspace == null) {
          continue;
        }
        Node node = NodeFactory.findOrCreate(entry.getURL("node"));
        Context context = new Context(workspace, null);
        context.setNode(node);
        OpenEditorOptions options = new OpenEditorOptions(context);
        options.setEditorClass(Class.forName(entry.getString("class")));
        Editor editor = EditorManager.getEditorManager().openEditor(options);
        editor.loadSettings(new HashStructurePropertyAccess(entry.getOrCreateHashStructure("settings")));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Keeps the editors and preferences, shuts the addins down, and ends the program. */
  public static void exit() {
    try {
      saveEditors();
      Preferences.getPreferences().save();
    } catch (Exception e) {
      e.printStackTrace();
    }
    for (EditorAddin addin : ExtensionRegistry.getExtensionRegistry().getAddins()) {
      if (addin.canShutdown()) {
        addin.shutdown();
      }
    }
    System.exit(0);
  }
}
