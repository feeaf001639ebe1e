// Stand-in for the host IDE's class of the same name: times a task by key and logs it (FINE).
package oracle.ide.performance;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PerformanceLogger {
  private static final PerformanceLogger INSTANCE = new PerformanceLogger();
  private final Map<String, Long> _starts = new HashMap<String, Long>();

  public static PerformanceLogger get() {
    return INSTANCE;
  }

  public synchronized void startTiming(String key) {
    _starts.put(key, System.nanoTime());
  }

  public synchronized void stopTiming(String key, String message) {
    Long start = _starts.remove(key);
    if (start != null) {
      Logger.getLogger(PerformanceLogger.class.getName()).fine(message + ": " + (System.nanoTime() - start) / 1000000 + " ms");
    }
  }
}
