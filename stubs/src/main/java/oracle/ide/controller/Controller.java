// Stand-in for the host IDE's interface of the same name: decides on and runs IdeActions.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
  boolean handleEvent(IdeAction action, Context context);

  boolean update(IdeAction action, Context context);
}
