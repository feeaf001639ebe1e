// Stand-in for the host IDE's class of the same name: the host's own actions.
package oracle.ide.controller;

import java.util.Collections;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.index.file.FileChange;
import oracle.ide.index.file.FileChangeManager;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

public final class IdeActions {
  private IdeActions() {
  }

  /** Deletes the file of the context's selected node and reports the removal. */
  public static synchronized IdeAction getFileRemoveFromDiskAction() {
    int id = Ide.findCmdID("IDE.FileRemoveFromDisk");
    IdeAction action = IdeAction.find(id);
    if (action == null) {
      action = IdeAction.get(id, "Delete");
      action.addController(new Controller() {
        public boolean handleEvent(IdeAction a, Context context) {
          if (!(context.getElement() instanceof Node)) {
            return false;
          }
          Node node = (Node) context.getElement();
          if (URLFileSystem.delete(node.getURL())) {
            FileChangeManager.getFileChangeManager().fireChanges(context.getWorkspace(), context.getProject(),
                Collections.singletonList(new FileChange(node.getURL(), FileChange.Type.FILE_REMOVED)));
          }
          return true;
        }

        public boolean update(IdeAction a, Context context) {
          a.setEnabled(context.getElement() instanceof Node);
          return true;
        }
      });
    }
    return action;
  }
}
