// Stand-in host's sample extension: the "Files" category: every file of the selected projects.
package sample.overview;

import java.io.File;
import java.net.URL;

import oracle.ide.category.DataProvider;
import oracle.ide.category.OverviewURLDataModel;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class FilesDataProvider extends DataProvider {
  private OverviewURLDataModel model() {
    return (OverviewURLDataModel) getDataModel();
  }

  public Object getContent() {
    for (Project project : FileStatus.projects(getContext())) {
      for (File file : project.getFiles()) {
        if (isCancelContent()) {
          return null;
        }
        model().addURL(project, URLFileSystem.toURL(file), 1);
      }
    }
    return null;
  }

  public Object getStatus() {
    for (Project project : FileStatus.projects(getContext())) {
      if (!isCancelStatus()) {
        determineStatusForProject(project);
      }
    }
    return null;
  }

  public void determineStatusForProject(Project project) {
    for (URL url : model().getAllURLs(project)) {
      if (url != null) {
        model().changeURLStatus(project, url, FileStatus.of(url));
      }
    }
  }

  public boolean addURL(Project project, URL url) {
    if (!FileStatus.inProject(project, url) || model().getAllURLs(project).contains(url)) {
      return false;
    }
    model().addURL(project, url, 1);
    return true;
  }

  public boolean removeURL(Project project, URL url) {
    if (!model().getAllURLs(project).contains(url)) {
      return false;
    }
    model().removeURL(project, url);
    return true;
  }

  public boolean modifiedURL(Project project, URL url) {
    return model().getAllURLs(project).contains(url);
  }
}
