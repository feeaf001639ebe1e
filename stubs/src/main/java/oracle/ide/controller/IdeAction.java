// Stand-in for the host IDE's class of the same name: a command, found by its id, whose
// controllers decide whether it is enabled (update) and carry it out (handleEvent).
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import oracle.ide.Context;
import oracle.ide.Ide;

public class IdeAction extends AbstractAction {
  private static final Map<Integer, IdeAction> ACTIONS = new HashMap<Integer, IdeAction>();

  private final int _commandId;
  private final List<Controller> _controllers = new ArrayList<Controller>();

  protected IdeAction(int commandId, String label) {
    super(label);
    _commandId = commandId;
  }

  public static synchronized IdeAction find(int commandId) {
    return ACTIONS.get(commandId);
  }

  /** Host side: the action of that id, made on first request. */
  public static synchronized IdeAction get(int commandId, String label) {
    IdeAction action = ACTIONS.get(commandId);
    if (action == null) {
      action = new IdeAction(commandId, label);
      ACTIONS.put(commandId, action);
    }
    return action;
  }

  public int getCommandId() {
    return _commandId;
  }

  public synchronized void addController(Controller controller) {
    if (!_controllers.contains(controller)) {
      _controllers.add(controller);
    }
  }

  private synchronized List<Controller> controllers() {
    return new ArrayList<Controller>(_controllers);
  }

  /** Asks the controllers, in order, until one answers for this action. */
  public void updateAction(Context context) {
    for (Controller c : controllers()) {
      if (c.update(this, context)) {
        return;
      }
    }
  }

  public void performAction(Context context) {
    for (Controller c : controllers()) {
      if (c.handleEvent(this, context)) {
        return;
      }
    }
  }

  /** A menu or key: the context is that of the active view. */
  public void actionPerformed(ActionEvent e) {
    Context context = Ide.getMainWindow().getActiveContext(e);
    updateAction(context);
    if (isEnabled()) {
      performAction(context);
    }
  }
}
