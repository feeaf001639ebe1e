/*
 * Tests the checklist tab that an overview gets when its workspace was made from a template. It
 * covers step state saved on close and restored on open, each kind of link reaching the status
 * pane with its context, and saved data following a workspace rename or delete. Workspaces come
 * from the fixture with a .jws entry that carries the template id. An index file in the
 * extension's system folder lists the workspaces that have saved data.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import oracle.ide.ExtensionRegistry;
import oracle.ide.StatusPane;
import oracle.ide.config.Preferences;
import oracle.ide.model.Workspace;
import oracle.javatools.ui.checklist.Checklist;
import oracle.javatools.ui.checklist.ChecklistModel;
import oracle.javatools.ui.checklist.Step;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChecklistTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Puts the workspace entry first, with the template id as its content, then copies the given
   * file entries after it.
   */
  private Workspace templated(String name, String... files) throws Exception {
    String[] all = new String[files.length + 1];
    all[0] = name + ".jws=appTemplateId=sample-template";
    System.arraycopy(files, 0, all, 1, files.length);
    return Fixtures.workspace(tmp.getRoot(), name, all);
  }

  private static Checklist checklist(AppOverviewEditor editor) {
    return Fixtures.find(editor.getGUI(), Checklist.class);
  }

  private static File indexFile() {
    return new File(ExtensionRegistry.getSystemFolder(), "oracle.ide.appoverview/index.xml");
  }

  /**
   * The newest status pane message shows what the last clicked link reached.
   */
  private static String lastStatus() {
    List<String> messages = StatusPane.getStatusPane().getMessages();
    return messages.get(messages.size() - 1);
  }

  /**
   * Walks the component tree depth first and clicks every button whose text matches. The event
   * queue is flushed at each call, so buttons added by steps that were just expanded already
   * exist.
   */
  private static void click(java.awt.Component root, String text) throws Exception {
    Fixtures.flushEdt();
    if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText())) {
      ((AbstractButton) root).doClick();
      return;
    }
    if (root instanceof java.awt.Container) {
      for (java.awt.Component c : ((java.awt.Container) root).getComponents()) {
        click(c, text);
      }
    }
  }

  @Test
  public void checklistStateIsSavedOnCloseAndAppliedOnReopen() throws Exception {
    Workspace ws = templated("Saved", "Model/a.txt=x");
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    JTabbedPane tabs = Fixtures.find(editor.getGUI(), JTabbedPane.class);
    // The checklist tab comes first, ahead of the same Files and Folders tabs that a workspace
    // without a template shows.
    assertEquals("Checklist", tabs.getTitleAt(0));
    assertEquals("Files", tabs.getTitleAt(1));
    assertEquals("Folders", tabs.getTitleAt(2));
    ChecklistModel model = checklist(editor).getChecklistModel();
    // Each change below stands for one kind of saved state: expansion, step status, substep
    // enablement, the selected step and the show-status flag.
    model.getStepAt(0).setExpanded(true);
    model.getStepAt(1).setStatus(Step.StepStatus.COMPLETE);
    model.getStepAt(1).getSubstepAt(0).setEnabled(false);
    checklist(editor).setSelectedStep(model.getStepAt(2));
    checklist(editor).setShowStatus(false);
    CategoryTabsTest.close(editor);

    editor = CategoryTabsTest.open(ws);
    Checklist again = checklist(editor);
    model = again.getChecklistModel();
    assertTrue(model.getStepAt(0).isExpanded());
    // Step 1 was never expanded, so this checks that expansion is restored for each step
    // separately and not set for all of them.
    assertFalse(model.getStepAt(1).isExpanded());
    assertEquals(Step.StepStatus.COMPLETE, model.getStepAt(1).getStatus());
    assertFalse(model.getStepAt(1).getSubstepAt(0).isEnabled());
    assertEquals(model.getStepAt(2), again.getSelectedStep());
    assertFalse(again.getShowStatus());
    CategoryTabsTest.close(editor);
  }

  @Test
  public void linksReachTheHelpSystemAndBrowserWithTheRightContext() throws Exception {
    Workspace ws = templated("Links", "Only/a.txt=x");
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    Checklist checklist = checklist(editor);
    // The links sit inside expanded steps and substeps, so these are opened before any click.
    checklist.getChecklistModel().getStepAt(0).setExpanded(true);
    checklist.getChecklistModel().getStepAt(1).setExpanded(true);
    checklist.getChecklistModel().getStepAt(1).getSubstepAt(0).setExpanded(true);
    click(checklist, "Web page");
    assertEquals("Browser: http://localhost/overview.html", lastStatus());
    click(checklist, "Help");
    assertEquals("Help topic: f1_ideapplicationoverview_html", lastStatus());
    click(checklist, "Cue card");
    assertEquals("Cue card: sample_getting_started", lastStatus());
    click(checklist, "New file (workspace)");
    assertEquals("Wizard: sample.overview.NewTextFileWizard [workspace Links.jws, project -]", lastStatus());
    // a single project is taken without asking
    click(checklist, "New file (choose project)");
    // The requires=project suffix makes the link need a project, and the project shows in the
    // reported context.
    assertEquals("Wizard: sample.overview.NewTextFileWizard?requires=project [workspace Links.jws, project Only.jpr]",
                 lastStatus());
    click(checklist, "Review");
    // An action link carries the same project requirement and context as a wizard link.
    assertEquals("Action: sample.ReviewFiles?requires=project [workspace Links.jws, project Only.jpr]", lastStatus());
    CategoryTabsTest.close(editor);
  }

  @Test
  public void deletingOrRenamingTheWorkspaceDropsOrMovesItsSavedData() throws Exception {
    Workspace ws = templated("Moving", "Model/a.txt=x");
    // Opening and closing the editor once writes the workspace's data and its entry in the index.
    CategoryTabsTest.close(CategoryTabsTest.open(ws));
    AppOverviewProperties.getInstance(ws).setScopeSelection(2);
    String index = new String(java.nio.file.Files.readAllBytes(indexFile().toPath()), "UTF-8");
    assertTrue(index.contains(ws.getURL().toExternalForm()));

    URL renamed = new URL(ws.getURL().toExternalForm().replace("Moving.jws", "Moved.jws"));
    // After the rename, the index names only the new URL, and settings stored before it are still
    // read through ws.
    ws.rename(renamed);
    index = new String(java.nio.file.Files.readAllBytes(indexFile().toPath()), "UTF-8");
    assertFalse(index.contains("Moving.jws"));
    assertTrue(index.contains(renamed.toExternalForm()));
    assertEquals(2, AppOverviewProperties.getInstance(ws).getScopeSelection());
    AppOverviewEditor editor = CategoryTabsTest.open(ws);
    // The reopened editor still builds the template checklist with its steps.
    assertTrue(checklist(editor).getChecklistModel().getStepCount() > 0);
    CategoryTabsTest.close(editor);

    // Deleting the workspace removes its index entry and the preferences structure under the key
    // made from its URL.
    ws.delete();
    index = new String(java.nio.file.Files.readAllBytes(indexFile().toPath()), "UTF-8");
    assertFalse(index.contains(renamed.toExternalForm()));
    String key = renamed.toExternalForm().replace(":", "").replace("/", "_");
    assertNull(Preferences.getPreferences().getProperties().getHashStructure(AppOverviewProperties.DATA_KEY + "/" + key));
  }
}
