// Stand-in for the host IDE's class of the same name. Here a project is a folder; its URL is
// "<folder>/<folder name>.jpr" and its content is every file below the folder.
package oracle.ide.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.net.URLFileSystem;

public class Project extends Node {
  public Project() {
  }

  public File getFolder() {
    return URLFileSystem.toFile(getURL()).getParentFile();
  }

  /** Every file below the project folder, sorted by path. */
  public List<File> getFiles() {
    List<File> files = new ArrayList<File>();
    collect(getFolder(), files);
    return files;
  }

  private static void collect(File dir, List<File> files) {
    File[] children = dir.listFiles();
    if (children == null) {
      return;
    }
    Arrays.sort(children);
    for (File f : children) {
      if (f.getName().startsWith(".")) {
        continue;
      }
      if (f.isDirectory()) {
        collect(f, files);
      } else {
        files.add(f);
      }
    }
  }
}
