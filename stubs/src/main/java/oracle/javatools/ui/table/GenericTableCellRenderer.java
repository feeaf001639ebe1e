// Stand-in for the host IDE's class of the same name: delegates to the renderer it wraps.
package oracle.javatools.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class GenericTableCellRenderer implements TableCellRenderer {
  private final TableCellRenderer _renderer;

  public GenericTableCellRenderer(TableCellRenderer renderer) {
    _renderer = renderer;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                 boolean focus, int row, int column) {
    return _renderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
  }
}
