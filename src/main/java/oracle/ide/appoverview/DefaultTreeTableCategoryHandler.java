/*
 * Shows a category as a tree table with a hidden root, so top-level nodes are the first visible
 * rows; status, file and project sit in model columns 0, 1 and 2. The data model and the tree
 * table are each created once under the handler's lock, and later calls return the same instances.
 * Edit and delete are enabled only for rows whose file column holds an Element whose data is a
 * Node. getNodeFromRow makes that check, and createEditDeleteContext reuses it to build the
 * command context before the editor opens or the remove-from-disk action runs.
 */
package oracle.ide.appoverview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.ide.Context;
import oracle.ide.appoverview.res.AppOverviewExtension;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controls.JFastTreeTable;
import oracle.ide.controls.TreeTableModel;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.ui.table.GenericTableCellRenderer;
import oracle.javatools.ui.table.GenericTableHeaderRenderer;

public class DefaultTreeTableCategoryHandler extends CategoryHandler {
    private oracle.ide.category.OverviewDataModel _dataModel;
    /**
     * Built by the first createUIComponent call and returned by every later call, so all callers
     * share one component bound to the one data model.
     */
    private JFastTreeTable _treeTable;

    public DefaultTreeTableCategoryHandler() {
    }

    @Override
    public synchronized oracle.ide.category.OverviewDataModel getDataModel() {
        if (_dataModel == null) {
            _dataModel = new OverviewDefaultTreeTableModel(); 
        }
        return(_dataModel);
    }

    @Override
    public synchronized TableColumnModel getTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();

        // Status Column
        TableColumn tc = new TableColumn(0);
        tc.setHeaderValue(AppOverviewExtension.get("STATUS_COLUMN_HEADER"));
        tc.setPreferredWidth(58);
        tc.setMaxWidth(90);
        tcm.addColumn(tc);

        // File Column
        tc = new TableColumn(1);
        tc.setHeaderValue(AppOverviewExtension.get("FILE_COLUMN_HEADER"));
        tcm.addColumn(tc);

        // Project Column
        tc = new TableColumn(2);
        tc.setHeaderValue(AppOverviewExtension.get("PROJECT_COLUMN_HEADER"));
        tcm.addColumn(tc);

        return (tcm);
    }

    public synchronized Component createUIComponent() {
        if (_treeTable == null) {
            TreeTableModel treeTableModel = (TreeTableModel)getDataModel();
            _treeTable = new JFastTreeTable(treeTableModel);
            _treeTable.setRowSorter(new FilteredTreeTableSorter(_treeTable.getModel(),
                                                                treeTableModel,
                                                                _treeTable.getTree(),
                                                                _treeTable));

            TableColumnModel tcm = getTableColumnModel();

            // Only the status column gets a custom cell renderer here. The other columns rely on
            // the tree table's own renderers and the tree cell renderer set below.
            TableColumn tc = tcm.getColumn(0);
            tc.setCellRenderer(new GenericTableCellRenderer(new StatusCellRenderer()));
            _treeTable.setColumnModel(tcm);
            _treeTable.setShowGrid(true);


            // Hide the root and show handles for the top-level nodes
            _treeTable.getTree().setRootVisible(false);
            _treeTable.getTree().setShowsRootHandles(true);
            _treeTable.getTree().setCellRenderer(new OverviewTreeCellRenderer());
            // Use the generic header renderer
            JTableHeader header = _treeTable.getTableHeader();
            if (header != null) {
                header.setDefaultRenderer(new GenericTableHeaderRenderer());
            }
            
            _treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return (_treeTable);
    }

    @Override
    public boolean isEditEnabled(JTable table, int selectedRow) {
        // Only rows whose element wraps a Node are editable
        return(getNodeFromRow(table, selectedRow) != null);
    }
    @Override
    public boolean isDeleteEnabled(JTable table, int selectedRow) {
        // Only rows whose element wraps a Node are deletable
        return(getNodeFromRow(table, selectedRow) != null);
    }

    /**
     * Converts the view row to a model row, then returns the Node held as data by the Element in
     * the file column. For example, a row whose column 1 holds an Element wrapping a Node yields
     * that Node, while a row holding any non-Element value, or an Element with non-Node data,
     * yields null.
     */
    protected static Node getNodeFromRow(JTable table,
                                         int selectedRow) {
        int realRow = table.convertRowIndexToModel(selectedRow);
        TableModel tableModel = table.getModel();
        // For now, just grab the FILE column node
        Object objectValue = tableModel.getValueAt(realRow, 1);
        if (objectValue instanceof Element) {
            Element element = (Element)objectValue;
            if (element.getData() != null && element.getData() instanceof Node) {
                return((Node)element.getData());
            }
        }
        return(null);
    }

    @Override
    public void handleEdit(JTable table,
                           int selectedRow,
                           Context context) {
        Context commandContext =
            createEditDeleteContext(table, selectedRow, context);
        // Opens an editor only when the context carries a selected node; any exception from
        // opening is reported through the feedback manager.
        if (commandContext.getSelection().length > 0) {
            try {
                OpenEditorOptions openEditorOptions =
                    new OpenEditorOptions(commandContext);
                openEditorOptions.setFlags(8, true);
                EditorManager.getEditorManager().openEditor(openEditorOptions);
            } catch (Exception ex) {
                FeedbackManager.getFeedbackManager().reportException(ex);
            }
        }
    }
    
    /**
     * Sets project and selection only when the row yields a Node; otherwise the context carries
     * just the workspace.
     */
    private static Context createEditDeleteContext(JTable table,
                                                   int selectedRow,
                                                   Context context) {
        // Create a context that isn't reliant on the appOverviewContext
        Context commandContext = new Context();
        commandContext.setWorkspace(context.getWorkspace());
        if (selectedRow != -1) {
            Node node = getNodeFromRow(table, selectedRow);
            if (node != null) {
                // The model index is computed again because getNodeFromRow does not return the
                // index it used.
                int realRow = table.convertRowIndexToModel(selectedRow);
                TableModel tableModel = table.getModel();
                // Project column
                Project project = (Project)tableModel.getValueAt(realRow, 2);
                commandContext.setProject(project);
                commandContext.setSelection(new Element[] {node});
            }
        }
        return (commandContext);
    }
    
    @Override
    public void handleDelete(JTable table,
                             int selectedRow,
                             Context context) {
        Context commandContext =
            createEditDeleteContext(table, selectedRow, context);
        IdeAction deleteAction = IdeActions.getFileRemoveFromDiskAction();
        // Removes the file from disk. Failures are reported.
        if (commandContext.getSelection().length > 0) {
            try {
                deleteAction.performAction(commandContext);
            } catch (Exception ex) {
                FeedbackManager.getFeedbackManager().reportException(ex);
            }
        }
    }

}
