// Stand-in for the host IDE's interface of the same name: a flat model of files.
package oracle.ide.category;

import java.net.URL;

import oracle.ide.model.Project;

public interface OverviewURLDataModel extends OverviewDataModel {
  void addURL(Project project, URL url, int type);
}
