// Stand-in for the host IDE's class of the same name: makes an instance of a class that a
// manifest names, when it is first asked for.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public class LazyClassAdapter {
  private final HashStructure _hash;
  private final ClassLoader _loader;

  public LazyClassAdapter(HashStructure hash, ClassLoader loader) {
    _hash = hash;
    _loader = loader;
  }

  /** An instance of the class named at the path, or null when none is named. */
  public <T> T createInstance(Class<T> type, String path) {
    String name = _hash.getString(path);
    if (name == null || name.trim().isEmpty()) {
      return null;
    }
    try {
      return type.cast(Class.forName(name.trim(), true, _loader).newInstance());
    } catch (Exception e) {
      throw new IllegalStateException("Cannot create " + name, e);
    }
  }
}
