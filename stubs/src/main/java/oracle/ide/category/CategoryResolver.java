// Stand-in for the host IDE's class of the same name: every category of the manifests'
// category-hook elements, in the manifests' order.
package oracle.ide.category;

import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionRegistry;

import oracle.javatools.data.HashStructure;

public class CategoryResolver {
  public static final ElementName HOOK = new ElementName("http://xmlns.oracle.com/ide/extension", "category-hook");
  private static final CategoryResolver INSTANCE = new CategoryResolver();
  private List<Category> _categories;

  public static CategoryResolver getCategoryResolver() {
    return INSTANCE;
  }

  public synchronized List<Category> getCategoryList() {
    if (_categories == null) {
      _categories = new ArrayList<Category>();
      List<HashStructure> list = ExtensionRegistry.getExtensionRegistry().getHook(HOOK).getHashStructure().getAsList("category");
      if (list != null) {
        for (HashStructure h : list) {
          _categories.add(new Category(h));
        }
      }
    }
    return new ArrayList<Category>(_categories);
  }
}
