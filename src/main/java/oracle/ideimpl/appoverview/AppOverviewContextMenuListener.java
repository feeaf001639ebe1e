/*
 * Adds the show-overview command to a context menu when a workspace or project is selected inside
 * a workspace. Whether the item is enabled is decided by AppOverviewAddin.update.
 */
package oracle.ideimpl.appoverview;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class AppOverviewContextMenuListener implements ContextMenuListener {

  public AppOverviewContextMenuListener() {
    super();
  }

  public void menuWillShow(ContextMenu contextMenu) {
    Context context = contextMenu.getContext();
    if (context != null) {
      if (context.getWorkspace() != null) {
        Element element = context.getElement();
        // A project selection also shows the item, since the overview is opened for the context's
        // workspace.
        if (element instanceof Workspace || element instanceof Project) {
          IdeAction action = IdeAction.find(AppOverviewAddin.SHOW_APPOVERVIEW_CMD_ID);
          contextMenu.add(contextMenu.createMenuItem(action, MenuConstants.WEIGHT_SEARCH_SHOW_APP_OVERVIEW),MenuConstants.SECTION_SEARCH_CTXT_MENU);
        }
      }
    }
  }

  public void menuWillHide(ContextMenu contextMenu) {
  }
    
  /**
   * False leaves the default action to other listeners.
   */
  public boolean handleDefaultAction(Context context) {
    return false;
  }
}
