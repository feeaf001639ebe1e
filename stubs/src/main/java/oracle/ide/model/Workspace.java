// Stand-in for the host IDE's class of the same name. Here a workspace is a folder whose
// subfolders are its projects; its URL is "<folder>/<folder name>.jws", and that file, when
// present, holds its properties (for example appTemplateId) in java.util.Properties form.
package oracle.ide.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import oracle.ide.net.URLFileSystem;

public class Workspace extends Node {
  private final List<Project> _projects = new ArrayList<Project>();
  private final Properties _properties = new Properties();
  private Project _activeProject;

  public Workspace() {
  }

  /** Reads the workspace in the folder; the system property ide.appTemplateId overrides its own. */
  public static Workspace load(File folder) throws Exception {
    folder = folder.getCanonicalFile();
    File wsFile = new File(folder, folder.getName() + ".jws");
    Workspace ws = (Workspace) NodeFactory.findOrCreate(Workspace.class, URLFileSystem.toURL(wsFile));
    if (wsFile.isFile()) {
      InputStream in = new FileInputStream(wsFile);
      try {
        ws._properties.load(in);
      } finally {
        in.close();
      }
    }
    if (System.getProperty("ide.appTemplateId") != null) {
      ws._properties.setProperty("appTemplateId", System.getProperty("ide.appTemplateId"));
    }
    File[] dirs = folder.listFiles();
    Arrays.sort(dirs);
    for (File dir : dirs) {
      if (dir.isDirectory() && !dir.getName().startsWith(".")) {
        ws._projects.add(loadProject(dir));
      }
    }
    return ws;
  }

  public static Project loadProject(File dir) throws Exception {
    return (Project) NodeFactory.findOrCreate(Project.class, URLFileSystem.toURL(new File(dir, dir.getName() + ".jpr")));
  }

  public Collection<Project> projects() {
    synchronized (_projects) {
      return new ArrayList<Project>(_projects);
    }
  }

  public Project getActiveProject() {
    synchronized (_projects) {
      return _activeProject != null ? _activeProject : _projects.isEmpty() ? null : _projects.get(0);
    }
  }

  public void setActiveProject(Project project) {
    _activeProject = project;
  }

  public String getProperty(String key) {
    return _properties.getProperty(key);
  }

  /** Host side: adds a project and tells the observers (CHILD_ADDED). */
  public void addProject(Project project) {
    synchronized (_projects) {
      _projects.add(project);
    }
    UpdateMessage msg = new UpdateMessage(UpdateMessage.CHILD_ADDED, this);
    msg.getAddObjects().add(project);
    notifyObservers(this, msg);
  }

  /** Host side: the workspace is deleted; its listeners are told. */
  public void delete() {
    Workspaces.getInstance().close(this);
    fireNodeDeleted();
  }
}
