// Stand-in for the host IDE's interface of the same name: told when a checklist link is clicked.
package oracle.javatools.ui.checklist;

public interface ContentActionListener {
  void contentActionPerformed(ContentActionEvent event);
}
