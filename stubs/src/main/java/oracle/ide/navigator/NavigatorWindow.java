// Stand-in for the host IDE's class of the same name: a tree of the workspace, its projects and
// their files. Right-click shows the navigator's context menu; double-click runs its default action.
package oracle.ide.navigator;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.net.URLFileSystem;

public class NavigatorWindow extends JPanel {
  private final Workspace _workspace;
  private final JTree _tree;

  public NavigatorWindow(Workspace workspace) {
    super(new BorderLayout());
    _workspace = workspace;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(workspace);
    for (Project p : workspace.projects()) {
      DefaultMutableTreeNode pn = new DefaultMutableTreeNode(p);
      root.add(pn);
      for (File f : p.getFiles()) {
        try {
          pn.add(new DefaultMutableTreeNode(NodeFactory.findOrCreate(URLFileSystem.toURL(f))));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    _tree = new JTree(root);
    _tree.setName("navigator");
    _tree.setSelectionRow(0);
    add(new JScrollPane(_tree), BorderLayout.CENTER);
    // a closed workspace leaves the navigator
    Workspaces.getInstance().attach((observed, change) -> {
      if (change.getRemoveObjects().contains(_workspace)) {
        SwingUtilities.invokeLater(() -> _tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode())));
      }
    });
    _tree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }

      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && getContext(e).getElement() instanceof Node) {
          NavigatorManager.getApplicationNavigatorManager().getContextMenu().fireDefaultAction(getContext(e));
        }
      }

      private void popup(MouseEvent e) {
        if (e.isPopupTrigger()) {
          TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
          if (path != null) {
            _tree.setSelectionPath(path);
          }
          NavigatorManager.getApplicationNavigatorManager().getContextMenu().show(getContext(e));
        }
      }
    });
  }

  public JTree getTree() {
    return _tree;
  }

  /** The workspace, the selected element, and the project it lies in. */
  public Context getContext(EventObject event) {
    Context context = new Context(_workspace, null);
    TreePath path = _tree.getSelectionPath();
    if (path != null) {
      Object element = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      if (!(element instanceof Element)) {
        return new Context();
      }
      context.setSelection(new Element[] {(Element) element});
      if (path.getPathCount() > 1) {
        context.setProject((Project) ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject());
      }
    }
    context.setView(this);
    context.setEvent(event);
    return context;
  }
}
