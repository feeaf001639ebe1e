/*
 * Opens the overview editor for a small fixture workspace through the registered show command, and
 * checks that each category tab fills its table from a background gathering run. The rows helper
 * flattens a table into a sorted map from label to status and project, and waitFor polls it until
 * the expected text appears. open and close are also used by the checklist tests.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.JFastTreeTable;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryTabsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static AppOverviewEditor open(Workspace ws) {
    javax.ide.extension.ExtensionRegistry.getExtensionRegistry();
    Context context = new Context(ws, null);
    context.setSelection(new Element[] {ws});
    // Running the command with the workspace selected opens the editor, and the test takes the
    // active editor as the result.
    IdeAction.find(AppOverviewAddin.SHOW_APPOVERVIEW_CMD_ID).performAction(context);
    return (AppOverviewEditor) EditorManager.getEditorManager().getActiveEditor();
  }

  static void close(Editor editor) {
    EditorManager.getEditorManager().closeEditors(java.util.Collections.singletonList(editor));
  }

  /** Label of column 1 (file name or composite's label) to "status project", for every row. */
  static Map<String, String> rows(JTable table) {
    // A TreeMap orders rows by label, so the text compared below does not depend on the order in
    // which the background thread adds rows.
    Map<String, String> rows = new TreeMap<String, String>();
    for (int row = 0; row < table.getRowCount(); row++) {
      Object object = table.getModel().getValueAt(row, 1);
      if (object == null) {
        continue; // a row the background thread is still adding
      }
      String label = object instanceof java.net.URL ? URLFileSystem.getFileName((java.net.URL) object)
          : ((Element) object).getShortLabel();
      // The value is the status and then the project, for example "4 Model.jpr".
      rows.put(label, table.getModel().getValueAt(row, 0) + " " + table.getModel().getValueAt(row, 2));
    }
    return rows;
  }

  @Test
  public void eachShownTabGathersItsCategorysFilesAndStatuses() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Gather", "Model/empty.txt=", "Model/notes.txt=TODO later",
                                      "View/web/ok.txt=fine");
    AppOverviewEditor editor = open(ws);
    final JTabbedPane tabs = Fixtures.find(editor.getGUI(), JTabbedPane.class);
    assertEquals(2, tabs.getTabCount());
    assertEquals("Files", tabs.getTitleAt(0));
    assertEquals("Folders", tabs.getTitleAt(1));

    final JTable files = Fixtures.find(tabs.getComponentAt(0), JTable.class);
    Fixtures.waitFor(() -> rows(files).toString().equals("{empty.txt=6 Model.jpr, notes.txt=4 Model.jpr, ok.txt=2 View.jpr}"),
                     "the Files tab's statuses, now " + rows(files));

    // Lets pending event tasks finish before the tab is switched.
    Fixtures.flushEdt();
    javax.swing.SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
    final JTable folders = Fixtures.find(tabs.getComponentAt(1), JTable.class);
    assertEquals(JFastTreeTable.class, folders.getClass());
    // A folder row takes the highest status among its files: Model holds 6 and 4, giving 6, and
    // web holds only ok.txt at 2.
    Fixtures.waitFor(() -> rows(folders).toString().equals("{Model=6 Model.jpr, web=2 View.jpr}"),
                     "the Folders tab's derived statuses, now " + rows(folders));
    close(editor);
  }
}
