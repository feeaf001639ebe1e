package oracle.ide.appoverview;

/**
 * Tree model that keeps displayed nodes separate from hidden ones. Inserting can place a child
 * among the visible or the hidden nodes. remove drops a node and its children entirely, while
 * removeDisplayedChild keeps the model's hidden lists and maps.
 */
public interface FilterableTreeModel {
    /**
     * Inserts a tree node as a child of another at the specified location.  The order is
     * updated to match the underlying model.
     * @param child
     * @param parent
     * @param index
     */
    void insertNodeInto(FilterableTreeNode child, FilterableTreeNode parent, int index);
    
    /**
     * Inserts a tree node as a child of another.  The new child is added after the last visible child
     * of the parent but may be visible or invisible depending on the position the parent has in the
     * underlying model.
     * @param child
     * @param parent
     */
    void insertNodeInto(FilterableTreeNode child, FilterableTreeNode parent);
    
    /**
     * Inserts a node as a displayed child of another.  The position of the node will be at the end
     * of the list of visible children.  The node must be invisible.
     * @param child
     * @param parent
     */
    void insertDisplayedChild(FilterableTreeNode child, FilterableTreeNode parent);
    
    /**
     * Removes the children of the node and the node from the tree model.
     * @param node
     */
    void remove(FilterableTreeNode node);
    
    /**
     * Removes the node from the parent but does not remove it from any "hidden lists" or maps 
     * that are maintained by the model.
     * @param node
     */
    void removeDisplayedChild(FilterableTreeNode node);
}
