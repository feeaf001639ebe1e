// Stand-in for the host IDE's class of the same name.
package oracle.ide.util;

public final class IdeUtil {
  private IdeUtil() {
  }

  public static String getIdeEncoding() {
    return "UTF-8";
  }
}
