/*
 * Checks that an open overview editor follows changes. Files written, changed and deleted under a
 * project reach the files table after the file change manager polls, as do files in a project
 * added to the workspace. Renaming the workspace relabels the document and its editor tab, and
 * closing the workspace closes the editor. Editors kept by IdeMain.saveEditors come back on the
 * same workspace after restoreEditors.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import oracle.ide.Ide;
import oracle.ide.IdeMain;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.index.file.FileChangeManager;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LiveUpdatesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The files table is the first JTable under the first tab of the first JTabbedPane found in the
   * editor's GUI.
   */
  private static JTable filesTable(AppOverviewEditor editor) {
    return Fixtures.find(Fixtures.find(editor.getGUI(), JTabbedPane.class).getComponentAt(0), JTable.class);
  }

  @Test
  public void filesAddedChangedAndRemovedOnDiskReachTheRows() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Live", "Model/a.txt=ok");
    Project project = ws.projects().iterator().next();
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    final JTable table = filesTable(editor);
    // Updates arrive asynchronously, so each expected row text is waited for rather than asserted
    // once; the whole string must match, order included.
    Fixtures.waitFor(() -> CategoryTabsTest.rows(table).toString().equals("{a.txt=2 Model.jpr}"), "the first file");

    File added = new File(project.getFolder(), "b.txt");
    Files.write(added.toPath(), "TODO".getBytes("UTF-8"));
    FileChangeManager.getFileChangeManager().poll();
    // The "now" part of the message is built when waitFor is called, so a timeout shows the rows
    // from before the wait, not the last ones.
    Fixtures.waitFor(() -> CategoryTabsTest.rows(table).toString().equals("{a.txt=2 Model.jpr, b.txt=4 Model.jpr}"),
                     "the added file, now " + CategoryTabsTest.rows(table));

    Files.write(added.toPath(), new byte[0]);
    // Moving the timestamp 5 s ahead makes it differ from the earlier write even where the file
    // system keeps coarse modification times.
    added.setLastModified(added.lastModified() + 5000);
    FileChangeManager.getFileChangeManager().poll();
    Fixtures.waitFor(() -> CategoryTabsTest.rows(table).toString().equals("{a.txt=2 Model.jpr, b.txt=6 Model.jpr}"),
                     "the changed file, now " + CategoryTabsTest.rows(table));

    assertTrue(added.delete());
    FileChangeManager.getFileChangeManager().poll();
    Fixtures.waitFor(() -> CategoryTabsTest.rows(table).toString().equals("{a.txt=2 Model.jpr}"),
                     "the removed file, now " + CategoryTabsTest.rows(table));

    // a project added to the workspace is followed too
    File extra = new File(project.getFolder().getParentFile(), "Extra");
    // Extra is a sibling of the first project's folder, inside the workspace folder.
    extra.mkdirs();
    ws.addProject(Workspace.loadProject(extra));
    // Lets any work that adding the project queued on the event thread run before the new file is
    // written and polled.
    Fixtures.flushEdt();
    Files.write(new File(extra, "c.txt").toPath(), "ok".getBytes("UTF-8"));
    FileChangeManager.getFileChangeManager().poll();
    Fixtures.waitFor(() -> CategoryTabsTest.rows(table).toString().equals("{a.txt=2 Model.jpr, c.txt=2 Extra.jpr}"),
                     "the added project's file, now " + CategoryTabsTest.rows(table));
    CategoryTabsTest.close(editor);
  }

  @Test
  public void closingOrRenamingTheWorkspaceReachesItsOverview() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Closing", "Model/a.txt=ok");
    final AppOverviewEditor editor = CategoryTabsTest.open(ws);
    final AppOverviewDocument document = (AppOverviewDocument) editor.getContext().getNode();
    // Only the workspace file name changes, from Closing.jws to Shut.jws; the expected label is
    // that name followed by " Overview".
    ws.rename(new URL(ws.getURL().toExternalForm().replace("Closing.jws", "Shut.jws")));
    Fixtures.waitFor(() -> "Shut Overview".equals(document.getShortLabel())
                     && EditorManager.getEditorManager().getEditorArea().indexOfTab("Shut Overview") >= 0,
                     "the renamed label and tab");

    Ide.getWorkspaces().close(ws);
    Fixtures.waitFor(() -> !EditorManager.getEditorManager().getEditors().contains(editor), "the overview to close");
  }

  @Test
  public void theOverviewIsReopenedOnItsWorkspaceFromTheSavedSettings() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Again", "Model/a.txt=ok");
    Editor editor = CategoryTabsTest.open(ws);
    // saveEditors writes the open editors to editors.xml in the system folder; restoreEditors
    // reopens each entry whose workspace is still open, and ws is.
    IdeMain.saveEditors();
    EditorManager.getEditorManager().closeEditors(EditorManager.getEditorManager().getEditors());
    assertFalse(EditorManager.getEditorManager().getEditors().contains(editor));

    IdeMain.restoreEditors();
    AppOverviewEditor restored = (AppOverviewEditor) EditorManager.getEditorManager().getActiveEditor();
    assertEquals(ws, restored.getContext().getWorkspace());
    assertEquals("Again Overview", ((AppOverviewDocument) restored.getContext().getNode()).getShortLabel());
    CategoryTabsTest.close(restored);
  }
}
