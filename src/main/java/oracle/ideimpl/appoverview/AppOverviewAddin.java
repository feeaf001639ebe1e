/*
 * Ties the overview feature into the IDE. The constructor makes this class the controller for the
 * show-overview command; initialize registers the editor type, the document display name, a
 * recognizer for .overview URLs, keyboard accelerators and a listener on workspaces; shutdown
 * removes that listener. When the command runs, showOverviewEditor finds or creates one
 * AppOverviewDocument per workspace label, refreshes its label and opens the editor on it. The
 * nested listener keeps per-workspace overview data in step when a workspace is deleted or
 * renamed.
 */
package oracle.ideimpl.appoverview;

import java.net.URL;
import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.MenuSpec;
import oracle.ideimpl.appoverview.res.AppOverviewArb;

/**
 * Controller to show the application overview window.
 */
public class AppOverviewAddin
  extends EditorAddin
  implements Controller {

  /**
   * Looked up once when the class loads; AppOverviewContextMenuListener uses the same id to find
   * the action.
   */
  public static final int SHOW_APPOVERVIEW_CMD_ID = Ide.findCmdID("oracle.ideimpl.appoverview.AppOverviewAddin.ShowApplicationOverviewCmd");
  private static final String OVERVIEW_EXTENSION = ".overview";

  private MenuSpec _menuSpec;
  // Keep a reference to the NodeListener so that we can unregister on shutdown
  private NodeListener _nodeListener;

  public AppOverviewAddin() {

    // register to handle the show app overview command
    IdeAction showAction = IdeAction.find(SHOW_APPOVERVIEW_CMD_ID);
    // If the action is not found, this add-in never receives the command.
    if (showAction != null) {
      showAction.addController(this);
    }
  }

  public void initialize() {

    // Register the editor class for AppOverviewDocument.
    EditorManager eMgr = EditorManager.getEditorManager();
    Class [] types = {AppOverviewDocument.class};
    eMgr.register(this, types);

    // The document type's display name is LONG_LABEL, the same text AppOverviewDocument
    // uses when it has no name.
    Recognizer.registerDocumentInfo(AppOverviewDocument.class, new DocumentInfo(AppOverviewArb.getString(AppOverviewArb.LONG_LABEL)));

    // Lets URLs ending in .overview resolve to AppOverviewDocument.
    Recognizer.registerRecognizer(OVERVIEW_EXTENSION, new AppOverviewRecognizer());
    Ide.getKeyStrokeContextRegistry().addAcceleratorDefinitionFile(getClass().getClassLoader(), "oracle/ideimpl/appoverview/accelerators.xml");
    _nodeListener = new AppOverviewNodeListener();
    // Registered for Workspace and its subtypes; the instance is kept so shutdown can remove the
    // same listener.
    Node.addNodeListenerForTypeHierarchy(Workspace.class, _nodeListener);
  }

  public boolean canShutdown() {
    return true;
  }

  public void shutdown() {
    Node.removeNodeListenerForTypeHierarchy(Workspace.class, _nodeListener);
    _nodeListener = null;
  }
  
  public Class getEditorClass() {
    return AppOverviewEditor.class;
  }

  public MenuSpec getMenuSpecification() {
    // Created on first request and reused; all three arguments are null.
    if (_menuSpec == null) {
        _menuSpec = new MenuSpec(null, null, null);
    }
    return _menuSpec;
  }

  public boolean isDuplicable() {
      return false;
  }

  public Object getAttribute(Object key) {
    // The key is cast to String, so a non-String key throws ClassCastException. Only
    // "restorable-from-url" is answered here, with FALSE; every other key goes to the super class.
    if (((String)key).equals("restorable-from-url")) {
      return Boolean.FALSE;
    }
    return super.getAttribute(key);
  }

  // -- START controller methods

  public final boolean handleEvent(IdeAction action, Context context) {

    int cmdId = action.getCommandId();

    // Only this command is handled; false for any other tells the caller this controller did not
    // take it.
    if (cmdId == SHOW_APPOVERVIEW_CMD_ID) {
      showOverviewEditor(context);
      return true;
    }
    return false;
  }

  // interface Controller
  public final boolean update(IdeAction action, Context context) {

    int cmdId = action.getCommandId();
    // Enables the action only for a workspace with at least one project, the same condition
    // showOverviewEditor checks, so an enabled action passes that check.
    if (cmdId == SHOW_APPOVERVIEW_CMD_ID) {
      Workspace workspace = context.getWorkspace();
      if (workspace == null) {
        action.setEnabled(false);
      } else {
        Collection<Project> workspaceProjects = workspace.projects();
        if (workspaceProjects.size() > 0) {
          action.setEnabled(true);
        } else {
          action.setEnabled(false);
        }
      }
      return true;
    }
    return false;
  }

  // -- END controller methods

  void
  showOverviewEditor(Context context)
  {
    Workspace workspace = context.getWorkspace();
    if (workspace == null || workspace.projects().size() == 0) {
        // Thrown before the try block, so the catch below does not swallow it.
        throw new IllegalArgumentException("The context must contain a workspace with at least one project");
    }
    try {
      // The new context carries the workspace and no project; the caller's selection is copied
      // over.
      Context ctx = new Context(workspace, null);
      AppOverviewDocument document = getAppOverviewDocument(workspace);
      ctx.setNode(document);
      ctx.setSelection(context.getSelection());
      String workspaceName = workspace.getShortLabel();
      // For a workspace labelled "MyApp.jws", the document label becomes SHORT_LABEL formatted
      // with "MyApp".
      document.updateLabel(workspaceName);
      EditorManager editorMgr = EditorManager.getEditorManager();
      OpenEditorOptions options = new OpenEditorOptions(ctx);
      options.setEditorClass(getEditorClass());
      editorMgr.openEditor(options);
    } catch (Exception e) {
      // Any failure, including one from a null document, is printed and not rethrown, so no editor
      // opens.
      e.printStackTrace(System.err);
    }
  }

  private synchronized AppOverviewDocument
  getAppOverviewDocument(Workspace workspace)
  {
    AppOverviewDocument document = null;
    try {
      // A workspace labelled "MyApp.jws" maps to "MyApp.jws.overview" under the appoverview
      // scheme, so the same label always finds the same document.
      URL nodeURL = URLFactory.newURL("appoverview", workspace.getShortLabel() + OVERVIEW_EXTENSION);
      document = (AppOverviewDocument) NodeFactory.findOrCreate(AppOverviewDocument.class, nodeURL);
    } catch (IllegalAccessException e) {
      e.printStackTrace(System.err);
    } catch (InstantiationException e) {
      e.printStackTrace(System.err);
    }
    // Null if the document class could not be created; the caller's catch then reports the
    // resulting exception.
    return document;
  }

  private static final class AppOverviewRecognizer extends Recognizer {

    public AppOverviewRecognizer() {
      super();
    }

    public Class recognize(URL url) {
      // The suffix match ignores case, so ".OVERVIEW" is recognized too; any other URL gets null.
      if (URLFileSystem.getSuffix(url).equalsIgnoreCase(OVERVIEW_EXTENSION)) {
        return AppOverviewDocument.class;
      }
      return null;
    }
  }

  private static final class AppOverviewNodeListener extends NodeListener {

    public AppOverviewNodeListener() {
      super();
    }

    /**
     * NodeListener
     */
    public void nodeDeleted(NodeEvent e) {
      // The cast holds because the listener is registered only for the Workspace type hierarchy.
      Workspace wspace = (Workspace)e.getNode();
      AppOverviewProperties.removeInstance(wspace);
      AppOverviewEditor.removePersistedData(wspace);
    }

    /**
     * NodeListener
     */
    public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
      String oldWorkspaceKey = oldURL.toExternalForm();
      String newWorkspaceKey = newURL.toExternalForm();
      if (oldWorkspaceKey != null && newWorkspaceKey != null) {
        // Properties are keyed by the workspace URL's external form, while the editor's data is
        // moved using the URLs themselves.
        AppOverviewProperties.renameInstance(oldWorkspaceKey, newWorkspaceKey);
      }
      AppOverviewEditor.renamePersistedData(oldURL, newURL);
    }
  }
}
