// Stand-in for the host IDE's class of the same name: each key holds a list of values.
package oracle.javatools.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiMap {
  private final Map<Object, List<Object>> _map = new LinkedHashMap<Object, List<Object>>();

  public void add(Object key, Object value) {
    List<Object> values = _map.get(key);
    if (values == null) {
      values = new ArrayList<Object>();
      _map.put(key, values);
    }
    values.add(value);
  }

  public Set keySet() {
    return _map.keySet();
  }

  public Object get(Object key) {
    return _map.get(key);
  }
}
