// Stand-in host's sample extension: the "Folders" category: each folder of the selected
// projects, its files below it; a folder's status is derived from its files'.
package sample.overview;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.category.DataProvider;
import oracle.ide.category.OverviewCompositeDataModel;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class FoldersDataProvider extends DataProvider {
  private final Map<Project, Map<File, Folder>> _folders = new HashMap<Project, Map<File, Folder>>();

  private OverviewCompositeDataModel model() {
    return (OverviewCompositeDataModel) getDataModel();
  }

  /** The folder's row, added to the model the first time. */
  private synchronized Folder folder(Project project, File dir) {
    Map<File, Folder> folders = _folders.get(project);
    if (folders == null) {
      folders = new HashMap<File, Folder>();
      _folders.put(project, folders);
    }
    Folder folder = folders.get(dir);
    if (folder == null) {
      String root = project.getFolder().getAbsolutePath();
      String label = dir.getAbsolutePath().equals(root) ? dir.getName()
          : dir.getAbsolutePath().substring(root.length() + 1).replace(File.separatorChar, '/');
      folder = new Folder(dir, label);
      folders.put(dir, folder);
      model().addDisplayable(project, folder, 1, null);
    }
    return folder;
  }

  public Object getContent() {
    for (Project project : FileStatus.projects(getContext())) {
      for (File file : project.getFiles()) {
        if (isCancelContent()) {
          return null;
        }
        model().addURLToDisplayable(project, URLFileSystem.toURL(file), 1, folder(project, file.getParentFile()));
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
    model().addURLToDisplayable(project, url, 1, folder(project, URLFileSystem.toFile(url).getParentFile()));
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
