// Stand-in for the host IDE's class of the same name: a table's title and its buttons, with edit
// and delete buttons bound to the default actions.
package oracle.javatools.ui.table;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TableToolbar extends JPanel {
  private final JLabel _label = new JLabel();
  private final JPanel _controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
  private final JButton _edit = new JButton("Edit");
  private final JButton _delete = new JButton("Delete");

  public TableToolbar(JTable table, String label) {
    super(new java.awt.BorderLayout());
    _label.setText(label);
    add(_label, java.awt.BorderLayout.WEST);
    add(_controls, java.awt.BorderLayout.EAST);
    _edit.setVisible(false);
    _delete.setVisible(false);
    _controls.add(_edit);
    _controls.add(_delete);
  }

  public String getLabel() {
    return _label.getText();
  }

  public void setLabel(String label) {
    _label.setText(label);
  }

  public void addActionControl(JComponent control) {
    _controls.add(control);
  }

  public void setEditVisible(boolean visible) {
    _edit.setVisible(visible);
  }

  public void setDefaultEditAction(Action action) {
    _edit.setAction(action);
    _edit.setText("Edit");
  }

  public void setDeleteVisible(boolean visible) {
    _delete.setVisible(visible);
  }

  public void setDeleteEnabled(boolean enabled) {
    _delete.setEnabled(enabled);
  }

  public void setDefaultDeleteAction(Action action) {
    _delete.setAction(action);
    _delete.setText("Delete");
  }

  public JButton getEditButton() {
    return _edit;
  }

  public JButton getDeleteButton() {
    return _delete;
  }
}
