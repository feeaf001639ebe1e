// Stand-in host's settings store for one editor, kept in a HashStructure.
package oracle.ide.util;

import oracle.javatools.data.HashStructure;

public class HashStructurePropertyAccess implements StructuredPropertyAccess {
  private final HashStructure _hash;

  public HashStructurePropertyAccess(HashStructure hash) {
    _hash = hash;
  }

  public String getProperty(String key, String dflt) {
    String value = _hash.getString(key);
    return value != null ? value : dflt;
  }

  public void setProperty(String key, String value) {
    _hash.putString(key, value);
  }
}
