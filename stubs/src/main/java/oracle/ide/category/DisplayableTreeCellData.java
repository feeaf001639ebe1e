// Stand-in for the host IDE's class of the same name: a row holding a Displayable.
package oracle.ide.category;

import java.net.URL;

import oracle.ide.model.Displayable;
import oracle.ide.model.Locatable;
import oracle.ide.model.Project;

public class DisplayableTreeCellData extends TreeCellData {
  private final Displayable _displayable;

  public DisplayableTreeCellData(Displayable displayable, int status, Project project) {
    super(status, project);
    _displayable = displayable;
  }

  public Displayable getDisplayable() {
    return _displayable;
  }

  public URL getURL() {
    return _displayable instanceof Locatable ? ((Locatable) _displayable).getURL() : null;
  }

  protected Object getObject() {
    return _displayable;
  }

  public String toString() {
    return _displayable == null ? "" : _displayable.getShortLabel();
  }
}
