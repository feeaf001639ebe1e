// Stand-in for the host IDE's help system. Wizards, actions, cue cards and help topics are not
// rebuilt: each request is shown in the IDE's status pane with the context's workspace and project.
package oracle.ide.help;

import oracle.ide.Context;
import oracle.ide.StatusPane;

public class HelpSystem {
  private static final HelpSystem INSTANCE = new HelpSystem();

  public static HelpSystem getHelpSystem() {
    return INSTANCE;
  }

  private static String where(Context context) {
    return " [workspace " + (context.getWorkspace() == null ? "-" : context.getWorkspace().getShortLabel())
        + ", project " + (context.getProject() == null ? "-" : context.getProject().getShortLabel()) + "]";
  }

  /** Whether the wizard's class can be loaded. */
  public Boolean checkWizard(String wizardClass, Context context) {
    try {
      Class.forName(wizardClass, false, HelpSystem.class.getClassLoader());
      return Boolean.TRUE;
    } catch (ClassNotFoundException e) {
      return Boolean.FALSE;
    }
  }

  public void invokeWizard(String wizard, Context context) {
    StatusPane.getStatusPane().show("Wizard: " + wizard + where(context));
  }

  public void invokeAction(String action, Context context) {
    StatusPane.getStatusPane().show("Action: " + action + where(context));
  }

  public void showCueCard(String cueCard) {
    StatusPane.getStatusPane().show("Cue card: " + cueCard);
  }

  public void goTo(String topic) {
    StatusPane.getStatusPane().show("Help topic: " + topic);
  }
}
