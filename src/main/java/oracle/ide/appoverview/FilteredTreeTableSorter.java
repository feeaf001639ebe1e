/*
 * Sorts a tree table by reordering the tree's own nodes instead of remapping rows, so view and
 * model indices stay identical and the inherited row notifications do nothing. A sort or sort-key
 * change walks the displayed tree from the root, calls FilterableTreeNode.sort on each node with
 * the first key and the current row filter, and fires a structure-changed event per node through a
 * TreeModelSupport holding the model's other listeners. The sorter also listens to the tree-table
 * model, re-announcing changed, inserted and restructured nodes on the event dispatch thread. It
 * records the paths the user expands so they can be reopened after each structure change.
 */
package oracle.ide.appoverview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JTree;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.controls.JFastTreeTable;
import oracle.ide.controls.TreeTableModel;

public final class FilteredTreeTableSorter<M extends TableModel> extends DefaultRowSorter<M, Integer> 
implements TreeModelListener, TreeExpansionListener
{
//------------------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------------------
    public FilteredTreeTableSorter(M model, TreeTableModel ttModel, JTree tree, JFastTreeTable treeTable) {
        super();
        _model = model;
        _ttModel = ttModel;
        // Collections.emptyList() returns the same instance as Collections.EMPTY_LIST, which
        // toggleSortOrder and sortNode test by identity to mean no sort.
        _sortKeys = Collections.emptyList();
        _supporter = new TreeModelSupport(ttModel);
        // Registering here routes model events to processChange; validateListeners leaves this
        // sorter out when copying listeners.
        ttModel.addTreeModelListener(this);
        _expandedPaths = new ArrayList<TreePath>();
        _tree = tree;
        _treeTable = treeTable;
    }

//------------------------------------------------------------------------------
// DefaultRowSorter overrides
//------------------------------------------------------------------------------
    @Override
    public int getViewRowCount() {
        return _model.getRowCount();
    }

    /**
     * Identity mapping: sorting moves the nodes themselves, so a view row and a model row are the
     * same row.
     */
    @Override
    public int convertRowIndexToModel(int index) {
        return index;
    }

    @Override
    public int convertRowIndexToView(int index) {
        return index;
    }

    @Override
    public int getModelRowCount() {
        return -1;
    }

    @Override
    public void modelStructureChanged() {
    }
    
    @Override
    public void allRowsChanged() {
    }

    @Override
    public void rowsUpdated(int firstRow, int endRow) {
    }

    @Override
    public void rowsUpdated(int firstRow, int endRow, int column) {
    }

    @Override
    public void rowsInserted(int firstRow, int endRow) {
    }

    @Override
    public void rowsDeleted(int firstRow, int endRow) {
    }
    
//------------------------------------------------------------------------------
// RowSorter required methods
//------------------------------------------------------------------------------
    /**
     * This implementation will only ever have one sort key (primary sort), so
     * return 1.
     */
    @Override
    public int getMaxSortKeys() {
        return 1;
    }

    @Override
    public List<? extends RowSorter.SortKey> getSortKeys() {
        return _sortKeys;
    }

    /**
     * Throws IllegalArgumentException on a null key or one outside the tree-table model's columns,
     * and stores an unmodifiable copy. Listeners are notified and the tree re-sorted only when the
     * list differs from the old one by SortKey equality, so repeating the same key does nothing.
     * Several keys are accepted, but sortNode uses only the first.
     */
    @Override
    public void setSortKeys(List<? extends RowSorter.SortKey> keys) {
        if (!(_ttModel instanceof TreeTableModel)) {
            return;
        }
        List<RowSorter.SortKey> old = _sortKeys;
        if (keys != null && keys.size() > 0) {
            int max = _ttModel.getColumnCount();
            for (RowSorter.SortKey key : keys) {
                if (key == null || key.getColumn() < 0 || key.getColumn() >= max) {
                    throw new IllegalArgumentException("Invalid SortKey");
                }
            }
            _sortKeys = Collections.unmodifiableList(
                    new ArrayList<RowSorter.SortKey>(keys));
        } else {
            _sortKeys = Collections.emptyList();
        }
        if (!_sortKeys.equals(old)) {
            fireSortOrderChanged();
            fireRowSorterChanged(null);
            sort(false);
        }
    }
    
    /**
     * No current sort or a different column gives ascending on column; the same column flips its
     * order. For example, ascending on 2 then toggle 2 gives descending on 2, and toggle 3 gives
     * ascending on 3. The column is range-checked only by setSortKeys.
     */
    @Override
    public void toggleSortOrder(int column) {
        RowSorter.SortKey newKey = null;
        if (_sortKeys == Collections.EMPTY_LIST) {
            newKey = new RowSorter.SortKey(column, SortOrder.ASCENDING);
        } else {
            if (_sortKeys.get(0).getColumn() == column) {
                RowSorter.SortKey oldKey = _sortKeys.get(0);
                if (oldKey.getSortOrder() == SortOrder.ASCENDING) {
                    newKey = new RowSorter.SortKey(column, SortOrder.DESCENDING);
                } else {
                    newKey = new RowSorter.SortKey(column, SortOrder.ASCENDING);
                }
            } else if (_sortKeys.get(0).getColumn() != column) {
                newKey = new RowSorter.SortKey(column, SortOrder.ASCENDING);
            }
        }
        if (newKey != null) {
            List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
            sortKeys.add(newKey);
            setSortKeys(sortKeys);
        }
    }

    /**
     * Toggles the sort order of the column <code>column</code>. The order is
     * toggled based on the following sequence
     * <pre>
     * Unsorted, Ascending, Descending
     * </pre>
     * 
     * @throws IndexOutOfBoundsException if column is outside the range of the
     *            model
     */    
    public void toggleSort(int column) {
        checkColumn(column);
        if (isSortable(column)) {
            List<SortKey> keys = new ArrayList<SortKey>(getSortKeys());
            int i = keys.size() - 1;
            for (; i >= 0; i--) {
                if (keys.get(i).getColumn() == column) {
                    break;
                }
            }
            // A column with no key becomes the primary key ahead of existing ones, but only if
            // checkNeedSort finds a displayed node whose children can sort it.
            if (i == -1) 
            {
                // it is the column that hasn't been sorted at all
                checkNeedSort(column);
                if (_needSort) {
                    // if the children are sortable, let's add a sort key for this column
                    SortKey sortKey = new SortKey(column, SortOrder.ASCENDING);
                    keys.add(0, sortKey);
                } else {
                    // otherwise, ignore this sort key
                    return;
                }
            }
            else if (i == 0) 
            {
                // it is primary sort
                RowSorter.SortKey key = keys.get(0);
                // A descending primary key is dropped, restoring natural order, only when
                // toggleToUnsorted is set; otherwise it flips.
                if (key.getSortOrder() == SortOrder.DESCENDING && _toggleToUnsorted) {
                    keys.remove(0);
                } 
                else {
                    keys.set(0, toggle(keys.get(0)));
                }
            } 
            else 
            {
                // it is a secondary column
                keys.remove(i);
                // A secondary column moves to the front and restarts at ascending, whatever its
                // previous order.
                keys.add(0, new RowSorter.SortKey(column, SortOrder.ASCENDING));
            }
            setSortKeys(keys);
        }
    }

    /**
     * Calls setSortKeys only when a key on the column was found, so removing an unsorted column
     * fires nothing.
     */
    public void removeSort(int column) {
        checkColumn(column);

        boolean changed = false;
        List<? extends RowSorter.SortKey> keys = getSortKeys();
        List<SortKey> newKeys = new ArrayList<SortKey>();
        for (RowSorter.SortKey sortKey : keys) {
            if (sortKey.getColumn() != column) {
                newKeys.add(sortKey);
            } else {
                changed = true;
            }
        }
        if (changed) {
            setSortKeys(newKeys);
        }
    }
    
    /**
     * Sets whether the natural order should be an option when toggling the sort
     * order of a column.
     */    
    public void setToggleToUnsorted(boolean toggleToUnsorted) {
        _toggleToUnsorted = toggleToUnsorted;
    }
    
    /**
     * Returns true if the natural order is an option when toggling the sort
     * order of a column.
     */    
    public boolean getToggleToUnsorted() {
        return _toggleToUnsorted;
    }

    /**
     * Sets whether or not the column is sortable.
     * 
     * @throws IndexOutOfBoundsException if column is outside the range of the model
     */
    @Override
    public void setSortable(int column, boolean sortable) {
        checkColumn(column);
        // Sized from the table model's column count on first use, with every column starting
        // sortable.
        if (_isSortable == null) {
            // Initial state is all sortable
            _isSortable = new boolean[_model.getColumnCount()];
            for (int i = _isSortable.length - 1; i >= 0; i--) {
                _isSortable[i] = true;
            }
        }
        _isSortable[column] = sortable;
    }

    /**
     * Sets the comparator used when sorting values in the column
     * <code>column</code>.
     * 
     * @param column
     *            the column to set the comparator on
     * @param comparator
     *            the comparator to sort on
     * @throws IndexOutOfBoundsException
     *             if column is outside the range of the model
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setComparator(int column, Comparator<?> comparator) {
        checkColumn(column);
        if (_comparators == null) {
            _comparators = new Comparator[_model.getColumnCount()];
        }
        _comparators[column] = comparator;
    }

    @Override
    public void sort() {
        sort(true);
    }

    /**
     * Used both by sort() and by sort-key changes; each walks the whole displayed tree in sort
     * mode.
     */
    private void sort(boolean force) {
        FilterableTreeNode root = (FilterableTreeNode)_ttModel.getRoot();
        processNode(root, force, true, -1);
    }
    
    /**
     * Resets the flag before a check-mode walk, which stops descending once any node reports it
     * can sort the column.
     */
    private void checkNeedSort(int column) {
        _needSort = false;
        FilterableTreeNode root = (FilterableTreeNode)_ttModel.getRoot();
        processNode(root, false, false, column);
    }
    
    /**
     * Pre-order walk: each node is handled before its children are enumerated. children() yields
     * only displayed children, so hidden subtrees are skipped, yet children a node newly shows
     * while re-filtering are still visited. After the root re-filters the whole backing tree,
     * every descendant already holds the new filter, so their own sort calls skip filtering.
     */
    private void processNode(FilterableTreeNode parent, boolean force, boolean sort, int column)
    {
        FilterableTreeNode node = castNode(parent);
        if (node != null) {
            if (sort) {
                sortNode(node);
            } else {
                if (_needSort) {
                    // stop scanning the model, if we already know we will have to do the sort
                    return;
                } else {
                    checkNode(node, column);
                }
            }
        }
        Enumeration<? extends TreeNode> children = parent.children();
        while (children.hasMoreElements()) {
            FilterableTreeNode child = (FilterableTreeNode)children.nextElement();
            processNode(child, force, sort, column);
        }
    }

    /**
     * A null key, used when no keys are set, keeps the order but still re-filters. The casts
     * require an OverviewDefaultTreeTableModel wrapping a FilterableTreeModel; node.sort always
     * returns true, so every visited node fires a structure change.
     */
    private void sortNode(FilterableTreeNode node) {
        RowSorter.SortKey sortKey = _sortKeys != Collections.EMPTY_LIST ? _sortKeys.get(0) : null;
        boolean sorted = node.sort(sortKey, getRowFilter(), (FilterableTreeModel)((OverviewDefaultTreeTableModel)_ttModel).getTreeModel());
        if (sorted) {
            notifyChange(node);
        }
    }
    
    private void checkNode(FilterableTreeNode node, int column) {
        if (node.canSort(column)) {
            _needSort = true;
        }
    }

// Overridden
    @Override
    public boolean isSortable(int column) {
        checkColumn(column);
        return (_isSortable == null ? true : _isSortable[column]);
    } 
    
    /**
     * Checks against the table model, while setSortKeys checks against the tree-table model's
     * column count.
     */
    private void checkColumn(int column) {
        if (column < 0 || column >= _model.getColumnCount()) {
            throw new IndexOutOfBoundsException(
                    "column beyond range of TreeTableModel");
        }
    }

    private RowSorter.SortKey toggle(RowSorter.SortKey key) {
        if (key.getSortOrder() == SortOrder.ASCENDING) {
            return new RowSorter.SortKey(key.getColumn(), SortOrder.DESCENDING);
        }
        return new RowSorter.SortKey(key.getColumn(), SortOrder.ASCENDING);
    }
    
    /** Given a node, (re)create the entire path from the root */
    private TreePath getPath(FilterableTreeNode aNode) 
    {
        // Climbs backing parents, so a path can be built for a currently hidden node; the loop
        // stops at the root by identity and puts it at the front.
        List<FilterableTreeNode> path = new ArrayList<FilterableTreeNode>();
        FilterableTreeNode rootNode = (FilterableTreeNode)_ttModel.getRoot();
        FilterableTreeNode node = aNode;
        while (node != rootNode) {
            path.add(0, node);
            node = node.getBackingParent();
        }
        path.add(0, node);
        return new TreePath(path.toArray()); 
    }    

    /** Connect the listeners of the OverviewDefaultTreeTableModel to the supporter,
        unless the supporter already has listeners */
    private void validateListeners() {
        TreeModelListener[] list = _supporter.getTreeModelListeners();
        // The copy is made once; listeners added to the model afterwards are not copied.
        if (list.length > 0) {
            // The listeners are already connected
            return;
        }
        // copy the listeners of the OverviewDefaultTreeTableModel, except this sorter, into the supporter
        list = ((OverviewDefaultTreeTableModel)_ttModel).getTreeModelListeners();
        for (int i = 0; i < list.length; i++) {
            TreeModelListener listener = list[i];
            // Leaving this sorter out keeps the supporter's events from feeding back into
            // processChange and notifying again.
            if (listener != this) {
                _supporter.addTreeModelListener(listener);
            }
        }
    }

    private FilterableTreeNode castNode(Object node) {
        if (node instanceof FilterableTreeNode) {
            return (FilterableTreeNode) node;
        }
        return null;
    }

    /**
     * A JTree drops the expansion state below a restructured node, so each recorded path left
     * collapsed is reopened. _internal marks these expansions as the sorter's own so treeExpanded
     * does not record them again.
     */
    private void notifyChange(FilterableTreeNode node) {
        TreePath path = getPath(node);
        validateListeners();
        _supporter.fireTreeStructureChanged( (path));
        if (_tree != null && _expandedPaths.size() > 0) {
            _internal = true;
            for (TreePath expandedPath : _expandedPaths) {
                if (_tree.isCollapsed(expandedPath)) {
                    _tree.expandPath(expandedPath);
                }
            }
            _internal = false;
        }
    }

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        processChange(e);
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        processChange(e);
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        processChange(e);
    }
    
    /**
     * The event's last path component gets a structure-changed event and restored expansions, and
     * the original event is then passed on through the supporter. Work runs at once on the event
     * dispatch thread, otherwise it is queued with invokeLater; components that are not
     * FilterableTreeNode are ignored.
     */
    private void processChange(final TreeModelEvent e) {
        TreePath path = e.getTreePath();
        Object o = path.getLastPathComponent();
        final FilterableTreeNode node = castNode(o); 
        if (node != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    notifyChange(node);
                    _supporter.fireNodeChanged(e);
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeLater(runnable);
            }
        }
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent e) {
        TreePath path = e.getPath();
        // The collapsed path and the recorded paths below it are forgotten, so that notifyChange
        // does not open the collapsed node again to reach them.
        _expandedPaths.removeIf(expandedPath -> path.isDescendant(expandedPath));
    }

    @Override
    public void treeExpanded(TreeExpansionEvent e) {
        // Skips expansions made by notifyChange so the list holds only paths the user opened.
        if (_internal) {
            return;
        }
        // Adopts the event's tree when the constructor got none, so later restores have a tree to
        // expand.
        if (_tree == null) {
            _tree = (JTree)e.getSource();
        }
        TreePath path = e.getPath();
        _expandedPaths.add(path);
    }

    private M _model;
    private TreeTableModel _ttModel;
    private boolean _toggleToUnsorted = false;
    private boolean[] _isSortable;
    private List<RowSorter.SortKey> _sortKeys;
    private Comparator<?>[] _comparators;
    private JTree _tree = null;
    /**
     * Paths opened by the user and not collapsed since; notifyChange reopens them.
     */
    private List<TreePath> _expandedPaths;
    private TreeModelSupport _supporter;
    /**
     * Result of the latest checkNeedSort walk, read by toggleSort right after it.
     */
    private boolean _needSort;
    private boolean _internal = false;
    private JFastTreeTable _treeTable;
}
