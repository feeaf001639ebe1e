package oracle.ide.appoverview;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import oracle.ide.controls.TreeTableModel;

/**
 * Listener list for a tree-table model: the events it fires name that model as their source.
 */
public class TreeModelSupport {
    private final EventListenerList _listeners = new EventListenerList();
    private final TreeTableModel _source;

    public TreeModelSupport(TreeTableModel source) {
        _source = source;
    }

    public void addTreeModelListener(TreeModelListener listener) {
        _listeners.add(TreeModelListener.class, listener);
    }

    public TreeModelListener[] getTreeModelListeners() {
        return _listeners.getListeners(TreeModelListener.class);
    }

    /**
     * Tells every listener that the structure below the path changed.
     */
    public void fireTreeStructureChanged(TreePath path) {
        TreeModelEvent event = new TreeModelEvent(_source, path);
        for (TreeModelListener listener : getTreeModelListeners()) {
            listener.treeStructureChanged(event);
        }
    }

    /**
     * Passes the original event on to every listener as a change of nodes.
     */
    public void fireNodeChanged(TreeModelEvent event) {
        for (TreeModelListener listener : getTreeModelListeners()) {
            listener.treeNodesChanged(event);
        }
    }
}
