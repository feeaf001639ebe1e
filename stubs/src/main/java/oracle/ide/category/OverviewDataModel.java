// Stand-in for the host IDE's interface of the same name: the model a category's data providers fill.
package oracle.ide.category;

import java.net.URL;
import java.util.List;

import oracle.ide.model.Project;

public interface OverviewDataModel {
  void reset();

  boolean hasContent();

  List<URL> getAllURLs(Project project);

  void removeURL(Project project, URL url);

  void changeURLStatus(Project project, URL url, int newStatus);
}
