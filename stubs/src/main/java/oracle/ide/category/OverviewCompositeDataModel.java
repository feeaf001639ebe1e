// Stand-in for the host IDE's interface of the same name: a model of displayables holding files.
package oracle.ide.category;

import java.net.URL;
import java.util.List;

import oracle.ide.model.Displayable;
import oracle.ide.model.Project;

public interface OverviewCompositeDataModel extends OverviewDataModel {
  void addDisplayable(Project project, Displayable dispObject, int type, Displayable parent);

  void addURLToDisplayable(Project project, URL url, int type, Displayable compositeRootElement);

  List<URL> getURLsForDisplayable(Project project, Displayable dispObject);
}
