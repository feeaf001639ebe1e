// Stand-in for the host IDE's class of the same name: a manifest hook whose data is the content
// of every manifest element of the hook's name, as a HashStructure.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public class HashStructureHook {
  private HashStructure _hash = HashStructure.newInstance();

  public HashStructureHook() {
  }

  public HashStructure getHashStructure() {
    return _hash;
  }
}
