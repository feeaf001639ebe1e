// Stand-in for the host IDE's interface of the same name.
package oracle.javatools.data;

public interface PropertyStorage {
  HashStructure getProperties();
}
