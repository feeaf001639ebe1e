// Stand-in for the host IDE's class of the same name: a view's selection changed.
package oracle.ide.view;

import java.util.EventObject;

public class ViewSelectionEvent extends EventObject {
  public ViewSelectionEvent(Object source) {
    super(source);
  }
}
