// Stand-in for the host IDE's class of the same name: an extension's entry point that offers an
// editor class.
package oracle.ide.editor;

import oracle.ide.util.MenuSpec;

public abstract class EditorAddin {
  public EditorAddin() {
  }

  public void initialize() {
  }

  public boolean canShutdown() {
    return true;
  }

  public void shutdown() {
  }

  public Class getEditorClass() {
    return null;
  }

  public MenuSpec getMenuSpecification() {
    return null;
  }

  public boolean isDuplicable() {
    return true;
  }

  public Object getAttribute(Object key) {
    return null;
  }
}
