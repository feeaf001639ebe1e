package oracle.ideimpl.appoverview;

import javax.ide.extension.ElementName;

import oracle.ide.extension.HashStructureHook;

/**
 * Defines the 'app-overview-definition-hook' element of the extension
 * manifest
 */
public final class AppOverviewDefinitionHook extends HashStructureHook 
{
    /**
     * The namespace and local name must match the hook element in the extension manifest.
     */
    public static final ElementName NAME = 
        new ElementName("http://xmlns.oracle.com/ide/extension", "app-overview-definition-hook");

    public AppOverviewDefinitionHook()
    {
        super();
    }
    
    /**
     * Gets an AppOverviewDefinitions object that provides access
     * to all the app-overview-definition elements in this hook.
     * @return the OverviewDefinitions
     */
    public AppOverviewDefinitions getAppOverviewDefinitions() 
    {
        return AppOverviewDefinitions.getInstance(getHashStructure());
    }
}
