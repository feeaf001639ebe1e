// Stand-in for the host IDE's class of the same name: the base of an editor shown in the
// editor area. Before the first setContext its context is an empty Context.
package oracle.ide.editor;

import java.awt.Component;
import java.util.EventObject;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.view.ViewSelectionEvent;

public abstract class Editor implements Observer {
  protected Context _context = new Context();

  public abstract Component getGUI();

  public void open() {
  }

  public void close() {
  }

  public HelpInfo getHelpInfo() {
    return null;
  }

  public void loadSettings(StructuredPropertyAccess settings) {
  }

  public void saveSettings(StructuredPropertyAccess settings) {
  }

  public void setContext(Context context) {
    _context = context;
  }

  public Context getContext() {
    return _context;
  }

  public Context getContext(EventObject event) {
    Context context = new Context(_context);
    context.setSelection(getSelectionFromUI());
    context.setEvent(event);
    return context;
  }

  public void update(Object observed, UpdateMessage change) {
  }

  public Object getEditorAttribute(String attribute) {
    return null;
  }

  public ContextMenu getContextMenu() {
    return null;
  }

  protected Element[] getSelectionImpl() {
    return null;
  }

  protected Element[] getSelectionFromUI() {
    return getSelectionImpl();
  }

  public void updateSelection() {
    fireViewSelectionChanged(new ViewSelectionEvent(this));
  }

  public void fireViewSelectionChanged(ViewSelectionEvent event) {
    Ide.getMainWindow().viewSelectionChanged(event);
  }
}
