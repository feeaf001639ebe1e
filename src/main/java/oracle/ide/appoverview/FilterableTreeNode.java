/*
 * Keeps two child lists per tree node so a tree can be filtered and sorted without losing nodes.
 * The backing list holds every child inserted here, while the inherited children list holds only
 * the ones currently displayed; a hidden node has a null getParent() but still reports its owner
 * through getBackingParent(). filterData walks the backing tree bottom-up and asks a
 * FilterableTreeModel to show or hide each node. sort re-filters when the filter object changes
 * and then reorders the displayed children by one column's string form, and insert places new
 * children using the filter and sort key last stored on the parent.
 */
package oracle.ide.appoverview;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

import oracle.ide.category.TreeCellData;
import oracle.ide.model.Element;

public final class FilterableTreeNode extends DefaultMutableTreeNode {

    public FilterableTreeNode(Object userObject) {
        super(userObject);
    }
    
    /**
     * Attaches newChild and returns its displayed index, or -1 when this node's stored filter
     * rejects it; the child joins the backing list in either case. With a stored sort key it goes
     * before the first displayed child that compares greater, so it lands after equal values;
     * ascending children "a","c","d" and new "b" give index 1. Without a key it is appended.
     */
    public int insert(FilterableTreeNode newChild) {
        int insertLocation = -1;
        if (!allowsChildren)
            throw new IllegalStateException("node does not allow children");
        else if (newChild == null) 
            throw new IllegalArgumentException("new child is null");
        else if (isNodeAncestor(newChild))
            throw new IllegalArgumentException("new child is an ancestor");
        
        // Detaches the child from whatever node displays it, through the inherited MutableTreeNode
        // removal; a hidden child has no displayed parent, so nothing is detached.
        MutableTreeNode oldParent = (MutableTreeNode)newChild.getParent();
        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        newChild._backingParent = this;

        if (children == null) {
            children = new Vector();
        }
        // The test uses this node's filter, the one stored by its last filterData call, not the
        // child's.
        if (passesFilter(newChild)) {
            if (_sortKey != null && children.size() > 0) {
                boolean stopSearching = false;
                StringTreeNodeComparator comparator = new StringTreeNodeComparator(_sortKey.getColumn(), _sortKey.getSortOrder());
                for (int i = 0; i < children.size() && !stopSearching; i++) {
                    if (comparator.compare(newChild, (FilterableTreeNode)children.get(i)) < 0) {
                        insertLocation = i;
                        stopSearching = true;
                    }
                }
                if (insertLocation == -1) {
                    insertLocation = children.size();
                }
            } else {
                insertLocation = children.size();
            }
            newChild.setParent(this);
            children.insertElementAt(newChild, insertLocation);
        }
        
        _backingChildren.add(newChild);
        return insertLocation;
    }
    
    /**
     * Shows an owned child again by appending it to the displayed list, without filtering, sorting
     * or touching the backing list, so it stays last until the next sort.
     */
    public int insertDisplayedChild(FilterableTreeNode node) {
        node.setParent(this);
        if (children == null) {
            children = new Vector();
        }
        int insertLocation = children.size();
        children.insertElementAt(node, insertLocation);
        return insertLocation;
    }

    /**
     * The child must currently be displayed here, because isNodeChild checks the displayed parent;
     * otherwise IllegalArgumentException. Returns the former displayed index.
     */
    public int remove(FilterableTreeNode aChild) {
        int removeLocation = -1;

        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }
        if (!isNodeChild(aChild)) {
            throw new IllegalArgumentException("argument is not a child");
        }
        removeLocation = children.indexOf(aChild);
        if (removeLocation != -1) {
            children.remove(aChild);
            aChild.setParent(null);
        }

        if (_backingChildren.contains(aChild)) {
            _backingChildren.remove(aChild);
            aChild._backingParent = null;
        }

        return removeLocation;
    }

    /**
     * Hides a child without dropping it: the displayed parent is cleared but the backing parent
     * stays this node, so filterData can show it again. Returns the former displayed index, or -1
     * if it was not shown.
     */
    public int removeDisplayedChild(FilterableTreeNode aChild) {
        aChild.setParent(null);
        aChild._backingParent = this;
        int removeLocation = children.indexOf(aChild);
        if (removeLocation != -1) {
            children.remove(aChild);
        }
        return removeLocation;
    }

    /**
     * Recurses into every backing child first, so each parent decides from its children's fresh
     * results. An inner node stays shown only while at least one child is displayed; a node
     * without backing children is shown when it passes the filter. The root has no backing parent
     * and is never shown or hidden here.
     */
    public void filterData(RowFilter rowFilter, 
                           FilterableTreeModel model) {
        _filter = rowFilter;
        
        if (_backingChildren.size() > 0) {
            Enumeration e = _backingChildren.elements();
            while (e.hasMoreElements()) {
                FilterableTreeNode n = (FilterableTreeNode)e.nextElement();
                n.filterData(rowFilter, model);
            }
            FilterableTreeNode parent = _backingParent;
            if (parent != null) {
                int cCount = getChildCount();
                if (cCount == 0) {
                    // Node that doesn't have any viewable children; remove from model.
                    if (getParent() != null) {
                        model.removeDisplayedChild(this);
                    }
                } else {
                    // This node has some displayable kids; if it isn't already displayable, insert it into the model
                    if (getParent() == null) {
                        model.insertDisplayedChild(this, _backingParent);
                    }
                }
            }
            
        } else {
            // This is a leaf node; do a simple check against the filter
            FilterableTreeNode parent = _backingParent;
            if (parent != null) {
                if (passesFilter(this)) {
                    // Insert it if it isn't already displayable
                    if (getParent() == null) {
                        model.insertDisplayedChild(this, parent);
                    }
                } else {
                    if (getParent() != null) {
                        model.removeDisplayedChild(this);
                    }
                }
            }
        }
    }

    /**
     * Re-filters only when the filter differs from the stored one by identity, so repeating the
     * same filter skips the walk. A null key is still stored and makes later inserts append. Only
     * displayed children are reordered, by the stable Arrays.sort, so equal labels keep their
     * order; backing order never changes.
     */
    public boolean sort(RowSorter.SortKey sortKey, 
                        RowFilter rowFilter, 
                        FilterableTreeModel filterableTreeModel) {
        if ((rowFilter != null || _filter != null) && rowFilter != _filter) {
            filterData(rowFilter, filterableTreeModel);
        }

        _sortKey = sortKey;
        if (_sortKey != null) {
            int column = _sortKey.getColumn();
            SortOrder direction = _sortKey.getSortOrder();
            if (children != null && children.size() > 0) {
                FilterableTreeNode[] sortedChildren = new FilterableTreeNode[children.size()];
                sortedChildren = (FilterableTreeNode[])children.toArray(sortedChildren);
                Arrays.sort(sortedChildren, new StringTreeNodeComparator(column, direction));
                children.clear();
                for (FilterableTreeNode node : sortedChildren) {
                    children.add(node);
                }
            }
        }
        return true;
    }

    /**
     * Boxes the column numbers so canSort can test membership with an autoboxed Integer; the new
     * list replaces any earlier one.
     */
    public void setUnsortableColumns(int[] terms) {
        Integer[] values = new Integer[terms.length];
        for (int i = 0; i < terms.length; i++) {
            values[i] = terms[i];
        }
        _unsortableColumns = Arrays.asList(values);
    }

    /**
     * The column count comes from the first displayed child; with no displayed children it is 0,
     * so every column is refused.
     */
    public boolean canSort(int column) {
        if (column >= getChildColumnCount()) {
            return false;
        }
        if (_unsortableColumns != null && _unsortableColumns.contains(column)) {
            return false;
        }
        return true;
    }

    public int getColumnCount() {
        Object obj = getUserObject();
        if (obj instanceof TreeCellData) {
            return ((TreeCellData)obj).getColumnCount();
        }
        return 0;
    }
    
    /**
     * Assumes the user object is a TreeCellData and throws ClassCastException otherwise, whereas
     * getColumnCount returns 0 for such objects.
     */
    public Object getValueAt(int column) {
        return ((TreeCellData)getUserObject()).getValueAt(column);
    }

    public int getChildColumnCount() {
        if (isLeaf()) {
            return 0;
        }
        FilterableTreeNode node = getModelChildAt(0);
        return node.getColumnCount();
    }

    public int getBackingChildrenCount() {
        int retval = 0;
        if (_backingChildren != null) {
            retval = _backingChildren.size();
        }
        return retval;
    }

    public FilterableTreeNode getBackingParent() {
        return _backingParent;
    }

    public Enumeration getBackingChildren() {
        if (_backingChildren != null) {
            return _backingChildren.elements();
        }
        return null;
    }

    public FilterableTreeNode getModelChildAt(int modelIndex) {
        return (FilterableTreeNode)children.get(modelIndex);
    }

    public boolean passesFilter(FilterableTreeNode node) {
        if (_filter != null) {
            return _filter.include(getFilterEntry(node));
        }
        return true;
    }
    
    /**
     * Reuses one entry per node, repointed at the node under test, so a returned entry holds only
     * until the next call.
     */
    private RowFilter.Entry getFilterEntry(FilterableTreeNode node) {
        if (_filterEntry == null) {
            _filterEntry = new FilterEntry(node);
        } else {
            _filterEntry._node = node;
        }
        return _filterEntry;
    }
    
    /**
     * Presents a node's column values to a RowFilter; getModel and getIdentifier return null, so a
     * filter that needs either gets nothing.
     */
    private class FilterEntry extends RowFilter.Entry {
        FilterableTreeNode _node;
        
        public FilterEntry(FilterableTreeNode node) {
            _node = node;
        }
        
        @Override
        public TreeModel getModel() {
            return null;
        }
        
        public int getValueCount() {
            return _node.getColumnCount();
        }
        
        public Object getValue(int index) {
            return _node.getValueAt(index);
        }
        
        public String getStringValue(int i) {
            return _node.getValueAt(i).toString();
        }
        
        public Object getIdentifier() {
            return null;
        }
    }

    /**
     * Element values compare by short label, others by toString, with case-sensitive
     * String.compareTo, so "Zeta" precedes "alpha". Any order other than ASCENDING negates the
     * result: "b" vs "a" is positive ascending and negative otherwise.
     */
    private static final class StringTreeNodeComparator implements Comparator<FilterableTreeNode>
    {
        private int _column;
        private SortOrder _sortOrder;
        
        public StringTreeNodeComparator(int column, SortOrder sortOrder) {
            _column = column;
            _sortOrder = sortOrder;
        }
        
        public int compare(FilterableTreeNode o1,
                           FilterableTreeNode o2) {
            Object v1 = o1.getValueAt(_column);
            Object v2 = o2.getValueAt(_column);
            String s1 = null;
            String s2 = null;
            if (v1 instanceof Element) {
                s1 = ((Element)v1).getShortLabel();
            } else {
                s1 = v1.toString();
            }
            if (v2 instanceof Element) {
                s2 = ((Element)v2).getShortLabel();
            } else {
                s2 = v2.toString();
            }
            if (_sortOrder == SortOrder.ASCENDING) {
                return s1.compareTo(s2);
            } else {
                return -1 * s1.compareTo(s2);
            }
        }
    }

    /**
     * Every child owned by this node, displayed or not, in insertion order.
     */
    private Vector<FilterableTreeNode> _backingChildren = new Vector<FilterableTreeNode>();
    private FilterableTreeNode _backingParent;
    private RowFilter _filter;
    private List<Integer> _unsortableColumns = null;
    private FilterEntry _filterEntry;
    /**
     * Sort key from the last sort call; insert uses it to place new children.
     */
    private RowSorter.SortKey _sortKey;
}
