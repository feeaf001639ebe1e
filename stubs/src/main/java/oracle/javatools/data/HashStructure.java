// Stand-in for the host IDE's class of the same name: a nested map store (keys may be paths with
// "/"; "#text" is an element's text), just large enough for the extension's callers.
package oracle.javatools.data;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashStructure {
  private final Map<String, Object> _map = new LinkedHashMap<String, Object>();
  /** Relative URL strings (as read from a manifest) resolve against this. */
  private URL _base;

  protected HashStructure() {
  }

  public static HashStructure newInstance() {
    return new HashStructure();
  }

  public void setBaseURL(URL base) {
    _base = base;
  }

  public Set<String> keySet() {
    return _map.keySet();
  }

  /** The hash that holds the last segment of the path, or null; created on the way if asked. */
  private HashStructure parentOf(String path, boolean create) {
    HashStructure h = this;
    String[] parts = path.split("/");
    for (int i = 0; i < parts.length - 1 && h != null; i++) {
      h = create ? h.getOrCreateHashStructure(parts[i]) : h.getHashStructure(parts[i]);
    }
    return h;
  }

  private static String last(String path) {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public Object get(String path) {
    HashStructure h = parentOf(path, false);
    return h == null ? null : h._map.get(last(path));
  }

  public void put(String path, Object value) {
    HashStructure h = parentOf(path, true);
    if (value instanceof HashStructure && ((HashStructure) value)._base == null) {
      ((HashStructure) value)._base = h._base;
    }
    h._map.put(last(path), value);
  }

  public Object remove(String path) {
    HashStructure h = parentOf(path, false);
    return h == null ? null : h._map.remove(last(path));
  }

  public HashStructure getHashStructure(String path) {
    Object o = get(path);
    if (o instanceof ListStructure && ((ListStructure) o).size() > 0) {
      o = ((ListStructure) o).get(0);
    }
    return o instanceof HashStructure ? (HashStructure) o : null;
  }

  public HashStructure getOrCreateHashStructure(String path) {
    HashStructure h = getHashStructure(path);
    if (h == null) {
      h = newInstance();
      put(path, h);
    }
    return h;
  }

  public void putHashStructure(String path, HashStructure hash) {
    put(path, hash);
  }

  public ListStructure getListStructure(String path) {
    Object o = get(path);
    return o instanceof ListStructure ? (ListStructure) o : null;
  }

  public ListStructure getOrCreateListStructure(String path) {
    ListStructure l = getListStructure(path);
    if (l == null) {
      l = ListStructure.newInstance();
      put(path, l);
    }
    return l;
  }

  public void putListStructure(String path, ListStructure list) {
    put(path, list);
  }

  /** The children of that name, whether one (a hash) or several (a list); null if none. */
  public List<HashStructure> getAsList(String path) {
    Object o = get(path);
    List<HashStructure> list = new ArrayList<HashStructure>();
    if (o instanceof HashStructure) {
      list.add((HashStructure) o);
    } else if (o instanceof ListStructure) {
      ListStructure l = (ListStructure) o;
      for (int i = 0; i < l.size(); i++) {
        if (l.get(i) instanceof HashStructure) {
          list.add((HashStructure) l.get(i));
        }
      }
    } else {
      return null;
    }
    return list;
  }

  public String getString(String path) {
    Object o = get(path);
    return o == null || o instanceof HashStructure || o instanceof ListStructure ? null : o.toString();
  }

  public void putString(String path, String value) {
    put(path, value);
  }

  public int getInt(String path) {
    return getInt(path, 0);
  }

  public int getInt(String path, int dflt) {
    Object o = get(path);
    if (o instanceof Integer) {
      return (Integer) o;
    }
    try {
      return o instanceof String ? Integer.parseInt(((String) o).trim()) : dflt;
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  public void putInt(String path, int value) {
    put(path, Integer.valueOf(value));
  }

  public boolean getBoolean(String path) {
    Object o = get(path);
    return o instanceof Boolean ? (Boolean) o : o instanceof String && Boolean.parseBoolean(((String) o).trim());
  }

  public void putBoolean(String path, boolean value) {
    put(path, Boolean.valueOf(value));
  }

  public URL getURL(String path) {
    Object o = get(path);
    if (o instanceof URL) {
      return (URL) o;
    }
    String s = getString(path);
    if (s == null) {
      return null;
    }
    try {
      return _base != null ? new URL(_base, s.trim()) : new URL(s.trim());
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public void putURL(String path, URL url) {
    put(path, url);
  }
}
