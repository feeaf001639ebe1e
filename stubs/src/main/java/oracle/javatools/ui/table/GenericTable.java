// Stand-in for the host IDE's class of the same name: a JTable (no column selector here).
package oracle.javatools.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class GenericTable extends JTable {
  public GenericTable(TableModel model) {
    super(model);
  }

  public void setColumnSelectorAvailable(boolean available) {
  }
}
