/*
 * Wraps the hook's hash structure and turns each app-overview-definition child into an
 * AppOverviewDefinition.
 */
package oracle.ideimpl.appoverview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Represents a list of application overview definitions
 */
public class AppOverviewDefinitions extends HashStructureAdapter 
{

    private AppOverviewDefinitions(HashStructure hash)
    {
      super(hash);
    }
    
    public static AppOverviewDefinitions getInstance(final HashStructure hash)
    {
        return new AppOverviewDefinitions(hash);
    }
    
    /**
     * @return a non-null list of {@link AppOverviewDefinition}s
     */
    public List<AppOverviewDefinition> getAppOverviewDefinitions()
    {
        List<HashStructure> data = _hash.getAsList("app-overview-definition");
        if (data == null)
        {
            // No definitions gives an empty list rather than null.
            return Collections.emptyList();
        }
        List<AppOverviewDefinition> definitions = new ArrayList<AppOverviewDefinition>(data.size());
        for (HashStructure h : data)
        {
            definitions.add(AppOverviewDefinition.getInstance(h));
        }
        // The returned list cannot be modified; a new list is built on each call.
        return Collections.unmodifiableList(definitions);
    }
}
