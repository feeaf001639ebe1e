// Stand-in for the host IDE's class of the same name: a check menu item built on an Action; a
// click toggles it, then fires the Action with the item as source.
package oracle.bali.ewt.menu;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class ToggleMenuItem extends JCheckBoxMenuItem {
  public ToggleMenuItem(Action action) {
    super(action);
  }
}
