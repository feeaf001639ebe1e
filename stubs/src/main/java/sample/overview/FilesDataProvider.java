// Stand-in host's sample extension: the "Files" category: every file of the selected projects.
package sample.overview;

import java.net.URL;

import oracle.ide.category.OverviewURLDataModel;
import oracle.ide.model.Project;

public class FilesDataProvider extends FileDataProvider {
  protected void add(Project project, URL url) {
    ((OverviewURLDataModel) getDataModel()).addURL(project, url, 1);
  }
}
