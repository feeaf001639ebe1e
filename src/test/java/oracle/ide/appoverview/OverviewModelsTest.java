/*
 * Exercises the two overview data models directly. The flat table model is checked for per-project
 * lookups, status counts and removal. The tree-table model is checked for a composite status that
 * follows its files, for resets seen by an open view, and for changes made while the event thread
 * is busy. The helpers build lightweight projects and composites from fixed file URLs without a
 * workspace.
 */
package oracle.ide.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.model.Element;
import oracle.ide.model.Project;

import org.junit.Test;

import sample.overview.Folder;

public class OverviewModelsTest {
  /**
   * Only the URL is set, so the project is known by its .jpr path alone.
   */
  static Project project(String path) throws Exception {
    Project p = new Project();
    p.setURL(new URL("file:" + path));
    return p;
  }

  /** A composite row for the tree-table model. */
  static Element element(String label) {
    return new Folder(new File("/w/A/" + label), label);
  }

  @Test
  public void tableModelAddsChangesQueriesAndRemovesFiles() throws Exception {
    Project p1 = project("/w/A/A.jpr");
    Project p2 = project("/w/B/B.jpr");
    URL a = new URL("file:/w/A/a.txt");
    URL b = new URL("file:/w/A/b.txt");
    URL c = new URL("file:/w/B/c.txt");
    OverviewDefaultTableModel model = new OverviewDefaultTableModel();
    model.addURL(p1, a, 1);
    model.addURL(p1, b, 1);
    model.addURL(p2, c, 1);

    // another URL instance of the same file finds the row
    model.changeURLStatus(p1, new URL(a.toExternalForm()), 4);
    // p2 holds no row for a.txt; the assertions below show that p1's row keeps status 4 and that
    // p2 has no file at 4.
    model.changeURLStatus(p2, a, 5);
    assertEquals(Integer.valueOf(4), model.getURLStatus(p1, a));
    assertEquals(Integer.valueOf(4), model.getURLStatus(p1, new URL(a.toExternalForm())));
    assertEquals(Arrays.asList(a), model.getURLs(p1, 4));
    assertEquals(Collections.emptyList(), model.getURLs(p2, 4));
    // After the changes, one file is at 4 while b and c stay at 1, giving counts 1 and 2.
    // getAllURLs(null) spans every project in insertion order.
    assertEquals(1, model.getURLCount(4));
    assertEquals(2, model.getURLCount(1));
    assertEquals(Arrays.asList(a, b, c), model.getAllURLs(null));

    // Removal matches an equal URL, not the same instance. After it, b is p1's only file and two
    // rows remain overall.
    model.removeURL(p1, new URL(a.toExternalForm()));
    assertEquals(Arrays.asList(b), model.getAllURLs(p1));
    assertNull(model.getURLStatus(p1, a));
    assertEquals(2, model.getURLCount());

    // a sorted table drops its rows when the model is reset
    JTable table = new JTable(model);
    table.setAutoCreateRowSorter(true);
    // Sorting is turned on before the reset, so the row count is read through the sorter's view.
    table.getRowSorter().toggleSortOrder(0);
    model.reset();
    assertEquals(0, table.getRowCount());
  }

  @Test
  public void treeTableModelDerivesCompositeStatusFromItsFiles() throws Exception {
    final Project p = project("/w/A/A.jpr");
    final URL a = new URL("file:/w/A/src/a.txt");
    final URL b = new URL("file:/w/A/src/b.txt");
    final Element src = element("src");
    final OverviewDefaultTreeTableModel model = new OverviewDefaultTreeTableModel();
    assertEquals(0, model.getURLCount());
    assertEquals(0, model.getURLCount(1));
    // invokeAndWait makes sure every change has reached the tree before the reads below.
    SwingUtilities.invokeAndWait(() -> {
      model.addDisplayable(p, src, 1, null);
      model.addURLToDisplayable(p, a, 1, src);
      model.addURLToDisplayable(p, b, 1, src);
      model.changeURLStatus(p, a, 4);
      model.changeURLStatus(p, b, 2);
    });
    Object srcNode = model.getChild(model.getRoot(), 0);
    assertEquals(src, model.getValueAt(srcNode, 1));
    // Column 0 of a composite is the highest status among its files: a at 4 and b at 2 give 4.
    // Column 1 holds the element, and column 2 of a file row holds its project.
    assertEquals(4, model.getValueAt(srcNode, 0));
    assertEquals(p, model.getValueAt(model.getChild(srcNode, 0), 2));
    assertEquals(4, model.getHighestSeverity(p, Arrays.asList(a, b)));
    assertEquals(Arrays.asList(a, b), model.getURLsForDisplayable(p, src));

    SwingUtilities.invokeAndWait(() -> {
      // The composite's status goes to 6 once a is at 6 and b is gone, following the larger value.
      model.changeURLStatus(p, a, 6);
      model.removeURL(p, b);
    });
    assertEquals(6, model.getValueAt(srcNode, 0));
    assertEquals(6, model.getHighestSeverity(p, Arrays.asList(a)));
    assertEquals(Arrays.asList(a), model.getAllURLs(p));

    SwingUtilities.invokeAndWait(() -> {
      // Removing the last composite leaves the model with no content.
      model.removeDisplayable(p, src);
    });
    assertFalse(model.hasContent());

    // a view of the model follows it onto the new tree after a reset
    JTree view = new JTree(model);
    model.reset();
    assertEquals(model.getRoot(), view.getPathForRow(0).getLastPathComponent());
  }

  @Test
  public void changesFromAGatheringThreadReachTheViewInStep() throws Exception {
    final Project p = project("/w/A/A.jpr");
    final Element a = element("a");
    final Element b = element("b");
    final OverviewDefaultTreeTableModel model = new OverviewDefaultTreeTableModel();
    // A one-element array lets the lambda hand the tree back to the test thread.
    final JTree[] view = {null};
    SwingUtilities.invokeAndWait(() -> {
      model.addDisplayable(p, element("web"), 1, null);
      view[0] = new JTree(model);
    });
    // the event thread is busy while this (gathering) thread adds a and b and removes a
    final CountDownLatch done = new CountDownLatch(1);
    // Blocks the event thread on the latch, so whatever the three calls below queue cannot run
    // until countDown.
    SwingUtilities.invokeLater(() -> {
      try {
        done.await(1, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    });
    // Runs on the test thread while the event thread is still blocked.
    model.addDisplayable(p, a, 1, null);
    model.addDisplayable(p, b, 1, null);
    model.removeDisplayable(p, a);
    done.countDown();
    // An empty task runs only after the blocked task and everything queued before it, so the view
    // has caught up when this returns.
    SwingUtilities.invokeAndWait(() -> { });
    // Rows are the root, web and b: a was added and removed before the view handled either change,
    // and b follows web at row 2.
    assertEquals(3, view[0].getRowCount());
    assertEquals(b, model.getValueAt(view[0].getPathForRow(2).getLastPathComponent(), 1));
  }
}
