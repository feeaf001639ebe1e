// Stand-in for the host IDE's class of the same name: a plain header renderer.
package oracle.javatools.ui.table;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class GenericTableHeaderRenderer extends DefaultTableCellRenderer {
  public GenericTableHeaderRenderer() {
    setHorizontalAlignment(SwingConstants.LEADING);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
  }
}
