// Stand-in for the host IDE's class of the same name: a plain tabbed pane UI.
package oracle.javatools.ui.plaf;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class FlatTabbedPaneUI extends BasicTabbedPaneUI {
  public FlatTabbedPaneUI() {
  }
}
