// Stand-in for the host IDE's class of the same name: a plain dialog with the project's name and URL.
package oracle.ide.model.panels;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;

public final class ProjectPropertiesDialog {
  private ProjectPropertiesDialog() {
  }

  public static void showDialog(Context context, Project project) {
    if (project != null) {
      JOptionPane.showMessageDialog(Ide.getMainWindow().getFrame(),
          project.getShortLabel() + "\n" + project.getURL(), "Project Properties", JOptionPane.PLAIN_MESSAGE);
    }
  }
}
