// Stand-in for the host IDE's class of the same name: a category of files that an extension
// contributes, read from a "category" element of its manifest's category-hook:
// <category id=".." composite="true|false"><title/><description/>
// <data-provider-class/>... <dataModelBuilder-class-name/>? <action-link label=".." wizard-class=".."/>...</category>
package oracle.ide.category;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.extension.LazyClassAdapter;
import oracle.javatools.data.HashStructure;

public class Category {
  private final HashStructure _hash;

  public Category(HashStructure hash) {
    _hash = hash;
  }

  public String getId() {
    return _hash.getString("id");
  }

  public String getTitle() {
    return _hash.getString("title/#text");
  }

  public String getDescriptiveText() {
    return _hash.getString("description/#text");
  }

  public boolean usesCompositeObjects() {
    return _hash.getBoolean("composite");
  }

  public LazyClassAdapter getCategoryHandlerAdapter() {
    return new LazyClassAdapter(_hash, Category.class.getClassLoader());
  }

  public List<String> getDataProviderClasses() {
    List<String> names = new ArrayList<String>();
    List<HashStructure> list = _hash.getAsList("data-provider-class");
    if (list != null) {
      for (HashStructure h : list) {
        names.add(h.getString("#text"));
      }
    }
    return names;
  }

  public List<CategoryWizardInfo> getActionLinks() {
    List<CategoryWizardInfo> links = new ArrayList<CategoryWizardInfo>();
    List<HashStructure> list = _hash.getAsList("action-link");
    if (list != null) {
      for (HashStructure h : list) {
        links.add(new CategoryWizardInfo(h.getString("label"), h.getString("wizard-class"), Category.class.getClassLoader()));
      }
    }
    return links;
  }
}
