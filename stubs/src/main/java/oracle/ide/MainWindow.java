// Stand-in host's main window: a menu bar with each action's menu, the navigator, the editor area
// and the status pane. It exists as an object before (and without) its frame, so that headless
// runs work.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Element;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.view.ViewSelectionEvent;

public class MainWindow {
  public static final String TITLE = "Stand-in IDE";
  private JFrame _frame;
  private boolean _editorActive;

  public JFrame getFrame() {
    return _frame;
  }

  public void updateTitle() {
    if (_frame != null) {
      SwingUtilities.invokeLater(() -> {
        Editor editor = EditorManager.getEditorManager().getActiveEditor();
        _frame.setTitle(editor == null ? TITLE
            : EditorManager.getEditorManager().getNode(editor).getShortLabel() + " - " + TITLE);
      });
    }
  }

  /** The context of the active view: the active editor's, or the navigator's. */
  public Context getActiveContext(EventObject event) {
    Editor editor = EditorManager.getEditorManager().getActiveEditor();
    NavigatorWindow nav = NavigatorManager.getApplicationNavigatorManager().getNavigatorWindow();
    if (editor != null && (_editorActive || nav == null)) {
      return editor.getContext(event);
    }
    return nav != null ? nav.getContext(event) : new Context();
  }

  public void viewSelectionChanged(ViewSelectionEvent event) {
    if (event.getSource() == EditorManager.getEditorManager().getActiveEditor()) {
      Element element = ((Editor) event.getSource()).getContext(null).getElement();
      StatusPane.getStatusPane().show("Selection: " + (element == null ? "none" : element.getLongLabel()));
    }
  }

  /** Opens the frame on the workspace. */
  public void show(final Workspace workspace) {
    ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
    _frame = new JFrame(TITLE);
    _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    NavigatorWindow nav = new NavigatorWindow(workspace);
    NavigatorManager.getApplicationNavigatorManager().setNavigatorWindow(nav);
    nav.setPreferredSize(new Dimension(260, 600));
    JComponent editorArea = EditorManager.getEditorManager().getEditorArea();
    editorArea.setPreferredSize(new Dimension(900, 600));
    _frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, nav, editorArea), BorderLayout.CENTER);
    _frame.getContentPane().add(StatusPane.getStatusPane().getComponent(), BorderLayout.SOUTH);
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
      Component c = (Component) e.getNewValue();
      if (c != null && SwingUtilities.isDescendingFrom(c, editorArea)) {
        _editorActive = true;
      } else if (c != null && SwingUtilities.isDescendingFrom(c, nav)) {
        _editorActive = false;
      }
    });

    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    file.add(new JMenuItem(new AbstractAction("Close Workspace") {
      public void actionPerformed(ActionEvent e) {
        Ide.getWorkspaces().close(workspace);
      }
    }));
    file.add(new JMenuItem(new AbstractAction("Exit") {
      public void actionPerformed(ActionEvent e) {
        IdeMain.exit();
      }
    }));
    bar.add(file);
    Map<String, JMenu> menus = new LinkedHashMap<String, JMenu>();
    Map<Integer, KeyStroke> keys = Ide.getKeyStrokeContextRegistry().getKeyStrokes();
    for (Map.Entry<IdeAction, String> e : registry.getActionMenus().entrySet()) {
      final IdeAction action = e.getKey();
      JMenu menu = menus.get(e.getValue());
      if (menu == null) {
        menu = new JMenu(e.getValue());
        menus.put(e.getValue(), menu);
        bar.add(menu);
        menu.addMenuListener(new MenuListener() {
          public void menuSelected(MenuEvent me) {
            for (IdeAction a : registry.getActionMenus().keySet()) {
              a.updateAction(getActiveContext(null));
            }
          }

          public void menuDeselected(MenuEvent me) {
          }

          public void menuCanceled(MenuEvent me) {
          }
        });
      }
      JMenuItem item = new JMenuItem(action);
      KeyStroke key = keys.get(action.getCommandId());
      if (key != null) {
        item.setAccelerator(key);
        _frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, action);
        _frame.getRootPane().getActionMap().put(action, action);
      }
      menu.add(item);
    }
    _frame.setJMenuBar(bar);
    _frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"), "help");
    _frame.getRootPane().getActionMap().put("help", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        Editor editor = EditorManager.getEditorManager().getActiveEditor();
        HelpInfo help = editor == null ? null : editor.getHelpInfo();
        if (help != null) {
          HelpSystem.getHelpSystem().goTo(help.getTopic());
        }
      }
    });
    _frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        IdeMain.exit();
      }
    });
    _frame.pack();
    _frame.setVisible(true);
    updateTitle();
  }
}
