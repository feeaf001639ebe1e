// Stand-in for the host IDE's class of the same name: a checklist link was clicked.
package oracle.javatools.ui.checklist;

import java.util.EventObject;

public class ContentActionEvent extends EventObject {
  private final ContentElement _element;

  public ContentActionEvent(Object source, ContentElement element) {
    super(source);
    _element = element;
  }

  public ContentElement getContentElement() {
    return _element;
  }
}
