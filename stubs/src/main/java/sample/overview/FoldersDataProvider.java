// Stand-in host's sample extension: the "Folders" category: each folder of the selected
// projects, its files below it; a folder's status is derived from its files'.
package sample.overview;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.category.OverviewCompositeDataModel;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class FoldersDataProvider extends FileDataProvider {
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

  protected void add(Project project, URL url) {
    model().addURLToDisplayable(project, url, 1, folder(project, URLFileSystem.toFile(url).getParentFile()));
  }
}
