/*
 * Wraps one app-overview-definition element of the manifest hash structure and reads its fields on
 * demand. Instances come only from getInstance; getTemplateId and getChecklistURL read the text of
 * child elements, and getCategoryList collects the text of every categoryId under categoryList.
 */
package oracle.ideimpl.appoverview;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Represents an application overview definition
 */
public final class AppOverviewDefinition extends HashStructureAdapter 
{
    /**
     * The "/#text" paths address an element's text content rather than the element itself.
     */
    private static final String TEMPLATE_ID     = "templateId/#text";
    private static final String CHECKLIST_URL   = "checklistURL/#text";
    private static final String CATEGORY_LIST   = "categoryList";
    private static final String CATEGORY_ID     = "categoryId";

    private AppOverviewDefinition(final HashStructure hash)
    {
      super(hash);
    }
    
    public static AppOverviewDefinition getInstance(final HashStructure hash)
    {
        return new AppOverviewDefinition(hash);
    }
    
    /**
     * @return the template id
     */
    public String getTemplateId()
    {
        return _hash.getString(TEMPLATE_ID);
    }
      
    /**
     * @return the checklist URL
     */
    public URL getChecklistURL()
    {
        return _hash.getURL(CHECKLIST_URL);
    }

    /**
     * @return a non-null list of application categories referenced by this definition
     */
    public List<String> getCategoryList()
    {
        List<String> categoryList = new ArrayList<String>();
        /*
         *  <categoryList>
         *       <categoryId xmlns="">safe-for-scripting</categoryId>
         *   </categoryList>
         */
        HashStructure categoryListHash = _hash.getHashStructure(CATEGORY_LIST);
        // A missing categoryList gives an empty list, not null.
        List<HashStructure> categories = categoryListHash != null ? categoryListHash.getAsList(CATEGORY_ID) : null;
        if (categories != null)
        {
            for (HashStructure hashStruct: categories)
            {
                String catId = hashStruct.getString("#text");
                // Entries without text are skipped; the example above yields the list
                // ["safe-for-scripting"].
                if (catId != null)
                {
                    categoryList.add(catId);
                }
            }
        }
        return categoryList;
    }
    
}
