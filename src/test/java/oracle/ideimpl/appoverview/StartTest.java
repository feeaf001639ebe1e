/*
 * Checks how the overview is started. The Show Overview action read from the manifests must have
 * its label, the Application menu and a keystroke. It must be disabled for a workspace with no
 * files, and from the application navigator's context menu it must open an AppOverviewEditor on an
 * appoverview URL labelled with the workspace name. The definition hook must have read exactly one
 * definition with its template, checklist and categories.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Mimics the navigator's context: the workspace with no project, selected as the only element.
   */
  private static Context navigatorContext(Workspace ws) {
    Context context = new Context(ws, null);
    context.setSelection(new Element[] {ws});
    return context;
  }

  @Test
  public void showOverviewFromTheManifestOpensTheOverviewEditor() throws Exception {
    // The first call boots the host, which registers the manifests' actions, so IdeAction.find
    // below can find this one.
    ExtensionRegistry.getExtensionRegistry();
    IdeAction action = IdeAction.find(AppOverviewAddin.SHOW_APPOVERVIEW_CMD_ID);
    assertEquals("Show Overview", action.getValue(IdeAction.NAME));
    assertEquals("Application", ExtensionRegistry.getExtensionRegistry().getActionMenus().get(action));
    assertNotNull(Ide.getKeyStrokeContextRegistry().getKeyStrokes().get(AppOverviewAddin.SHOW_APPOVERVIEW_CMD_ID));

    Workspace empty = Fixtures.workspace(tmp.getRoot(), "Empty");
    action.updateAction(navigatorContext(empty));
    assertFalse(action.isEnabled());

    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Shop", "Model/a.txt=x");
    List<JMenuItem> items = NavigatorManager.getApplicationNavigatorManager().getContextMenu().prepare(navigatorContext(ws));
    // Relies on Show Overview being the last item that the context menu listeners add.
    JMenuItem item = items.get(items.size() - 1);
    assertEquals("Show Overview", item.getText());
    assertTrue(item.isEnabled());
    item.doClick();

    Editor editor = EditorManager.getEditorManager().getActiveEditor();
    assertTrue(editor instanceof AppOverviewEditor);
    AppOverviewDocument document = (AppOverviewDocument) EditorManager.getEditorManager().getNode(editor);
    assertEquals("Shop Overview", document.getShortLabel());
    assertEquals(ws, editor.getContext().getWorkspace());
    // The document's URL uses the appoverview protocol rather than a file URL.
    assertEquals("appoverview", document.getURL().getProtocol());
    EditorManager.getEditorManager().closeEditors(java.util.Collections.singletonList(editor));
  }

  @Test
  public void definitionsAreReadFromTheManifestsHookElement() {
    AppOverviewDefinitionHook hook = (AppOverviewDefinitionHook)
        ExtensionRegistry.getExtensionRegistry().getHook(AppOverviewDefinitionHook.NAME);
    List<AppOverviewDefinition> defs = hook.getAppOverviewDefinitions().getAppOverviewDefinitions();
    assertEquals(1, defs.size());
    assertEquals("sample-template", defs.get(0).getTemplateId());
    assertTrue(defs.get(0).getChecklistURL().toExternalForm().endsWith("/sample/overview/checklist.xml"));
    // Category ids are compared in their manifest order.
    assertEquals(java.util.Arrays.asList("sample.files", "sample.folders"), defs.get(0).getCategoryList());
  }
}
