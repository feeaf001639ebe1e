/*
 * Keeps a read-only table of URLs, one row per URL holding its status, the URL and its project, in
 * that column order. addURL appends rows and reset clears them all. Every lookup scans all rows,
 * matching the project by identity and the URL by its external form. changeURLStatus locks on the
 * row sorter, if one was set, while it rewrites a status cell.
 */
package oracle.ide.appoverview;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;

import oracle.ide.category.OverviewDataModel;
import oracle.ide.category.OverviewURLDataModel;
import oracle.ide.model.Project;

/**
 *  DefaultTableModel subclass implementing the OverviewDataModel interface.
 *
 **/

 public class OverviewDefaultTableModel extends DefaultTableModel implements OverviewDataModel,
                                                                             OverviewURLDataModel{
    /**
     * Used only as a lock object in changeURLStatus; it stays null until setRowSorter is called,
     * and then no locking happens.
     */
    private RowSorter _rowSorter;

    public OverviewDefaultTableModel() {
        // Starts with the three column names from createColumnNameVector and zero rows.
        super(createColumnNameVector(), 0);
    }


    /**
     * Table model's required method
     */
    public Class getColumnClass(int columnIndex) {
        // Index 0 is the status, 1 the URL and 2 the project, matching the row order built in
        // addURL; any other index reports String.
        switch (columnIndex) {
        case 0:
            return Integer.class;
        case 1:
            return URL.class;
        case 2:
            return Project.class;
        default:
            return String.class;
        }
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public void setRowSorter(RowSorter startSorter) {
        _rowSorter = startSorter;
    }


    /**
     * Remove all urls from model so that there are no stale entries left around.
     */
    public void reset() {
        // The data vector is cleared directly, so listeners must be told with fireTableDataChanged
        // or views would keep the old row count.
        getDataVector().clear();
        fireTableDataChanged();
    }

    /* ================================================================
     *
     * below is OverviewURLDataModel
     *
     * ==============================================================*/

    public int getURLCount(int type) {
        int retval = 0;
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Integer status = (Integer)getValueAt(i, 0);
            // Unboxes the status cell, so a row with a null status throws here; for statuses 1, 2,
            // 1 and type 1 the count is 2.
            if (status.intValue() == type) {
                retval++;
            }
        }
        return retval;
    }

    public int getURLCount() {
        // Counts every row, whatever its status or project.
        return getDataVector().size();
    }

    public void removeURL(Project project, URL url) {
        int deleteRow = findRow(project, url);
        // Only the first matching row is removed, so a URL added twice for one project leaves one
        // row behind.
        if (deleteRow != -1) {
            removeRow(deleteRow);
        }
    }

    public Integer getURLStatus(Project project, URL url) {
        Integer foundStatus = null;
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // The project matches by identity and the URL by external form, as in findRow;
            // returns null when no row matches.
            if (getValueAt(i, 2) == project &&
                url.toExternalForm().equals(((URL)getValueAt(i, 1)).toExternalForm())) {
                foundStatus = (Integer)getValueAt(i, 0);
                break;
            }
        }
        return foundStatus;
    }

    public List<URL> getAllURLs(Project project) {
        List<URL> list = new ArrayList<URL>();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // A null project selects the rows of all projects.
            if (project == null || getValueAt(i, 2) == project) {
                list.add((URL)getValueAt(i, 1));
            }
        }
        if (list.size() > 0) {
            return list;
        }
        else {
            // The empty result is Collections.emptyList, which is immutable, so callers cannot add
            // to it.
            return Collections.emptyList();
        }
    }

    public List<URL> getURLs(Project project, int type) {
        List<URL> urlList = new ArrayList<URL>();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // Identity comparison means a null project matches only rows whose project is null,
            // unlike in getAllURLs.
            if (getValueAt(i, 2) == project) {
                Integer statusInteger = (Integer)getValueAt(i, 0);
                if (statusInteger.intValue() == type) {
                    urlList.add((URL)getValueAt(i, 1));
                }
            }
        }
        if (urlList.size() > 0) {
            return urlList;
        }
        else {
            return Collections.emptyList();
        }
    }

    public void changeURLStatus(Project project, URL url, int newStatus) {
        if (_rowSorter != null) {
            // Holding the sorter's monitor makes the update wait for other code that synchronizes
            // on the same sorter.
            synchronized (_rowSorter) {
                changeURLStatusImpl(project, url, newStatus);
            }
        }
        else {
            changeURLStatusImpl(project, url, newStatus);
        }
    }

    private void changeURLStatusImpl(Project project, URL url, int newStatus) {
        int updateRow = findRow(project, url);
        if (updateRow != -1) {
            // newStatus is boxed to an Integer, and setValueAt notifies listeners of the changed
            // cell.
            setValueAt(newStatus, updateRow, 0);
        }
    }

    /* ================================================================
     *
     * following is just utility methods related to the above
     *
     * ==============================================================*/


    public boolean hasContent() {
        return getDataVector().size() > 0;
    }


    /**
     * Add a URL to our List of URLs.
     *
     * @param project ide Project to which this URL belongs
     * @param url a single URL
     * @param type Status of this URL
     */
    public void addURL(Project project, URL url, int type) {
        // The element order must match the column classes, or the casts in the lookup methods
        // throw ClassCastException.
        Vector row = new Vector(3);
        row.add(Integer.valueOf(type));
        row.add(url);
        row.add(project);
        addRow(row);
    }

    private static Vector createColumnNameVector() {
        Vector columnNameVector = new Vector(3);
        columnNameVector.add("Status");
        columnNameVector.add("Object");
        columnNameVector.add("Project");
        return columnNameVector;
    }

    private int findRow(Project project, URL url) {
        int row = -1;
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // Returns the index of the first row with the identical project and equal
            // external-form URL, or -1 when none matches.
            if (getValueAt(i, 2) == project) {
                URL url2 = (URL)getValueAt(i, 1);
                if (url.toExternalForm().equals(url2.toExternalForm())) {
                    row = i;
                    break;
                }
            }
        }
        return row;
    }
}
