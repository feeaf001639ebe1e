// Stand-in for the host IDE's interface of the same name: a store of an editor's settings.
package oracle.ide.util;

public interface StructuredPropertyAccess {
  String getProperty(String key, String dflt);

  void setProperty(String key, String value);
}
