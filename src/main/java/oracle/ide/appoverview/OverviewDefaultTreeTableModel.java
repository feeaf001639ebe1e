package oracle.ide.appoverview;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.category.DisplayableTreeCellData;
import oracle.ide.category.OverviewCompositeDataModel;
import oracle.ide.category.OverviewDataModel;
import oracle.ide.category.TreeCellData;
import oracle.ide.category.URLTreeCellData;
import oracle.ide.controls.TreeTableModel;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.Pair;

//----------------------------------------------------------------------------
//    Project Overview Package Implementation Notes
//----------------------------------------------------------------------------
//
// It is important to understand the relationship between URLs and Displayables,
// to make sense of the Project Overview package implementation.  The structure
// of the tree model can best be described as a hierarchy of Displayables whose
// leaf nodes are URLs. Elements, in particular, commonly behave as composite (container)
// nodes that contain multiple URLs as children. The composite to URL relationship is
// important to understand the behavior of the tree model, especially in areas pertaining
// to changing the status of a node.
//

/**
 *
 * This default implementation of the Project Overview tree table model is
 * responsible for the proper maintenance and setting of the data in the
 * custom tree model backing the Project Overview.  Many repetitive
 * functionalities are abstracted out into their own methods.<br/><br/>
 */

public class OverviewDefaultTreeTableModel implements OverviewDataModel, OverviewCompositeDataModel, TreeTableModel {

    // The main custom tree model backing the Project Overview.
    protected CompositeTreeModel _treeModel;
    /**
     * Indices 0, 1 and 2 hold Status, Object and Project. getColumnClass and getValueAt use the
     * same numbering.
     */
    protected Vector<String> _columnNames = new Vector(3);


    public OverviewDefaultTreeTableModel() {
        // Populate the treeModel with just a root node.
        FilterableTreeNode rootNode = new FilterableTreeNode("RootNode");
        // The root holds a String rather than TreeCellData, so the type checks in the traversals
        // never match it.
        _treeModel = new CompositeTreeModel(rootNode);
        createColumns();
    }
    
    protected void createColumns() {
        _columnNames.add("Status");
        _columnNames.add("Object");
        _columnNames.add("Project");
    }
    
    /**
     * Deep clears the contents of this data model.
     */
    public void reset() {
        // Listeners added before reset() move to the new CompositeTreeModel and are told that the
        // whole tree changed; getTreeModel() returns the new one afterwards. Column names are
        // kept.
        TreeModelListener[] listeners = _treeModel.getTreeModelListeners();
        FilterableTreeNode rootNode = new FilterableTreeNode("RootNode");
        _treeModel = new CompositeTreeModel(rootNode);
        for (TreeModelListener listener : listeners) {
            _treeModel.addTreeModelListener(listener);
        }
        runOnEventThread(() -> _treeModel.reload());
    }

    /**
     * Tree changes run on the event dispatch thread; from another thread this waits for them, so
     * that each change and its events reach the view together.
     */
    private void runOnEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof Error) {
                throw (Error)ex.getCause();
            }
            throw (RuntimeException)ex.getCause();
        }
    }

    /**
     * Convenience method for UI query.
     * Determines the quantity of URLs with the specific type.
     * @param statusType The SVS status type.
     * @return
     */
    public int getURLCount(int statusType) {
        return _treeModel.getURLCount(null, statusType);
    }

    /**
     * Convenience method for UI query
     * Determines the quantity of URLs in this model.
     * @return
     */
    public int getURLCount() {
        return _treeModel.getURLCount(null, null);
    }

    /**
     * Convenience method to remove a URL from the dataModel.
     *
     *
     * @param project The Project that owns the URL.
     * @param url The URL to remove.
     */
    public void removeURL(Project project, URL url) {
        runOnEventThread(() -> _treeModel.removeURL(project, url));
    }

    /**
     * Finds the status of a given Project and URL. <br/><br/>
     *
     * @param project Project instance from which to match the URL.
     * @param url The URL whose status is sought.
     * @return Status.
     */
    public Integer getURLStatus(Project project, URL url) {
        return _treeModel.findStatusForURL(null, project, url);
    }

    /**
     * Returns all URLs in this dataModel that exists under the supplied Project.
     * <br/>
     * <br/>
     *
     * @param project The Project under which all URLs are returned.
     * @return
     */
    public List<URL> getAllURLs(Project project) {
        List<URL> list = new ArrayList();
        _treeModel.getURLsUnderNode(null, project, list, (Integer) null);
        // An empty result is the immutable Collections.emptyList(), and a non-empty one is a fresh
        // ArrayList. Callers must not add to what they get back; the same holds for the other list
        // getters here.
        if (list.size() > 0) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns all URLs in this dataModel that exists under this Project
     * and in the supplied SVS type.
     * <br/>
     * <br/>
     *
     * @param type The statusType to match on.
     * @param project The Project under which all URLs are returned.
     * @return
     */
    public List<URL> getURLs(Project project, int type) {

        List<URL> list = new ArrayList();
        _treeModel.getURLsUnderNode(null, project, list, type);
        if (list.size() > 0) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Changes the status for the URL matching the given Project and URL.
     *
     * @param project
     * @param url
     * @param newStatus
     */
    public void changeURLStatus(Project project, URL url, int newStatus) {
        runOnEventThread(() -> _treeModel.changeURLStatus(project, url, newStatus));
    }

    /**
     * Determines whether this list holds any objects.
     * @return
     */
    public boolean hasContent() {
        // Only direct children of the root count here, whatever their status.
        if (_treeModel != null && _treeModel.getTopLevelCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a list of URLs belonging to the given displayable object,
     * if the displayable is a composite URL type and if it can be found
     * in this instance of the dataModel, otherwise it will return an empty list.
     * The composite Displayable should be an Element in most cases.
     *
     * @param project
     * @param dispObject
     * @return A List of URLs.
     */
    public List<URL> getURLsForDisplayable(Project project, Displayable dispObject) {
        List<URL> urlList = new ArrayList();
        _treeModel.getURLsForDisplayable(project, dispObject, urlList);
        if (urlList.size() == 0) {
            return Collections.emptyList();
        } else {
            return urlList;
        }
    }


    /**
     * Returns the tree nodes holding Displayables that match the given
     * Project and status.
     * <br/>
     * <br/>
     *
     * @param project The project whose tree will be searched.
     * @param statusType The status type to match.
     * @return
     */
    public List<DefaultMutableTreeNode> getDisplayables(Project project,
                                                 Integer statusType) {
        List<DefaultMutableTreeNode> list = new ArrayList();
        _treeModel.getDisplayables(null, project, list, statusType);
        if (list.size() > 0) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * Returns the URL leaf nodes that match the given Project and status.
     * <br/>
     * <br/>
     *
     *  @param project The project whose tree will be searched.
     *  @param statusType The status type to match.
     * @return
     */
    public List<FilterableTreeNode> getURLNodes(Project project,
                                                     Integer statusType) {
        List<FilterableTreeNode> list = new ArrayList();
        _treeModel.getURLNodesUnderNode(null, project, list, statusType);
        if (list.size() > 0) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Finds the Displayable and status for the given Project and URL as a Pair.
     * <br/>
     * <br/>
     *
     * @param project
     * @param url
     * @return
     */
    public Pair getDisplayableStatusPairForURL(Project project, URL url) {
       return _treeModel.getDisplayableStatusPairForURL(project, url);
    }

    /**
     * Finds the highest severity status for any value in the supplied List.
     *
     * @param project Project from which the URLs belongs to.
     * @param urls    The List of URLs to cross match with.
     * @return Returns the highest severity status for any URL in the urls list given Project.
     */
    public int getHighestSeverity(Project project, List<URL> urls) {
        // An empty list gives 0. Example: statuses 2, 5 and 3 give 5.
        int severity = 0;
        Iterator<URL> li = urls.iterator();
        while (li.hasNext()) {
            URL url = li.next();
            // Each URL must exist for this Project instance. Otherwise findStatusForURL returns
            // null, and unboxing that null to int throws.
            int urlStatus = _treeModel.findStatusForURL(null, project, url);
            // Status 6 is the top of the scale; no need to look further.
            if (urlStatus == 6) {
                severity = 6;
                break;
            }

            severity = Math.max(severity, urlStatus);
        }
        return severity;
    }


/**
 * <b>Implementation Detail Note:</b><br/>
 * This method will look deeply into the tree for adding all Elements under
 * the given element. This is to make sure all elements and their URLs are added.
 *
 * @param project
 * @param dispObject
 * @param type
 * @param parent
 */
    public void addDisplayable(Project project, Displayable dispObject, int type,  Displayable parent) {
        if (dispObject instanceof Element) {
            runOnEventThread(() -> _treeModel.add(project, dispObject, type, parent));
            Element element = (Element) dispObject;
            // Children of an Element are added recursively under that Element, with the same
            // Project and status type, to any depth. This happens only when mayHaveChildren() is
            // true.
            if (element.mayHaveChildren() == true) {
                processElement(project, element, type, dispObject);
            }
        } else {
            runOnEventThread(() -> _treeModel.add(project, dispObject, type, parent));
        }
    }

    /**
     * Returns the backing DefaultTreeModel instance for the column rendering
     *
     * @return
     */
    public DefaultTreeModel getTreeModel() {
        return _treeModel;
    }

    /**
     * baseDispObject becomes the parent of each child, so the tree mirrors the Element hierarchy.
     */
    private void processElement(Project project, Element element,
                                int type,
                                Displayable baseDispObject) {
        Iterator iter = element.getChildren();
        while (iter.hasNext()) {
            // Every child returned by getChildren() must be an Element, or this cast fails.
            Element nextElement = (Element) iter.next();
            addDisplayable(project, nextElement, type, baseDispObject);
        }


    }

    /**
     * Adds the URL as a child of the given Displayable.
     *
     * @param url
     * @param type
     * @param compositeRootElement The Element that will act as the UI parent.
     */
    public void addURLToDisplayable(Project project, URL url, int type, Displayable compositeRootElement) {
         runOnEventThread(() -> _treeModel.add(project, url, type, compositeRootElement));
    }

    /**
     * This method will remove only the given displayable argument
     * that has associated URLs to it in the tree.  If the Displayable belongs
     * to a Project other than the one specified in this method, the removal will
     * not occur, even if a Project.equals(Project) predicate returns true.
     *
     * @param project
     * @param dispObject
     */
    public void removeDisplayable(Project project, Displayable dispObject) {
        runOnEventThread(() -> _treeModel.remove(project, dispObject));
    }


    /**
     * This method will only the change the status for the given Displayable object.
     * This method does NOT apply the new status to any URLs it may own or any other
     * descendent object it owns.  It only applies the status to the supplied Displayable object.
     *
     * @param project
     * @param dispObject
     * @param newStatus
     */
    public void changeDisplayableStatus(Project project, Displayable dispObject, int newStatus) {
        runOnEventThread(() -> _treeModel.changeDisplayableStatus(project, dispObject, newStatus));
    }
    
    /****     TreeTableModel Interface methods *************** */

    public int getColumnCount() {
        return _columnNames.size();
    }

    public String getColumnName(int column) {
        return _columnNames.get(column);
    }

    public Class getColumnClass(int column) {
        Class colClass = null;
        // Column 1 reports TreeTableModel.class rather than the class of its values, which are a
        // Displayable or a URL. Any column outside 0 to 2 gives null.
        if (column == 1) {
            colClass = TreeTableModel.class;
        } else if (column == 0) {
            colClass = Integer.class;
        } else if (column == 2) {
            colClass = Project.class;
        }
        return colClass;
    }

    public Object getValueAt(Object node, int column) {

        Object retval = null;
        Object dataObject = ((FilterableTreeNode) node).getUserObject();
        // Any other user object, such as the root's String, gives null in every column.
        if (dataObject instanceof DisplayableTreeCellData) {
            DisplayableTreeCellData data = (DisplayableTreeCellData) dataObject;
            if (column == 1) {
                retval = data.getDisplayable();
            } else if (column == 0) {
                retval = data.getStatus();
            } else if (column == 2) {
                retval = data.getProject();
            }
        } else if (dataObject instanceof URLTreeCellData) {
            URLTreeCellData data = (URLTreeCellData) dataObject;
            if (column == 1) {
                retval = data.getURL();
            } else if (column == 0) {
                retval = data.getStatus();
            } else if (column == 2) {
                retval = data.getProject();
            }
        }
        return retval;
    }

    public boolean isCellEditable(Object node, int column) {
        // Only the tree column is editable.
        return column == 1;
    }

    public void setValueAt(Object aValue, Object node, int column) {
        // Left blank - what's on the UI should not be changed anyways..
    }

    /****     TreeModel Interface methods *************** */

    public Object getRoot() {
        return _treeModel.getRoot();
    }

    public Object getChild(Object parent, int index) {
        return _treeModel.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
        return _treeModel.getChildCount(parent);
    }

    public boolean isLeaf(Object node) {
        return _treeModel.isLeaf(node);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        _treeModel.valueForPathChanged(path, newValue);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return _treeModel.getIndexOfChild(parent, child);
    }

    public void addTreeModelListener(TreeModelListener l) {
        _treeModel.addTreeModelListener(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        _treeModel.removeTreeModelListener(l);
    }

    public TreeModelListener[] getTreeModelListeners() {
        return _treeModel.getTreeModelListeners();
    }

/**
 * The CompositeTreeModel is a specialized tree model that keeps the JTree
 * state up-to-date and responds to add/remove/change calls from the
 * OverviewDataModel's methods.<br/><br/>
 *
 * The TreeCellData holds the key metadata of a JTree node:<br/>
 *   -URL or Displayable<br/>
 *   -status<br/>
 *   -Project owning the URL/Displayable<br/>
 * <br/>
 *
 * Nodes are kept both in a backing children list and in a filtered list of
 * displayed children; insertDisplayedChild() and removeDisplayedChild()
 * update the displayed list and notify the listeners.
 */
    protected class CompositeTreeModel extends DefaultTreeModel implements FilterableTreeModel {

        private FilterableTreeNode _rootNode;
        
        public CompositeTreeModel(FilterableTreeNode rootNode) {
            super(rootNode);
            this._rootNode = rootNode;
        }

        public synchronized int getTopLevelCount() {
            return _rootNode.getChildCount();
        }

        public synchronized int getTopLevelCount(int status) {
            int count = 0;
            int childCount = _rootNode.getChildCount();
            // Only DisplayableTreeCellData children are counted, so URL leaves placed directly
            // under the root are left out.
            for (int i = 0; i < childCount; i++) {
                FilterableTreeNode child = (FilterableTreeNode) _rootNode.getChildAt(i);
                Object dataObject = child.getUserObject();
                if (dataObject instanceof DisplayableTreeCellData) {
                    DisplayableTreeCellData cellData = (DisplayableTreeCellData) dataObject;
                    if (cellData.getStatus() == status) {
                        count++;
                    }
                }
            }
            return count;
        }

        public synchronized int getURLCount(FilterableTreeNode node, Integer statusType) {
            int count = 0;

            // This counts every node without children in children(), so childless Displayables
            // count as well as URL leaves; the root, holding a String, never counts. It walks
            // children(), whereas getDisplayables and getURLNodesUnderNode walk the backing
            // children, so their results can differ when nodes are filtered.
            node = node != null ? node : _rootNode;
            Object dataObject = node.getUserObject();

            // Base step
            if (node.getChildCount() == 0 && dataObject instanceof TreeCellData) {
                if (statusType == null || statusType == ((TreeCellData) dataObject).getStatus()) {
                    count++;
                }
            }

            // Query children
            if (node.getChildCount() >= 0) {
                for (Enumeration e = node.children(); e.hasMoreElements(); ) {
                    FilterableTreeNode n = (FilterableTreeNode) e.nextElement();
                    count = count + getURLCount(n, statusType);
                }
            }
            return count;
        }

        /**
         * Find the status of the leaf node of the given project that has this URL.
         *
         * @param node The start of the tree, defaults to the rootNode.
         * @param project
         * @param url The URL to search for in the subtree (category)
         * @return null for does not exist
         */
        public synchronized Integer findStatusForURL(FilterableTreeNode node, Project project,
                                                     URL url) {
            // Null handling in case this isn't the first instance of this method.
            node = node != null ? node : _rootNode;

            // Data for the current node.
            Integer status = null;
            Object dataObject = node.getUserObject();
            
            // Logic for finding the node
            if (node.getChildCount() == 0 && dataObject instanceof TreeCellData) {
                // Leaf
                TreeCellData urlData = ((TreeCellData) dataObject);
                // Projects match by identity, not equals(), and URLs match through
                // URLFileSystem.equals. The first match in depth-first order stops the search.
                if (project == urlData.getProject() && URLFileSystem.equals(url, urlData.getURL())) {
                    status = urlData.getStatus();
                }
            } else if (status == null && node.getChildCount() > 0) {
                // Non Leaf, look deeper
                for (Enumeration e = node.children();
                     e.hasMoreElements() && status == null; ) {
                    FilterableTreeNode n = (FilterableTreeNode) e.nextElement();
                    status = findStatusForURL(n, project, url);
                }
            }
            return status;
        }

        public synchronized void getURLsUnderNode(FilterableTreeNode node, Project project, List<URL> urlList,
                                             Integer type) {
            // Null handling in case this isn't the first instance
            // of this method.
            node = node != null ? node : _rootNode;

            // Data for the current node.
            Object dataObject = node.getUserObject();

            // Perform the additions to the list of URLs if
            // user specified it, otherwise just keep building up the recursive
            // calls.
            if (node.getChildCount() == 0 && dataObject instanceof TreeCellData) {
                // Leaf
                TreeCellData urlData = (TreeCellData) dataObject;
                // A null project or a null type matches anything. A given Project is matched by
                // identity.
                if (type == null) {
                    if(project == null || project == urlData.getProject()) {                    
                      urlList.add(urlData.getURL());
                    }
                } else if (urlData.getStatus() == type.intValue() && (project == null || project == urlData.getProject())) {
                       urlList.add(urlData.getURL());
                }
            }

            // Query children
            if (node.getChildCount() > 0) {
                for (Enumeration e = node.children(); e.hasMoreElements(); ) {
                    FilterableTreeNode n = (FilterableTreeNode) e.nextElement();
                    getURLsUnderNode(n, project, urlList, type);
                }
            }
        }

        /**
         * Traverses the entire table looking for all Displayables that are described
         * by the callers inputs as query parameters.
         *
         * @param node
         * @param project
         * @param displayableNodes - out bound list which populates the list with the gathered data.
         * @param status
         */
        public synchronized void getDisplayables(FilterableTreeNode node, Project project, List<DefaultMutableTreeNode> displayableNodes , Integer status)  {

            // Null handling in case this isn't the first instance
            // of this method.
            node = node != null ? node : _rootNode;

            // Data for the current node.
            Object dataObject = node.getUserObject();

            // First Add all elements into our list of displayable nodes
            if (dataObject instanceof DisplayableTreeCellData) {
                DisplayableTreeCellData data = (DisplayableTreeCellData)dataObject;
                if(status == null || data.getStatus() == status) {
                    if(project == null || project == data.getProject()) {                    
                        displayableNodes.add(node);
                    }
                }
            }
                                                                                                                                                                  
            // Query children
            if (node.getBackingChildrenCount() > 0) {
                // Displayables at every level are collected in depth-first order, not only the
                // top-level ones. Because the backing children are walked, nodes absent from the
                // displayed tree are included.
                for (Enumeration e = node.getBackingChildren(); e.hasMoreElements(); ) {
                    FilterableTreeNode n = (FilterableTreeNode) e.nextElement();
                    getDisplayables(n, project, displayableNodes , status);
                }
            }
        }


        /**
         * This method returns a list of FilterableTreeNode that various callers can use
         * for special processing instead of only getting the regular UserObjects.
         *
         * @param node
         * @param project
         * @param urlNodeList
         * @param type
         */
        public synchronized void getURLNodesUnderNode(FilterableTreeNode node, Project project, List<FilterableTreeNode> urlNodeList, Integer type) {
            // Null handling in case this isn't the first instance
            // of this method.
            node = node != null ? node : _rootNode;

            // Data for the current node.
            Object dataObject = node.getUserObject();

            // Perform the additions to the list of URL nodes if
            // user specified it, otherwise just keep building up the recursive
            // calls.
            if (node.getChildCount() == 0 && dataObject instanceof TreeCellData) {
                // Leaf
                TreeCellData urlData = (TreeCellData) dataObject;
                if (type == null) {
                    if(project == null || project == urlData.getProject()) {                    
                      urlNodeList.add(node);
                    }
                } else if (urlData.getStatus() == type.intValue() && (project == null || project == urlData.getProject())) {
                       urlNodeList.add(node);
                }
            }

            // Query children
            if (node.getBackingChildrenCount() > 0) {
                for (Enumeration e = node.getBackingChildren(); e.hasMoreElements(); ) {
                    FilterableTreeNode n = (FilterableTreeNode) e.nextElement();
                    getURLNodesUnderNode(n, project, urlNodeList, type);
                }
            }
        }

        /**
         * The composite should be the Element parent for the URLs to collect.
         * If this element does not exist in this model, nothing is added to the list.
         *
         * @param project
         * @param composite
         * @param urlList out bound list which receives the URLs.
         */
        public synchronized void getURLsForDisplayable(Project project, Displayable composite, List<URL> urlList) {
            FilterableTreeNode compositeNode = findNodeForDisplayable(null, project, composite);

            // Query children
            if (compositeNode != null) {
                // The whole subtree is walked, so URLs of Elements nested under the composite are
                // included.
                getURLsUnderNode(compositeNode, project, urlList, null);
            }
        }

        private synchronized FilterableTreeNode findNodeForDisplayable(FilterableTreeNode node, Project project, Displayable displayable) {
            // Null handling in case this isn't the first instance of this method.
            node = node != null ? node : _rootNode;

            // Data for the current node.
            Object dataObject = node.getUserObject();
            FilterableTreeNode foundNode = null;
            // Logic for finding the node
            if (dataObject instanceof DisplayableTreeCellData) {
                DisplayableTreeCellData cellData =
                        (DisplayableTreeCellData) dataObject;
                Displayable cellDisplayable = cellData.getDisplayable();
                // Projects compare by identity and Displayables by equals(). The root holds a
                // String and never matches. The first match in depth-first order wins, so if one
                // Displayable was added twice for the same Project, later lookups, adds and
                // removals always reach the first node.
                if (project == cellData.getProject() && cellDisplayable.equals(displayable)) {
                    foundNode = node;
                }
            }
            // Query children nodes if we didn't find the node on this level
            if (foundNode == null && node.getBackingChildrenCount() > 0) {
                for (Enumeration e = node.getBackingChildren();
                     e != null && e.hasMoreElements() && foundNode == null; ) {
                    FilterableTreeNode n =
                        (FilterableTreeNode) e.nextElement();
                    foundNode = findNodeForDisplayable(n, project, displayable);
                }
            }
            return foundNode;

        }

        /**
         * Keeps the displayed tree in line with the filter: a changed node that no
         * longer passes the filter is removed from the displayed children, a node
         * that is not displayed is inserted back, otherwise a change event is fired.
         *
         * @param node The node that changed.
         */
        public synchronized void nodeChanged(TreeNode node) {
            // This overrides DefaultTreeModel.nodeChanged, so the inherited valueForPathChanged
            // ends up here too. The parent comes from getBackingParent(), so a node that is
            // missing from the displayed tree can still be found and put back.
            if (listenerList != null && node != null) {
                final FilterableTreeNode child = (FilterableTreeNode)node;
                final FilterableTreeNode parent = child.getBackingParent();
                if (parent != null) {
                    // Filter test. If test fails, then remove from the visible tree
                    // and not the tree that is backing the whole model.
                    if (child.getParent() != null &&
                        !child.passesFilter(child)) {

                        removeDisplayedChild(child);
                    } else {
                        // Only notify the UI about changes
                        // that are directly represented on the UI.
                        final int anIndex = parent.getIndex(node);
                        if (anIndex != -1) {
                            final int[] cIndexs = new int[1];
                            cIndexs[0] = anIndex;
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    nodesChanged(parent, cIndexs);
                                }
                            };
                            executeRunnable(runnable);
                            
                        } else if (anIndex == -1) {
                            // Not displayed yet; put it back into the displayed children.
                            insertDisplayedChild(child, parent);
                        }
                    }
                } else if (node == getRoot()){                    
                        // The rootNode must always generate a change event
                        Runnable runnable = new Runnable() {
                            public void run() {
                                // With null child indices, DefaultTreeModel.nodesChanged fires an
                                // event only when the node is the root. That is why this branch is
                                // limited to the root.
                                nodesChanged(node, null);
                            }
                        };
                        executeRunnable(runnable);
                }
                                                                                                                                             
            }
        }

        private void executeRunnable(Runnable runnable) {
            // Listener events always reach Swing on the event dispatch thread. From any other
            // thread they are queued, so they fire after the synchronized caller has returned. The
            // outer model's changes run on the event dispatch thread, so their events fire at once.
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeLater(runnable);
            }
        }

        /**
         * This overloads rather than overrides DefaultTreeModel.insertNodeInto(MutableTreeNode,
         * MutableTreeNode, int). A call whose arguments are typed as MutableTreeNode reaches the
         * inherited method instead of this one.
         */
        public synchronized void insertNodeInto(FilterableTreeNode newChild, FilterableTreeNode parent, int index) {
            // The index is ignored; insertNodeInto(child, parent) keeps both the
            // backing and the displayed children lists of the parent up to date.
            insertNodeInto(newChild, parent);
        }

        public synchronized void insertNodeInto(final FilterableTreeNode newChild, final FilterableTreeNode parent) {
            // The backing children list is updated first, then listeners are notified
            // if the node is displayed.
            int displayLocation = parent.insert(newChild);
            // insert() returns -1 when the new node is not displayed. It is still in the backing
            // list, but listeners are not told about it.
            if (displayLocation > -1) {
                final int[] newIndexes = new int[1];
                // The reported index comes from parent.getIndex() after the insert, not from the
                // value insert() returned.
                newIndexes[0] = parent.getIndex(newChild);
                Runnable runnable = new Runnable() {
                    public void run() {
                        nodesWereInserted(parent, newIndexes);
                    }
                };
                executeRunnable(runnable);
            }
        }

        public synchronized void insertDisplayedChild(final FilterableTreeNode child, final FilterableTreeNode parent) {
            final int displayLocation = parent.insertDisplayedChild(child);
            if(displayLocation > -1) {
              // The node is inserted back into the displayed children; find its index
              // in the parent's children list.
              int[] newIndexes = new int[1];
              newIndexes[0] = parent.getIndex(child);
              Runnable runnable = new Runnable() {
                  public void run() {
                      nodesWereInserted(parent, newIndexes);
                  }
              };
              executeRunnable(runnable);
            }
        }

        public synchronized void remove(FilterableTreeNode node) {
            // This uses getParent(), not getBackingParent(). A node whose getParent() is null is
            // rejected with the exception below, even if it has a backing parent.
            FilterableTreeNode parent = (FilterableTreeNode)node.getParent();
            if(parent == null) {
                throw new IllegalArgumentException("node does not have a parent.");
            }
            // The backing model removes the item first, then the listeners are notified.
            int removeLocation = parent.remove(node);
            if(removeLocation > -1) {
                int[] childIndex = new int[1];
                Object[] removedArray = new Object[1];
                childIndex[0] = removeLocation;
                removedArray[0] = node;
                Runnable runnable = new Runnable() {
                    public void run() {
                        nodesWereRemoved(parent, childIndex, removedArray);
                    }
                };
                executeRunnable(runnable);
            }
        }

        /**
         * Removes the child only from the parent's displayed children and
         * notifies the listeners that the row was removed.
         *
         * @param child The node that should be removed from the JTree model.
         */
        public synchronized void removeDisplayedChild(final FilterableTreeNode child) {

            FilterableTreeNode parent = (FilterableTreeNode)child.getParent();
            if(parent == null) {
                throw new IllegalArgumentException("node does not have a parent.");
            }
            int removeLocation = parent.removeDisplayedChild(child);
            if(removeLocation > -1) {
                int[] childIndex = new int[1];
                Object[] removedArray = new Object[1];
                childIndex[0] = removeLocation;
                removedArray[0] = child;
                Runnable runnable = new Runnable() {
                    public void run() {
                        nodesWereRemoved(parent, childIndex, removedArray);
                    }
                };
                executeRunnable(runnable);
            }
        }



        public synchronized void add(Project project, Displayable dispObject, int type, Displayable parent) {

            DisplayableTreeCellData cellData =
                new DisplayableTreeCellData(dispObject, type, project);
            FilterableTreeNode treeNode = new FilterableTreeNode(cellData);

            if (parent == null) {
                // Adding to the root of the tree.
                insertNodeInto(treeNode, _rootNode, _rootNode.getChildCount());
            } else {
                // Find the parent
                FilterableTreeNode nodeParent =
                    findNodeForDisplayable(null, project, parent);
                // The parent Displayable must already be in the model under this same Project
                // instance. A failed lookup leaves nodeParent null, and the insert cannot proceed.
                insertNodeInto(treeNode, nodeParent);
            }

        }

        /**
         * Adds the URL as a leaf under the node of the given parent Displayable.
         *
         * @param url
         * @param type
         * @param project
         * @param parent
         */
        public synchronized void add(Project project, URL url, int type, Displayable parent) {
            URLTreeCellData cellData = new URLTreeCellData(url, type, project);
            FilterableTreeNode treeNode = new FilterableTreeNode(cellData);

            // The same precondition applies here: the parent Displayable must already exist for
            // this Project instance.
            FilterableTreeNode nodeParent = findNodeForDisplayable(null, project, parent);

                insertNodeInto(treeNode,nodeParent);            
        }




        /**
         *
         * @param project
         * @param dispObject
         */
        public synchronized void remove(Project project, Displayable dispObject) {
            FilterableTreeNode treeNode = findNodeForDisplayable( _rootNode, project, dispObject);
            if(treeNode != null) {
                remove(treeNode);
            }
        }

        /**
         * This method will remove a URL from the tree (as a leaf).
         * The findNodeForURL() method returns the first occurring node it finds.
         * If the parent node holds the same Project and URL, it is removed as well.
         *
         * @param project
         * @param url
         */
        private synchronized void removeURL(Project project, URL url) {
            FilterableTreeNode treeNode = findNodeForURL(null, project, url);
            if(treeNode != null) {
                FilterableTreeNode parentNode = treeNode.getBackingParent();
                Object dataObject = parentNode.getUserObject();
                if(dataObject instanceof TreeCellData){
                   TreeCellData cellData = (TreeCellData)dataObject;
                   // A parent that holds the same Project and URL as the leaf is removed along
                   // with it, leaf first. Any other parent, including the root, stays.
                   if(cellData.getProject() == project && URLFileSystem.equals(cellData.getURL(), url)) {
                      remove(treeNode);
                      remove(parentNode);
                   } else {
                      remove(treeNode);
                   }
                } else {
                   remove(treeNode);
                }
            }
        }

        public synchronized void changeDisplayableStatus(Project project, Displayable dispObject, int newStatus) {
            // The Displayable must already be in the model for this same Project instance.
            // Otherwise treeNode is null and the next line fails.
            final FilterableTreeNode treeNode = findNodeForDisplayable( _rootNode, project, dispObject);
            DisplayableTreeCellData cellData = (DisplayableTreeCellData)treeNode.getUserObject();
            // Unlike changeURLStatus, the parent's status is not re-derived here.
            cellData.setStatus(newStatus);
            Runnable runnable = new Runnable() {
                public void run() {
                    nodeChanged(treeNode);
                }
            };
           executeRunnable(runnable);
            
        }

        private synchronized FilterableTreeNode findNodeForURL(FilterableTreeNode node, Project project, URL url) {
            node = node != null ? node : _rootNode;
            FilterableTreeNode foundNode = null;
            Object dataObject = node.getUserObject();

            // The leaf test uses the backing children, so URLs hidden from the displayed tree are
            // found here. findStatusForURL tests getChildCount() instead. The first match in
            // depth-first order wins, and Projects compare by identity.
            if (node.getBackingChildrenCount() == 0 &&
                dataObject instanceof TreeCellData) {
                // Does it own this URL?
                TreeCellData cellData = (TreeCellData)dataObject;
                if(cellData.getProject() == project && URLFileSystem.equals(cellData.getURL(), url)) {
                   foundNode = node;
                }
            }

            if(foundNode == null && node.getBackingChildrenCount() > 0) {
              //Make a recursive call since it is not the current node or the node is not a leaf node.
              for (Enumeration e = node.getBackingChildren();
                     e.hasMoreElements() && foundNode == null; ) {
                    FilterableTreeNode n =
                        (FilterableTreeNode) e.nextElement();
                    foundNode = findNodeForURL(n, project, url);
              }
            }

            return foundNode;
        }



        /**
         * Changes the status of the node holding the given Project and URL,
         * fires a nodeChanged() event for it and derives the status of its parent.
         *
         * @param project
         * @param url
         * @param newStatus
         */
        public synchronized void changeURLStatus(Project project, URL url, int newStatus) {
            final FilterableTreeNode treeNode = findNodeForURL(null, project, url);
            // A URL that is not in the model for this Project instance is ignored without notice.
            if(treeNode != null) {
                Object dataObject = treeNode.getUserObject();
                TreeCellData cellData = (TreeCellData)dataObject;
                // Overriding status of this one URL
                cellData.setStatus(newStatus);
                Runnable runnable = new Runnable() {
                    public void run() {
                        nodeChanged(treeNode);
                        // This runs after the node's own event and re-derives only the direct
                        // parent. Grandparents and higher keep their status.
                        deriveParentStatus(treeNode);
                    }
                };
                // The status is set at once on the calling thread. The events and the parent
                // derivation may run later on the event dispatch thread.
                executeRunnable(runnable);
            }
        }


        /**
         * Sets the status of the node's parent to the most severe status
         * of the parent's children and fires a nodeChanged() event for it.
         *
         * @param node the node whose parent status is derived.
         * @see #changeURLStatus(oracle.ide.model.Project, java.net.URL, int) for usage of this method.
         */
        private synchronized void deriveParentStatus(FilterableTreeNode node) {
            FilterableTreeNode parentNode = node.getBackingParent();
            Object parentUserObject = parentNode.getUserObject();
            if(parentUserObject instanceof TreeCellData) {
                int maxSeverity = -1; // Need to make sure that one of the matches is picked up.
                // Find the most severe out of all this parent's child nodes, but not for the root
                if(parentNode != null && parentNode != getRoot()) {
                    Enumeration children = parentNode.getBackingChildren();
                    while(children.hasMoreElements()) {
                        FilterableTreeNode child = (FilterableTreeNode)children.nextElement();
                        if(child.getUserObject() instanceof TreeCellData) {
                            int childStatus = ((TreeCellData)child.getUserObject()).getStatus();
                            // The backing list is walked, so hidden children count too. Example:
                            // children at 1, 4 and 2 give the parent 4, and this replaces the
                            // parent's previous status even when that was higher.
                            maxSeverity = Math.max(maxSeverity, childStatus);
                        }
                    }
                }
                ((TreeCellData)parentUserObject).setStatus(maxSeverity);
                    Runnable runnable = new Runnable() {
                        public void run() {
                            nodeChanged(parentNode);
                        }
                    };
                executeRunnable(runnable);
            }
        }

        public synchronized Pair getDisplayableStatusPairForURL(Project project, URL url) {
            Pair retval = null;
            FilterableTreeNode parent = null;
            FilterableTreeNode node = findNodeForURL(null, project, url);
            if(node != null) {
                
                // Walk up to the top-level node below the root.
                while(node.getBackingParent() != null && node.getBackingParent() != _rootNode) {
                    parent = node.getBackingParent();
                    node = parent;
                }
            
                // This cast requires the URL to sit below at least one Displayable node. A URL
                // leaf placed directly under the root holds URLTreeCellData instead.
                DisplayableTreeCellData cellData = (DisplayableTreeCellData)node.getUserObject();                
                retval = new Pair(cellData.getDisplayable(), cellData.getStatus());
            }

            return retval;
        }


    }

}
