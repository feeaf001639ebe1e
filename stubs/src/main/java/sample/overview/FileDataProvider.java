// Stand-in host's sample extension: what both sample categories do alike. Each file of the
// selected projects is added Unchecked, then given its status by the FileStatus rule; a file
// added to, removed from or changed in a project is followed.
package sample.overview;

import java.io.File;
import java.net.URL;

import oracle.ide.category.DataProvider;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

abstract class FileDataProvider extends DataProvider {
  /** Adds the file to the data model as Unchecked. */
  protected abstract void add(Project project, URL url);

  public Object getContent() {
    for (Project project : FileStatus.projects(getContext())) {
      for (File file : project.getFiles()) {
        if (isCancelContent()) {
          return null;
        }
        add(project, URLFileSystem.toURL(file));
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
    for (URL url : getDataModel().getAllURLs(project)) {
      if (url != null) {
        getDataModel().changeURLStatus(project, url, FileStatus.of(url));
      }
    }
  }

  public boolean addURL(Project project, URL url) {
    if (!FileStatus.inProject(project, url) || getDataModel().getAllURLs(project).contains(url)) {
      return false;
    }
    add(project, url);
    return true;
  }

  public boolean removeURL(Project project, URL url) {
    if (!getDataModel().getAllURLs(project).contains(url)) {
      return false;
    }
    getDataModel().removeURL(project, url);
    return true;
  }

  public boolean modifiedURL(Project project, URL url) {
    return getDataModel().getAllURLs(project).contains(url);
  }
}
