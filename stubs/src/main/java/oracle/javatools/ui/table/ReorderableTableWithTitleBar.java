// Stand-in for the host IDE's class of the same name: the table's toolbar above the scrolled table.
package oracle.javatools.ui.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ReorderableTableWithTitleBar extends JPanel {
  public ReorderableTableWithTitleBar(JTable table, JScrollPane scrollPane, boolean reorderable, boolean showTitle) {
    super(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
  }

  public void setTableToolbar(TableToolbar toolbar) {
    add(toolbar, BorderLayout.NORTH);
  }
}
