// Stand-in for the host IDE's checklist link: its label and its "type:value" target.
package oracle.javatools.ui.checklist;

public class ContentElement {
  private final String _label;
  private final String _target;

  public ContentElement(String label, String target) {
    _label = label;
    _target = target;
  }

  public String getLabel() {
    return _label;
  }

  public String getTarget() {
    return _target;
  }
}
