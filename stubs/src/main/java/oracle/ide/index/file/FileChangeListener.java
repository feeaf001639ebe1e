// Stand-in for the host IDE's interface of the same name.
package oracle.ide.index.file;

import java.util.Collection;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public interface FileChangeListener {
  void filesChanged(Workspace workspace, Project project, Collection<FileChange> changes);
}
