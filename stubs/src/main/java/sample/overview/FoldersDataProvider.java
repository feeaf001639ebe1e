// Stand-in host's sample extension: the "Folders" category: each folder of the selected
// projects, its files below it; a folder's status is derived from its files'.
package sample.overview;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.ide.category.OverviewCompositeDataModel;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class FoldersDataProvider extends FileDataProvider {
  private final Map<Project, Map<File, Folder>> _folders = new HashMap<Project, Map<File, Folder>>();

  private OverviewCompositeDataModel model() {
    return (OverviewCompositeDataModel) getDataModel();
  }

  /** The folder's row, added to the model the first time; used on the event thread only. */
  private Folder folder(Project project, File dir) {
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

  /**
   * Runs on the event thread, where the tree model makes its changes, and waits for it; no lock
   * is held while waiting, so the gathering thread and live updates cannot block each other.
   */
  protected void add(Project project, URL url) {
    Runnable add = () -> model().addURLToDisplayable(project, url, 1, folder(project, URLFileSystem.toFile(url).getParentFile()));
    if (SwingUtilities.isEventDispatchThread()) {
      add.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(add);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    }
  }
}
