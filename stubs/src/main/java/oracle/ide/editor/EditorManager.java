// Stand-in for the host IDE's class of the same name: opens editors in the tabs of the editor
// area and closes them.
package oracle.ide.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;

public class EditorManager {
  private static final EditorManager INSTANCE = new EditorManager();

  private final Map<Class, EditorAddin> _addins = new LinkedHashMap<Class, EditorAddin>();
  private final Map<Editor, Node> _editors = new LinkedHashMap<Editor, Node>();
  private final Map<Editor, Component> _tabs = new LinkedHashMap<Editor, Component>();
  private final Map<Editor, Observer> _titleObservers = new LinkedHashMap<Editor, Observer>();
  private final JTabbedPane _area = new JTabbedPane();

  private EditorManager() {
    _area.addChangeListener(e -> Ide.getMainWindow().updateTitle());
  }

  public static EditorManager getEditorManager() {
    return INSTANCE;
  }

  public JTabbedPane getEditorArea() {
    return _area;
  }

  public synchronized void register(EditorAddin addin, Class[] types) {
    for (Class type : types) {
      _addins.put(type, addin);
    }
  }

  public synchronized List<Editor> getEditors() {
    return new ArrayList<Editor>(_editors.keySet());
  }

  public synchronized Node getNode(Editor editor) {
    return _editors.get(editor);
  }

  public synchronized Editor getActiveEditor() {
    Component selected = _area.getSelectedComponent();
    for (Map.Entry<Editor, Component> e : _tabs.entrySet()) {
      if (e.getValue() == selected) {
        return e.getKey();
      }
    }
    return null;
  }

  private synchronized Class editorClassFor(Node node) {
    for (Class c = node.getClass(); c != null; c = c.getSuperclass()) {
      if (_addins.containsKey(c)) {
        return _addins.get(c).getEditorClass();
      }
    }
    return TextEditor.class;
  }

  /** Opens (or brings to front) the editor for the context's node, or its selected node. */
  public Editor openEditor(OpenEditorOptions options) {
    Context context = new Context(options.getContext());
    if (context.getNode() == null && context.getElement() instanceof Node) {
      context.setNode((Node) context.getElement());
    }
    final Node node = context.getNode();
    if (node == null) {
      return null;
    }
    Class cls = options.getEditorClass() != null ? options.getEditorClass() : editorClassFor(node);
    synchronized (this) {
      for (Map.Entry<Editor, Node> e : _editors.entrySet()) {
        if (e.getValue() == node && e.getKey().getClass() == cls) {
          _area.setSelectedComponent(_tabs.get(e.getKey()));
          return e.getKey();
        }
      }
    }
    final Editor editor;
    try {
      editor = (Editor) cls.newInstance();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    editor.setContext(context);
    editor.open();
    Component gui = editor.getGUI();
    if (!Boolean.FALSE.equals(editor.getEditorAttribute("scrollable"))) {
      gui = new JScrollPane(gui);
    }
    final Component tab = gui;
    Observer titleObserver = new Observer() {
      public void update(Object observed, UpdateMessage change) {
        SwingUtilities.invokeLater(() -> {
          int i = _area.indexOfComponent(tab);
          if (i >= 0) {
            _area.setTitleAt(i, node.getShortLabel());
            Ide.getMainWindow().updateTitle();
          }
        });
      }
    };
    synchronized (this) {
      _editors.put(editor, node);
      _tabs.put(editor, gui);
      _titleObservers.put(editor, titleObserver);
    }
    node.attach(titleObserver);
    _area.addTab(node.getShortLabel(), gui);
    _area.setSelectedComponent(gui);
    Ide.getMainWindow().updateTitle();
    return editor;
  }

  public void closeEditors(List editors) {
    for (Object o : editors) {
      Editor editor = (Editor) o;
      Component tab;
      synchronized (this) {
        Node node = _editors.remove(editor);
        if (node == null) {
          continue;
        }
        tab = _tabs.remove(editor);
        node.detach(_titleObservers.remove(editor));
      }
      editor.close();
      _area.remove(tab);
    }
    Ide.getMainWindow().updateTitle();
  }
}
