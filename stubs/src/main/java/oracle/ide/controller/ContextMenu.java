// Stand-in for the host IDE's class of the same name: a navigator's right-click menu, filled by
// its listeners each time it shows, plus the host's "Open" item.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;

public class ContextMenu {
  private final List<ContextMenuListener> _listeners = new ArrayList<ContextMenuListener>();
  private final List<Object[]> _items = new ArrayList<Object[]>();
  private Context _context;

  public void addContextMenuListener(ContextMenuListener listener) {
    _listeners.add(listener);
  }

  public Context getContext() {
    return _context;
  }

  /** An item that runs the action on this menu's context. */
  public JMenuItem createMenuItem(final IdeAction action, float weight) {
    final Context context = _context;
    action.updateAction(context);
    JMenuItem item = new JMenuItem((String) action.getValue(AbstractAction.NAME));
    item.setEnabled(action.isEnabled());
    item.addActionListener(e -> action.performAction(context));
    item.putClientProperty("weight", weight);
    return item;
  }

  public void add(JMenuItem item, float section) {
    Object weight = item.getClientProperty("weight");
    _items.add(new Object[] {section, weight instanceof Float ? weight : 0f, item});
  }

  /** The items for this context, in section and weight order, the listeners asked first. */
  public List<JMenuItem> prepare(final Context context) {
    _context = context;
    _items.clear();
    for (ContextMenuListener l : _listeners) {
      l.menuWillShow(this);
    }
    Collections.sort(_items, (a, b) -> a[0].equals(b[0]) ? ((Float) a[1]).compareTo((Float) b[1])
        : ((Float) a[0]).compareTo((Float) b[0]));
    List<JMenuItem> items = new ArrayList<JMenuItem>();
    items.add(new JMenuItem(new AbstractAction("Open") {
      public void actionPerformed(ActionEvent e) {
        fireDefaultAction(context);
      }
    }));
    for (Object[] entry : _items) {
      items.add((JMenuItem) entry[2]);
    }
    return items;
  }

  public void show(Context context) {
    JPopupMenu popup = new JPopupMenu();
    for (JMenuItem item : prepare(context)) {
      popup.add(item);
    }
    popup.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        for (ContextMenuListener l : _listeners) {
          l.menuWillHide(ContextMenu.this);
        }
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
    if (context.getEvent() instanceof MouseEvent) {
      MouseEvent me = (MouseEvent) context.getEvent();
      popup.show((Component) me.getSource(), me.getX(), me.getY());
    }
  }

  /** Asks the listeners first; when none handles it, opens the context's node in an editor. */
  public void fireDefaultAction(Context context) {
    for (ContextMenuListener l : _listeners) {
      if (l.handleDefaultAction(context)) {
        return;
      }
    }
    Context ctx = new Context(context);
    if (ctx.getElement() instanceof Node) {
      ctx.setNode((Node) ctx.getElement());
    }
    if (ctx.getNode() != null) {
      EditorManager.getEditorManager().openEditor(new OpenEditorOptions(ctx));
    }
  }
}
