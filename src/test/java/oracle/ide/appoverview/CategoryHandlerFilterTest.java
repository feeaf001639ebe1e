/*
 * Checks that a flat table handler's filter definitions, one type for status and one for projects,
 * select the expected rows when set on the table's sorter, alone or joined with RowFilter's or and
 * and combinators. It also checks that the file column sorts by file name. Three files across two
 * projects give rows with statuses 4, 2 and 4.
 */
package oracle.ide.appoverview;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.RowFilter;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ideimpl.appoverview.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryHandlerFilterTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Looks up a child filter by its display label; an unknown label fails the test at once instead
   * of returning null.
   */
  private static RowFilter filter(FilterTypeDefinition type, String label) {
    for (FilterDefinition f : type.getChildFilters()) {
      if (f.getLabel().equals(label)) {
        return f.getFilter();
      }
    }
    throw new AssertionError("no filter " + label);
  }

  /**
   * Reads one model column in view order: convertRowIndexToModel maps each visible row back
   * through the sorter, so rows the filter hides are skipped and the sorted order is kept.
   */
  private static List<Object> column(JTable table, int column) {
    List<Object> values = new ArrayList<Object>();
    for (int row = 0; row < table.getRowCount(); row++) {
      values.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), column));
    }
    return values;
  }

  @Test
  public void statusAndProjectFiltersSelectRowsOfTheHandlersTable() throws Exception {
    Workspace ws = Fixtures.workspace(tmp.getRoot(), "Filters", "Model/a.txt", "Model/b.txt", "View/c.txt");
    List<Project> projects = new ArrayList<Project>(ws.projects());
    Project model = projects.get(0);
    Project view = projects.get(1);
    DefaultTableCategoryHandler handler = new DefaultTableCategoryHandler();
    OverviewDefaultTableModel data = (OverviewDefaultTableModel) handler.getDataModel();
    data.addURL(model, URLFileSystem.toURL(new File(model.getFolder(), "a.txt")), 4);
    data.addURL(model, URLFileSystem.toURL(new File(model.getFolder(), "b.txt")), 2);
    data.addURL(view, URLFileSystem.toURL(new File(view.getFolder(), "c.txt")), 4);
    JTable table = (JTable) handler.createUIComponent();
    DefaultRowSorter sorter = (DefaultRowSorter) table.getRowSorter();

    List<FilterTypeDefinition> types = handler.getFilterTypeDefinitions(ws);
    assertEquals("Status", types.get(0).getLabel());
    assertEquals(6, types.get(0).getChildFilters().size());
    assertEquals("Project", types.get(1).getLabel());
    // Two project filters, one for each project in the fixture workspace, Model and View.
    assertEquals(2, types.get(1).getChildFilters().size());
    RowFilter warning = filter(types.get(0), "Warning");
    RowFilter ok = filter(types.get(0), "OK");
    RowFilter modelOnly = filter(types.get(1), "Model.jpr");

    sorter.setRowFilter(warning);
    assertEquals("[4, 4]", column(table, 0).toString());
    List<RowFilter<Object, Object>> statuses = new ArrayList<RowFilter<Object, Object>>();
    statuses.add(warning);
    statuses.add(ok);
    List<RowFilter<Object, Object>> both = new ArrayList<RowFilter<Object, Object>>();
    both.add(RowFilter.orFilter(statuses));
    both.add(modelOnly);
    // Warning or OK keeps all three rows by status, and the Model filter then drops c.txt, leaving
    // a.txt at 4 and b.txt at 2 in model order.
    sorter.setRowFilter(RowFilter.andFilter(both));
    assertEquals("[4, 2]", column(table, 0).toString());
    assertEquals("[" + model + ", " + model + "]", column(table, 2).toString());
    sorter.setRowFilter(null);
    assertEquals(3, table.getRowCount());

    // the file column sorts by file name
    sorter.toggleSortOrder(1);
    // A second toggle on the same column turns ascending into descending, so c.txt, the last name
    // in ascending order, comes first.
    sorter.toggleSortOrder(1);
    assertEquals("c.txt", URLFileSystem.getFileName((java.net.URL) column(table, 1).get(0)));
  }
}
