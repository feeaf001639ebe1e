// Stand-in for the host IDE's class of the same name: base of objects that wrap a HashStructure.
package oracle.javatools.data;

public abstract class HashStructureAdapter {
  protected HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash) {
    _hash = hash;
  }
}
