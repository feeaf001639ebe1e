// Stand-in host's status pane ("STATUS.STATUS"): a one-line log of what the host was asked to do.
package oracle.ide;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oracle.ide.docking.Dockable;

public class StatusPane extends Dockable {
  private static final StatusPane INSTANCE = new StatusPane();
  private final JLabel _label = new JLabel(" ");
  private final List<String> _messages = new ArrayList<String>();

  private StatusPane() {
    _label.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
    _label.setOpaque(true);
  }

  public static StatusPane getStatusPane() {
    return INSTANCE;
  }

  public Component getComponent() {
    return _label;
  }

  public synchronized List<String> getMessages() {
    return new ArrayList<String>(_messages);
  }

  public void show(final String message) {
    synchronized (this) {
      _messages.add(message);
    }
    System.out.println("[status] " + message);
    SwingUtilities.invokeLater(() -> _label.setText(message));
  }

  /** Brought forward: it flashes once. */
  public void activate() {
    show("Status pane activated");
    _label.setBackground(Color.YELLOW);
    new javax.swing.Timer(600, e -> _label.setBackground(null)) {
      {
        setRepeats(false);
      }
    }.start();
  }
}
