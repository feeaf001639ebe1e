// Stand-in for the host IDE's class of the same name: what openEditor opens, and how.
package oracle.ide.editor;

import oracle.ide.Context;

public class OpenEditorOptions {
  private final Context _context;
  private Class _editorClass;
  private int _flags;

  public OpenEditorOptions(Context context) {
    _context = context;
  }

  public Context getContext() {
    return _context;
  }

  public void setEditorClass(Class editorClass) {
    _editorClass = editorClass;
  }

  public Class getEditorClass() {
    return _editorClass;
  }

  public void setFlags(int flags, boolean on) {
    _flags = on ? _flags | flags : _flags & ~flags;
  }
}
