// Stand-in for the host IDE's class of the same name: a checklist's steps.
package oracle.javatools.ui.checklist;

import java.util.ArrayList;
import java.util.List;

public class ChecklistModel {
  private final List<Step> _steps = new ArrayList<Step>();

  public void addStep(Step step) {
    _steps.add(step);
  }

  public int getStepCount() {
    return _steps.size();
  }

  public Step getStepAt(int index) {
    return _steps.get(index);
  }
}
