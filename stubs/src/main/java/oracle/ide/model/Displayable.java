// Stand-in for the host IDE's interface of the same name.
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable {
  Icon getIcon();

  String getToolTipText();

  String getShortLabel();

  String getLongLabel();
}
