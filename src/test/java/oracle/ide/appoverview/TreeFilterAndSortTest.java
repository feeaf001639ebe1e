package oracle.ide.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import oracle.ide.controls.JFastTreeTable;
import oracle.ide.model.Element;
import oracle.ide.model.Project;

import org.junit.Test;

/**
 * Tests filtering and sorting on the tree side of the overview: single nodes of the tree-table
 * model, the sorter that a tree-table handler installs, and the user's expansion state when the
 * tree is sorted again. The sample model holds two composites, web with one file at 2 and src with
 * b.txt at 4 and a.txt at 2, added in that order. FilterableTreeNode.sort takes a sort key, a row
 * filter and the tree model. Every tree change runs on the event thread.
 */
public class TreeFilterAndSortTest {
  /**
   * Accepts a row only when column 0, the status, equals Integer 4; any other value or null is
   * rejected.
   */
  private static final RowFilter<Object, Object> WARNINGS = new RowFilter<Object, Object>() {
    public boolean include(Entry<?, ?> entry) {
      return Integer.valueOf(4).equals(entry.getValue(0));
    }
  };

  /**
   * Lists only the children that are currently visible, in their current order, so filtered nodes
   * do not appear.
   */
  private static List<String> labels(TreeNode parent) {
    List<String> labels = new ArrayList<String>();
    for (int i = 0; i < parent.getChildCount(); i++) {
      labels.add(parent.getChildAt(i).toString());
    }
    return labels;
  }

  /**
   * web goes in before src, and b.txt before a.txt, so the order of insertion differs from the
   * name order that the sort tests expect.
   */
  private static OverviewDefaultTreeTableModel sample(final Project p) throws Exception {
    final OverviewDefaultTreeTableModel model = new OverviewDefaultTreeTableModel();
    final Element web = OverviewModelsTest.element("web");
    final Element src = OverviewModelsTest.element("src");
    SwingUtilities.invokeAndWait(() -> {
      try {
        model.addDisplayable(p, web, 2, null);
        model.addDisplayable(p, src, 1, null);
        model.addURLToDisplayable(p, new URL("file:/w/A/web/index.html"), 2, web);
        model.addURLToDisplayable(p, new URL("file:/w/A/src/b.txt"), 4, src);
        model.addURLToDisplayable(p, new URL("file:/w/A/src/a.txt"), 2, src);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    return model;
  }

  @Test
  public void nodesHideWhatTheFilterRejectsAndSortTheirChildren() throws Exception {
    Project p = OverviewModelsTest.project("/w/A/A.jpr");
    final OverviewDefaultTreeTableModel model = sample(p);
    final FilterableTreeNode root = (FilterableTreeNode) model.getRoot();
    final FilterableTreeModel tree = (FilterableTreeModel) model.getTreeModel();
    // src is at index 1 because insertion order holds until a sort.
    final FilterableTreeNode src = (FilterableTreeNode) root.getChildAt(1);

    // With a null sort key the order stays as it is and only the filter applies.
    SwingUtilities.invokeAndWait(() -> root.sort(null, WARNINGS, tree));
    // a composite with no file left is hidden; the others keep only the matching files
    assertEquals(1, root.getChildCount());
    assertEquals(src, root.getChildAt(0));
    assertEquals(1, src.getChildCount());
    // The backing count still includes a.txt, which the filter rejected, so filtering hides a node
    // without removing it.
    assertEquals(2, src.getBackingChildrenCount());

    // A null filter brings back every hidden node.
    SwingUtilities.invokeAndWait(() -> root.sort(null, null, tree));
    assertEquals(2, root.getChildCount());
    assertEquals(2, src.getChildCount());

    // Column 1 is the file, so ascending gives a.txt before b.txt. Column 0 descending then puts
    // b.txt at status 4 before a.txt at 2.
    SwingUtilities.invokeAndWait(() -> src.sort(new RowSorter.SortKey(1, SortOrder.ASCENDING), null, tree));
    assertEquals("[a.txt, b.txt]", labels(src).toString());
    SwingUtilities.invokeAndWait(() -> src.sort(new RowSorter.SortKey(0, SortOrder.DESCENDING), null, tree));
    assertEquals("[b.txt, a.txt]", labels(src).toString());
  }

  @Test
  public void sorterTogglesTheColumnOverEveryLevelOfTheTree() throws Exception {
    Project p = OverviewModelsTest.project("/w/A/A.jpr");
    final DefaultTreeTableCategoryHandler handler = new DefaultTreeTableCategoryHandler();
    final OverviewDefaultTreeTableModel model = (OverviewDefaultTreeTableModel) handler.getDataModel();
    final FilterableTreeNode root = (FilterableTreeNode) model.getRoot();
    final JFastTreeTable table = (JFastTreeTable) handler.createUIComponent();
    // The handler's table uses a FilteredTreeTableSorter, which carries its sort keys and filter
    // down every level of the tree.
    final FilteredTreeTableSorter<?> sorter = (FilteredTreeTableSorter<?>) table.getRowSorter();
    FilterableTreeNode[] added = {null};
    SwingUtilities.invokeAndWait(() -> {
      model.addDisplayable(p, OverviewModelsTest.element("web"), 2, null);
      model.addDisplayable(p, OverviewModelsTest.element("src"), 1, null);
      model.addDisplayable(p, OverviewModelsTest.element("lib"), 1, null);
      // Taken in the same task, so this is the src composite at index 1 before any sort moves it.
      added[0] = (FilterableTreeNode) root.getChildAt(1);
      try {
        model.addURLToDisplayable(p, new URL("file:/w/A/src/b.txt"), 4, (Element) model.getValueAt(added[0], 1));
        model.addURLToDisplayable(p, new URL("file:/w/A/src/a.txt"), 2, (Element) model.getValueAt(added[0], 1));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });

    // A single toggle sorts column 1 ascending at both levels: composites by label and src's files
    // by name.
    SwingUtilities.invokeAndWait(() -> sorter.toggleSortOrder(1));
    assertEquals("[lib, src, web]", labels(root).toString());
    assertEquals("[a.txt, b.txt]", labels(added[0]).toString());
    SwingUtilities.invokeAndWait(() -> sorter.toggleSortOrder(1));
    assertEquals(SortOrder.DESCENDING, sorter.getSortKeys().get(0).getSortOrder());
    assertEquals("[web, src, lib]", labels(root).toString());
    assertEquals("[b.txt, a.txt]", labels(added[0]).toString());

    // the table shows the tree's visible rows
    assertEquals(3, table.getRowCount());
    SwingUtilities.invokeAndWait(() -> sorter.setRowFilter(WARNINGS));
    // Only src holds a file at 4, so web, whose only file is at 2, and lib, which has no files,
    // are both hidden.
    assertEquals("[src]", labels(root).toString());
  }

  @Test
  public void aNodeTheUserCollapsedStaysClosedWhenTheTreeIsResorted() throws Exception {
    Project p = OverviewModelsTest.project("/w/A/A.jpr");
    final DefaultTreeTableCategoryHandler handler = new DefaultTreeTableCategoryHandler();
    final OverviewDefaultTreeTableModel model = (OverviewDefaultTreeTableModel) handler.getDataModel();
    final JFastTreeTable table = (JFastTreeTable) handler.createUIComponent();
    final JTree tree = table.getTree();
    SwingUtilities.invokeAndWait(() -> {
      Element web = OverviewModelsTest.element("web");
      Element pages = OverviewModelsTest.element("pages");
      model.addDisplayable(p, web, 2, null);
      model.addDisplayable(p, pages, 2, web);
      try {
        model.addURLToDisplayable(p, new URL("file:/w/A/web/pages/index.html"), 2, pages);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      // Opens web and then pages inside it, then closes web. Sorting afterwards must not reopen
      // web even though its child was left expanded.
      tree.expandRow(0);
      tree.expandRow(1);
      tree.collapseRow(0);
      table.getRowSorter().toggleSortOrder(1);
    });
    assertTrue(tree.isCollapsed(0));
    // A single row means web alone is shown, with pages still hidden under it.
    assertEquals(1, table.getRowCount());
  }
}
