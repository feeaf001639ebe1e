/*
 * Drives the toolbar of an overview editor's files table. Edit and Delete stay disabled until a
 * row is selected. Edit opens the file in a text editor, and Delete removes it from disk and then
 * from the table. The New button's popup is captured by a recording UI, since a headless run
 * cannot show it. The test checks its project menus, its first wizard and the status message that
 * wizard leaves.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

import oracle.ide.editor.EditorManager;
import oracle.ide.editor.TextEditor;
import oracle.ide.model.Workspace;
import oracle.javatools.ui.table.TableToolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RowActionsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Records the popup menus made while it is installed; a headless run cannot show them. */
  public static class RecordingPopupMenuUI extends BasicPopupMenuUI {
    static final List<JPopupMenu> MENUS = new ArrayList<JPopupMenu>();

    public static ComponentUI createUI(JComponent c) {
      MENUS.add((JPopupMenu) c);
      return new RecordingPopupMenuUI();
    }
  }

  private static JTable filesTable(AppOverviewEditor editor, int rows) throws Exception {
    JTabbedPane tabs = Fixtures.find(editor.getGUI(), JTabbedPane.class);
    final JTable table = Fixtures.find(tabs.getComponentAt(0), JTable.class);
    // rows must be at least 1, since the last row is read; the wait also needs that row's column 0
    // model value to be something other than 1.
    Fixtures.waitFor(() -> table.getRowCount() == rows && !table.getModel().getValueAt(rows - 1, 0).equals(1), "the files");
    return table;
  }

  /**
   * Returns -1 when no column 1 text ends with "/" plus the name, and setRowSelectionInterval then
   * throws IllegalArgumentException.
   */
  private static int rowOf(JTable table, String fileName) {
    for (int row = 0; row < table.getRowCount(); row++) {
      if (table.getValueAt(row, 1).toString().endsWith("/" + fileName)) {
        return row;
      }
    }
    return -1;
  }

  @Test
  public void editOpensAndDeleteRemovesTheSelectedFile() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Rows", "Model/keep.txt=kept text", "Model/gone.txt=x");
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    final JTable table = filesTable(editor, 2);
    TableToolbar toolbar = Fixtures.find(editor.getGUI(), TableToolbar.class);
    assertFalse(toolbar.getEditButton().isEnabled());
    assertFalse(toolbar.getDeleteButton().isEnabled());

    table.setRowSelectionInterval(rowOf(table, "keep.txt"), rowOf(table, "keep.txt"));
    assertTrue(toolbar.getEditButton().isEnabled());
    toolbar.getEditButton().doClick();
    TextEditor text = (TextEditor) EditorManager.getEditorManager().getActiveEditor();
    assertEquals("kept text", text.getText());
    EditorManager.getEditorManager().closeEditors(java.util.Collections.singletonList(text));

    File gone = new File(ws.projects().iterator().next().getFolder(), "gone.txt");
    table.setRowSelectionInterval(rowOf(table, "gone.txt"), rowOf(table, "gone.txt"));
    assertTrue(toolbar.getDeleteButton().isEnabled());
    toolbar.getDeleteButton().doClick();
    // The file is gone as soon as the click returns; only the row's removal needs waiting for.
    assertFalse(gone.exists());
    Fixtures.waitFor(() -> table.getRowCount() == 1, "the deleted file's row to go");
    CategoryTabsTest.close(editor);
  }

  @Test
  public void newListsTheProjectsCurrentFirstWithTheCategorysWizards() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "News", "Beta/b.txt=x", "Alpha/a.txt=x", "Gamma/c.txt=x");
    // Index 2 of projects() must be Gamma for the menu expected below, where the other projects
    // follow as Alpha, Beta.
    ws.setActiveProject(new ArrayList<oracle.ide.model.Project>(ws.projects()).get(2));
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    filesTable(editor, 3);
    TableToolbar toolbar = Fixtures.find(editor.getGUI(), TableToolbar.class);
    JButton newButton = null;
    // Looks the button up by tooltip in the toolbar's second child; if none matches, newButton
    // stays null and the click throws.
    for (Component c : ((java.awt.Container) toolbar.getComponent(1)).getComponents()) {
      if (c instanceof JButton && "New".equals(((JButton) c).getToolTipText())) {
        newButton = (JButton) c;
      }
    }
    Object old = UIManager.get("PopupMenuUI");
    UIManager.put("PopupMenuUI", RecordingPopupMenuUI.class.getName());
    // UIDefaults uses a Class stored under the class name before loading the class by name; this
    // entry stays after the finally block, where only "PopupMenuUI" is restored.
    UIManager.put(RecordingPopupMenuUI.class.getName(), RecordingPopupMenuUI.class);
    RecordingPopupMenuUI.MENUS.clear();
    try {
      // A headless run throws when the popup is shown, after the popup has already been built and
      // recorded.
      newButton.doClick();
    } catch (java.awt.IllegalComponentStateException headless) {
      // showing the built menu needs a screen
    } finally {
      UIManager.put("PopupMenuUI", old);
    }
    JPopupMenu popup = RecordingPopupMenuUI.MENUS.get(0);
    List<String> projects = new ArrayList<String>();
    for (Component c : popup.getComponents()) {
      if (c instanceof JMenu) {
        projects.add(((JMenu) c).getText());
      }
    }
    // Only JMenu children are counted, and the two spaces before "(Current Selection)" are part of
    // the expected label.
    assertEquals("[Gamma  (Current Selection), Alpha, Beta]", projects.toString());
    JMenuItem wizard = ((JMenu) popup.getComponent(0)).getItem(0);
    assertEquals("Text File", wizard.getText());
    assertTrue(wizard.isEnabled());
    wizard.doClick();
    List<String> messages = oracle.ide.StatusPane.getStatusPane().getMessages();
    // The last status message names the wizard class, the workspace file and the current project,
    // Gamma.
    assertEquals("Wizard: sample.overview.NewTextFileWizard [workspace News.jws, project Gamma.jpr]",
                 messages.get(messages.size() - 1));
    CategoryTabsTest.close(editor);
  }
}
