// Stand-in for the host IDE's class of the same name: watches the folders of the projects that
// have listeners (polling once a second) and tells them which files were added, removed or
// changed. The host's own file actions report their changes through fireChanges.
package oracle.ide.index.file;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;

public class FileChangeManager {
  private static final FileChangeManager INSTANCE = new FileChangeManager();

  private final List<Object[]> _listeners = new ArrayList<Object[]>();
  private final Map<Project, Map<URL, Long>> _snapshots = new HashMap<Project, Map<URL, Long>>();
  private Timer _timer;

  public static FileChangeManager getFileChangeManager() {
    return INSTANCE;
  }

  private static Map<URL, Long> scan(Project project) {
    Map<URL, Long> files = new HashMap<URL, Long>();
    for (File f : project.getFiles()) {
      files.put(URLFileSystem.toURL(f), f.lastModified() * 31 + f.length());
    }
    return files;
  }

  public synchronized void addFileChangeListener(Workspace workspace, Project project, FileChangeListener listener) {
    _listeners.add(new Object[] {workspace, project, listener});
    if (!_snapshots.containsKey(project)) {
      _snapshots.put(project, scan(project));
    }
    if (_timer == null) {
      _timer = new Timer("file-change-poller", true);
      _timer.schedule(new TimerTask() {
        public void run() {
          poll();
        }
      }, 1000, 1000);
    }
  }

  public synchronized void removeFileChangeListener(Workspace workspace, Project project, FileChangeListener listener) {
    for (int i = _listeners.size() - 1; i >= 0; i--) {
      Object[] l = _listeners.get(i);
      if (l[0] == workspace && l[1] == project && l[2] == listener) {
        _listeners.remove(i);
      }
    }
    for (Object[] l : _listeners) {
      if (l[1] == project) {
        return;
      }
    }
    // no one follows the project any more: stop scanning its folder
    _snapshots.remove(project);
  }

  /** Compares each watched project folder with what was last seen, and reports the difference. */
  public void poll() {
    List<Object[]> reports = new ArrayList<Object[]>();
    synchronized (this) {
      for (Map.Entry<Project, Map<URL, Long>> e : _snapshots.entrySet()) {
        Map<URL, Long> now = scan(e.getKey());
        List<FileChange> changes = new ArrayList<FileChange>();
        for (Map.Entry<URL, Long> f : now.entrySet()) {
          Long before = e.getValue().get(f.getKey());
          if (before == null) {
            changes.add(new FileChange(f.getKey(), FileChange.Type.FILE_ADDED));
          } else if (!before.equals(f.getValue())) {
            changes.add(new FileChange(f.getKey(), FileChange.Type.FILE_CHANGED));
          }
        }
        for (URL url : e.getValue().keySet()) {
          if (!now.containsKey(url)) {
            changes.add(new FileChange(url, FileChange.Type.FILE_REMOVED));
          }
        }
        e.setValue(now);
        if (!changes.isEmpty()) {
          reports.add(new Object[] {e.getKey(), changes});
        }
      }
    }
    for (Object[] r : reports) {
      tell((Project) r[0], (List<FileChange>) r[1]);
    }
  }

  /** Reports changes the host made itself, unless the poller saw them first. */
  public void fireChanges(Workspace workspace, Project project, Collection<FileChange> changes) {
    List<FileChange> news = new ArrayList<FileChange>();
    synchronized (this) {
      Map<URL, Long> seen = _snapshots.get(project);
      for (FileChange c : changes) {
        if (seen == null || c.getType() != FileChange.Type.FILE_REMOVED || seen.remove(c.getURL()) != null) {
          news.add(c);
        }
      }
    }
    if (!news.isEmpty()) {
      tell(project, news);
    }
  }

  private void tell(Project project, List<FileChange> changes) {
    List<Object[]> copy;
    synchronized (this) {
      copy = new ArrayList<Object[]>(_listeners);
    }
    for (Object[] l : copy) {
      if (l[1] == project) {
        ((FileChangeListener) l[2]).filesChanged((Workspace) l[0], project, changes);
      }
    }
  }
}
