// Stand-in for the host IDE's class of the same name: a checklist step with its text, links,
// substeps and state.
package oracle.javatools.ui.checklist;

import java.util.ArrayList;
import java.util.List;

public class Step {
  public enum StepStatus { NOT_STARTED, IN_PROGRESS, COMPLETE, NOT_APPLICABLE }

  private final String _title;
  private final String _text;
  private final List<ContentElement> _links = new ArrayList<ContentElement>();
  private final List<Step> _substeps = new ArrayList<Step>();
  private boolean _expanded;
  private boolean _enabled = true;
  private boolean _drillDownSubsteps;
  private StepStatus _status = StepStatus.NOT_STARTED;
  private Runnable _onChange;

  public Step(String title, String text) {
    _title = title;
    _text = text;
  }

  /** The checklist that shows this step and its substeps redraws on their changes. */
  void setOnChange(Runnable onChange) {
    _onChange = onChange;
    for (Step substep : _substeps) {
      substep.setOnChange(onChange);
    }
  }

  private void changed() {
    if (_onChange != null) {
      _onChange.run();
    }
  }

  public String getTitle() {
    return _title;
  }

  public String getText() {
    return _text;
  }

  public List<ContentElement> getLinks() {
    return _links;
  }

  public void addSubstep(Step step) {
    _substeps.add(step);
  }

  public int getSubstepCount() {
    return _substeps.size();
  }

  public Step getSubstepAt(int index) {
    return _substeps.get(index);
  }

  public boolean isExpanded() {
    return _expanded;
  }

  public void setExpanded(boolean expanded) {
    _expanded = expanded;
    changed();
  }

  public boolean isEnabled() {
    return _enabled;
  }

  public void setEnabled(boolean enabled) {
    _enabled = enabled;
    changed();
  }

  public boolean getDrillDownSubsteps() {
    return _drillDownSubsteps;
  }

  public void setDrillDownSubsteps(boolean drillDown) {
    _drillDownSubsteps = drillDown;
    changed();
  }

  public StepStatus getStatus() {
    return _status;
  }

  public void setStatus(StepStatus status) {
    _status = status;
    changed();
  }
}
