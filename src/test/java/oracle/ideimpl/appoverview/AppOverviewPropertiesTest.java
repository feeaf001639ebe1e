/*
 * Covers the per-workspace settings store. Values set through one instance are read back by a
 * later getInstance, and a project-scoped instance keeps its own values. The data sits in the
 * global preferences under a key made from the workspace URL. A rename moves that data to the new
 * key, and a removal drops it, so later reads fall back to -1.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import oracle.ide.config.Preferences;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.data.HashStructure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppOverviewPropertiesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void propertiesAreKeptPerWorkspaceAndFollowRemoveAndRename() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Props", "Model/a.txt");
    Project project = ws.projects().iterator().next();
    AppOverviewProperties props = AppOverviewProperties.getInstance(ws);
    assertTrue(props.isNewlyCreated());
    props.setScopeSelection(3);
    props.setProjects(new URL[] {project.getURL()});
    // Registers one category with width 100. findCategoryProperty matches by id and gives null for
    // an id that was never added.
    props.addCategory("sample.files", 1, 2, false, 0, 0, null, 100, 50, -1);
    // The project-scoped instance keeps its own scope selection and leaves the workspace's 3
    // untouched.
    AppOverviewProperties.getInstance(ws, project).setScopeSelection(7);

    AppOverviewProperties again = AppOverviewProperties.getInstance(ws);
    assertEquals(3, again.getScopeSelection());
    assertEquals(project.getURL(), again.getProjects()[0]);
    assertEquals(100, again.findCategoryProperty("sample.files").getWidth());
    assertNull(again.findCategoryProperty("other"));
    assertEquals(7, AppOverviewProperties.getInstance(ws, project).getScopeSelection());

    // stored in the global preferences, under a key made from the workspace URL
    HashStructure root = Preferences.getPreferences().getProperties().getHashStructure(AppOverviewProperties.DATA_KEY);
    // Colons are dropped and slashes become underscores, so file:/w/Props.jws becomes
    // file_w_Props.jws.
    String key = ws.getURL().toExternalForm().replace(":", "").replace("/", "_");
    assertNotNull(root.getHashStructure(key));

    String newURL = ws.getURL().toExternalForm().replace("Props.jws", "Renamed.jws");
    AppOverviewProperties.renameInstance(ws.getURL().toExternalForm(), newURL);
    assertNull(root.getHashStructure(key));
    assertNotNull(root.getHashStructure(newURL.replace(":", "").replace("/", "_")));
    // ws still has its old URL, so after the rename nothing is found under its key and the scope
    // selection reads as the default -1.
    assertEquals(-1, AppOverviewProperties.getInstance(ws).getScopeSelection());

    AppOverviewProperties.getInstance(ws).setScopeSelection(5);
    AppOverviewProperties.removeInstance(ws);
    assertEquals(-1, AppOverviewProperties.getInstance(ws).getScopeSelection());
  }
}
