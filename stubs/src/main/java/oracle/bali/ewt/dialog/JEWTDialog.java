// Stand-in for the host IDE's class of the same name: a modal dialog with OK and Cancel.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JEWTDialog {
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;

  private final JDialog _dialog;
  private final JButton _ok = new JButton("OK");
  private final JButton _cancel = new JButton("Cancel");
  private boolean _result;

  private JEWTDialog(Component parent, String title, int buttons) {
    Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    _dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
    JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttons & BUTTON_OK) != 0) {
      south.add(_ok);
    }
    if ((buttons & BUTTON_CANCEL) != 0) {
      south.add(_cancel);
    }
    _ok.addActionListener(e -> close(true));
    _cancel.addActionListener(e -> close(false));
    _dialog.getContentPane().add(south, BorderLayout.SOUTH);
  }

  public static JEWTDialog createDialog(Component parent, String title, int buttons) {
    return new JEWTDialog(parent, title, buttons);
  }

  public void setContent(JPanel content) {
    _dialog.getContentPane().add(content, BorderLayout.CENTER);
  }

  public void setDefaultButton(int button) {
    _dialog.getRootPane().setDefaultButton(button == BUTTON_OK ? _ok : _cancel);
  }

  private void close(boolean result) {
    _result = result;
    _dialog.dispose();
  }

  /** Shows the dialog until it is closed; true for OK. */
  public boolean runDialog() {
    _result = false;
    _dialog.pack();
    _dialog.setLocationRelativeTo(_dialog.getOwner());
    _dialog.setVisible(true);
    return _result;
  }
}
