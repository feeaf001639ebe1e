/*
 * Shows a category as a flat, sortable table whose model columns are status (0), file URL (1) and
 * Project (2). createUIComponent builds a GenericTable over the lazily created data model and
 * installs a synchronized row sorter that orders the file column by file name. It then hands that
 * sorter to the data model when the model accepts one. handleEdit and handleDelete both turn the
 * selected view row into a fresh Context through createEditDeleteContext. They then either open
 * the file in an editor or run the remove-from-disk action, but only when that context has a
 * selection.
 */
package oracle.ide.appoverview;

import java.awt.Component;
import java.net.URL;
import java.util.Comparator;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.ide.Context;
import oracle.ide.appoverview.res.AppOverviewExtension;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.ui.table.GenericTable;
import oracle.javatools.ui.table.GenericTableCellRenderer;

public class DefaultTableCategoryHandler extends CategoryHandler {
    /**
     * Created by the first getDataModel call and then returned to every caller, so all tables
     * built by createUIComponent read the same model.
     */
    private oracle.ide.category.OverviewDataModel _dataModel;

    public DefaultTableCategoryHandler() {
    }

    @Override
    public oracle.ide.category.OverviewDataModel getDataModel() {
        if (_dataModel == null) {
            _dataModel = new OverviewDefaultTableModel(); 
        }
        return(_dataModel);
    }

    /**
     * Returns a new column model on each call, mapping to model indexes 0, 1 and 2. Only the
     * status column is width-limited, preferring 58 pixels and capped at 90.
     */
    public TableColumnModel getTableColumnModel() {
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

    /**
     * Each call creates a new table and sorter, but they all sit on the single shared data model.
     */
    public Component createUIComponent() {
        TableModel tableModel = (TableModel)getDataModel();
        
        GenericTable table = new GenericTable(tableModel);
        table.setColumnSelectorAvailable(true);

        table.setRowSorter(new MyTableRowSorter(tableModel));
        // The sorter is read back from the table and configured only if it is a DefaultRowSorter,
        // which MyTableRowSorter is through TableRowSorter. Sorting is kept current on model
        // updates, and the file column gets the name comparator.
        RowSorter rowSorter = table.getRowSorter();
        if (rowSorter instanceof DefaultRowSorter) {
            ((DefaultRowSorter)rowSorter).setSortsOnUpdates(true);
            ((DefaultRowSorter)rowSorter).setComparator(1, new MyURLComparator());
        }
        // Passes the sorter to the data model only when the model is an OverviewDefaultTableModel;
        // other models never receive it.
        if (getDataModel() instanceof OverviewDefaultTableModel) {
            ((OverviewDefaultTableModel)getDataModel()).setRowSorter(rowSorter);    
        }

        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The fresh column model gets custom renderers for the status and file columns; the
        // project column keeps the table's default rendering.
        TableColumnModel tcm = getTableColumnModel();

        TableColumn tc = tcm.getColumn(0);
        tc.setCellRenderer(new GenericTableCellRenderer(new StatusCellRenderer()));
        
        tc = tcm.getColumn(1);
        tc.setCellRenderer(new GenericTableCellRenderer(new ObjectCellRenderer()));

        table.setColumnModel(tcm);
        table.setShowGrid(true);

        table.setRowHeight(17);
        return (table);
    }

    /**
     * Both commands report enabled for every row, including no selection. Each handler then skips
     * its action when the built context has no selection.
     */
    @Override
    public boolean isEditEnabled(JTable table, int selectedRow) {
        return(true);
    }
    @Override
    public boolean isDeleteEnabled(JTable table, int selectedRow) {
        return(true);
    }
    
    @Override
    public void handleEdit(JTable table,
                           int selectedRow,
                           Context context) {
        // With no selection (-1) the context carries no element, so no editor opens. Failures
        // while opening the editor are reported.
        Context commandContext = createEditDeleteContext(table, selectedRow, context);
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
     * Builds a context holding the workspace plus, for a selected row, its project and file node.
     * The view index must be converted to a model index because sorting reorders rows; for
     * example, view row 0 may be model row 4 after sorting by file name. If the node lookup
     * throws, the error is printed and the project and selection are left unset.
     */
    private static Context createEditDeleteContext(JTable table,
                                                   int selectedRow,
                                                   Context context) {
        // Create a context that isn't reliant on the appOverviewContext
        Context commandContext = new Context();
        commandContext.setWorkspace(context.getWorkspace());
        if (selectedRow != -1) {
            int realRow = table.convertRowIndexToModel(selectedRow);
            TableModel tableModel = table.getModel();
            // For now, just grab the FILE column node
            URL url = (URL)tableModel.getValueAt(realRow, 1);
            Project project = (Project)tableModel.getValueAt(realRow, 2);
            try {
                Node node = NodeFactory.findOrCreate(url);
                commandContext.setProject(project);
                commandContext.setSelection(new Element[] {node});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return (commandContext);
    }
    
    @Override
    public void handleDelete(JTable table,
                             int selectedRow,
                             Context context) {
        Context commandContext = createEditDeleteContext(table, selectedRow, context);
        // Removes the selected file from disk through the IDE action. Failures are reported.
        IdeAction deleteAction = IdeActions.getFileRemoveFromDiskAction();
        if (commandContext.getSelection().length > 0) {
            try {
                deleteAction.performAction(commandContext);
            } catch (Exception ex) {
                FeedbackManager.getFeedbackManager().reportException(ex);
            }
        }
    }

    /**
     * Orders the file column by the strings URLFileSystem.getFileName returns rather than by the
     * full URL text. Any pair that is not two URLs compares as equal (0).
     */
    private static class MyURLComparator implements Comparator {
        public MyURLComparator() {
            super();
        }
        public int compare(Object o1, Object o2) {
            if (o1 instanceof URL &&
                o2 instanceof URL) {
                String s1 = URLFileSystem.getFileName((URL)o1);
                String s2 = URLFileSystem.getFileName((URL)o2);
                return(s1.compareTo(s2));
            }
            return(0);
        }
        
    }

    /**
     * <code>TableRowSorter</code> whose conversion, update and sort
     * operations are synchronized on the sorter.
     */
    private static final class MyTableRowSorter extends TableRowSorter {
        public MyTableRowSorter(TableModel model) {
            super(model);
        }
        @Override
        public int convertRowIndexToModel(int index) {
            // Each override holds the sorter's monitor around the superclass call. As a result,
            // index conversion cannot run while another thread is inside sort or an update method
            // of the same sorter.
            synchronized (this) {
                return super.convertRowIndexToModel(index);
            }
        }

        @Override
        public int convertRowIndexToView(int index) {
            synchronized (this) {
                return super.convertRowIndexToView(index);
            }
        }
        
        @Override
        public void modelStructureChanged() {
            synchronized (this) {
                super.modelStructureChanged();
            }
        }
        @Override
        public void allRowsChanged() {
            synchronized (this) {
                super.allRowsChanged();
            }
        }

        @Override
        public void rowsInserted(int firstRow, int endRow) {
            synchronized (this) {
                super.rowsInserted(firstRow, endRow);
            }
        }

        @Override
        public void rowsDeleted(int firstRow, int endRow) {
            synchronized (this) {
                super.rowsDeleted(firstRow, endRow);
            }
        }

        @Override
        public void rowsUpdated(int firstRow, int endRow) {
            synchronized (this) {
                super.rowsUpdated(firstRow, endRow);
            }
        }

        @Override
        public void rowsUpdated(int firstRow, int endRow, int column) {
            synchronized (this) {
                super.rowsUpdated(firstRow, endRow, column);
            }
        }

        @Override
        public void sort() {
            synchronized (this) {
                super.sort();
            }
        }
    }
}
