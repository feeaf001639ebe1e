// Stand-in host's sample extension: the status of a file from its content: empty gives 6
// (Incomplete), containing "TODO" gives 4 (Warning), else 2 (OK).
package sample.overview;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

final class FileStatus {
  private FileStatus() {
  }

  static int of(URL url) {
    File file = URLFileSystem.toFile(url);
    try {
      String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
      return text.isEmpty() ? 6 : text.contains("TODO") ? 4 : 2;
    } catch (IOException e) {
      return 5;
    }
  }

  /** Whether the file lies in the project's folder. */
  static boolean inProject(Project project, URL url) {
    File file = URLFileSystem.toFile(url);
    return file != null && file.getAbsolutePath().startsWith(project.getFolder().getAbsolutePath() + File.separator);
  }

  /** The projects that the context selects. */
  static Project[] projects(Context context) {
    Element[] selection = context.getSelection();
    int n = 0;
    Project[] projects = new Project[selection == null ? 0 : selection.length];
    for (int i = 0; i < projects.length; i++) {
      if (selection[i] instanceof Project) {
        projects[n++] = (Project) selection[i];
      }
    }
    return java.util.Arrays.copyOf(projects, n);
  }
}
