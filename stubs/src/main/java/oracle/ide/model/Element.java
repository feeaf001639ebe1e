// Stand-in for the host IDE's interface of the same name.
package oracle.ide.model;

import java.util.Iterator;

public interface Element extends Displayable {
  Object getData();

  boolean mayHaveChildren();

  Iterator getChildren();
}
