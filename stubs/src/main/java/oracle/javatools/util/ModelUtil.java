// Stand-in for the host IDE's class of the same name.
package oracle.javatools.util;

public final class ModelUtil {
  private ModelUtil() {
  }

  public static boolean hasLength(String s) {
    return s != null && s.length() > 0;
  }
}
