/*
 * Keeps App Overview layout state in the IDE preferences, in a tree keyed by workspace URL and,
 * below that, by project URL. The static getInstance methods walk or build that tree and wrap the
 * node they reach. Each wrapper forwards every getter and setter to a nested
 * BaseAppOverviewProperties, which reads and writes a child hash under BASE_KEY. The static remove
 * and rename methods edit the same tree directly. Keys come from the URL alone, so a node only
 * moves when renameInstance is called.
 */
package oracle.ideimpl.appoverview;

import java.net.URL;

import oracle.ide.config.Preferences;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * In this implementation, an URL in the workspace or project level is used as
 * part of the key. The good thing about this approach is that there is no
 * special set up should be done other than the keys and there is no extra
 * synchronization. The bad thing is that if the URL of the associated workspace
 * or project hasing changes, the hashStructure holding old values will be out
 * of date.
 */
public final class AppOverviewProperties
    extends HashStructureAdapter
{
    /**
     * Holds the scope, project list and category list; it wraps the child hash under BASE_KEY, not
     * the hash passed to the constructor.
     */
    private BaseAppOverviewProperties _baseProperties;

    /**
     * Name of the top-level preferences node under which every workspace node is kept.
     */
    public static final String DATA_KEY =
             AppOverviewProperties.class.getName();

    /**
     * Child key for the settings themselves; at workspace level it sits beside the project nodes,
     * so settings and project entries never share a key.
     */
    private static final String BASE_KEY = "BaseAppOverviewProperties";


    public static final String PROPERTY_NAME = "overview-properties";
    private static final String SCOPE_SELECTION_PROPERTY =
            "overview-scope-selection";
    private static final String PROJECT_LIST_PROPERTY = "overview-project-list";

    private static final String CATEGORY_LIST_PROPERTY =
            "overview-category-list";


    private AppOverviewProperties(HashStructure hash)
    {
        super(hash);
        _baseProperties = BaseAppOverviewProperties.getInstance(hash);
    }


    private static HashStructure getOverviewProperty(PropertyStorage prefs)
    {
        return  prefs.getProperties().getOrCreateHashStructure(DATA_KEY);
    }


    //Both workspace and project are required
    static public AppOverviewProperties getInstance(Workspace workspace,
                                                    Project project)
    {
        // The project node is nested inside the workspace node, so removing the workspace also
        // drops the state of all its projects.
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());
  
        HashStructure hashStruct =
            prefs.getOrCreateHashStructure(transformURL(workspace.getURL()));

        hashStruct = hashStruct.getOrCreateHashStructure(
                                    transformURL(project.getURL()));

        return new AppOverviewProperties(hashStruct);
    }


    static public AppOverviewProperties getInstance(Workspace workspace)
    {
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());

        HashStructure workspaceHash =
            prefs.getOrCreateHashStructure(transformURL(workspace.getURL()));
        return new AppOverviewProperties(workspaceHash);
    }


    static public void removeInstance(Workspace workspace)
    {
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());
        // Drops the whole workspace node, including every project node nested in it; other
        // workspaces are left as they are.
        prefs.remove(transformURL(workspace.getURL()));
    }


    static public void renameInstance(String oldWorkspaceKey,
                                      String newWorkspaceKey)
    {
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());
        // The keys are raw URL strings in external form, so they go through the same transform as
        // getInstance to find the stored node; if there is none the call does nothing.
        String oldKey = transformURLString(oldWorkspaceKey);
        HashStructure workspaceHash = prefs.getHashStructure(oldKey);
        if ( workspaceHash != null)
        {
            String newKey = transformURLString(newWorkspaceKey);
            // The old key is removed before the new one is put, so if both strings map to the same
            // key the node is still kept.
            prefs.remove(oldKey);
            prefs.putHashStructure(newKey, workspaceHash);
        }
    }


    static public void removeInstance(Workspace workspace, Project project)
    {
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());
        HashStructure hashStruct =
            prefs.getHashStructure(transformURL(workspace.getURL()));
        // With no workspace node nothing was stored for this project, so there is nothing to
        // remove.
        if ( hashStruct != null)
        {
            hashStruct.remove(transformURL(project.getURL()));
        }
    }


    static public void renameInstance(Workspace workspace,
                                      String oldProjectKey,
                                      String newProjectKey)
    {
        HashStructure prefs =
            getOverviewProperty(Preferences.getPreferences());

        HashStructure workspaceHash =
            prefs.getHashStructure(transformURL(workspace.getURL()));
        if ( workspaceHash != null)
        {
            // Same rules as the workspace rename, one level down: the project node moves within
            // its workspace node and keeps its contents.
            String oldKey = transformURLString(oldProjectKey);
            HashStructure projectHash = workspaceHash.getHashStructure(oldKey);
            if ( projectHash != null)
            {
                String newKey = transformURLString(newProjectKey);
                workspaceHash.remove(oldKey);
                workspaceHash.putHashStructure(newKey, projectHash);
            }
        }
    }


    static private String transformURL(URL url)
    {
        return transformURLString(url.toExternalForm());
    }


    /* Builds a key from the URL: drops ":" and replaces "/" with "_".
     */
    static private String transformURLString(String urlString)
    {
        // For example file:/work/app.jws loses its colons to give file/work/app.jws and then
        // becomes file_work_app.jws; replaceAll takes a regex, but neither character is special in
        // one.
        String tmpStr = urlString.replaceAll(":", "");
        tmpStr = tmpStr.replaceAll("/", "_");
        return tmpStr;
    }

    
    public void setScopeSelection(int scopeSelection)
    {
        _baseProperties.setScopeSelection(scopeSelection);
    }


    public int getScopeSelection()
    {
        return _baseProperties.getScopeSelection();
    }


    public void setProjects(URL[] projectURLs)
    {
        _baseProperties.setProjects(projectURLs);
    }


    public URL[] getProjects()
    {
        return _baseProperties.getProjects();
    }


    public void clearCategories()
    {
        _baseProperties.clearCategories();
    }
    
    
    public void addCategory(
        final String categoryId,
        int          column,
        int          row,
        boolean      inBullpen,
        int          displayedContentPanel,
        int          contentFilter,
        String       gettingStartedSelection,
        int          width,
        int          height,
        int          maximizedDepth)
    {
        _baseProperties.addCategory(categoryId, column, row, inBullpen,
                                    displayedContentPanel, contentFilter,
                                    gettingStartedSelection, width, height,
                                    maximizedDepth);
    }
    

    public CategoryProperty findCategoryProperty(String categoryId)
    {
        return _baseProperties.findCategoryProperty(categoryId);
    }
    
    
    public boolean isNewlyCreated()
    {
        return _baseProperties.isNewlyCreated();
    }


    /**
     * Does the real reads and writes against the BASE_KEY child; the outer class only forwards to
     * it.
     */
    static final private class BaseAppOverviewProperties
        extends HashStructureAdapter
    {
        private BaseAppOverviewProperties(HashStructure hash)
        {
            super(hash);
        }


        static public BaseAppOverviewProperties getInstance(HashStructure hash)
        {
            // Creates the BASE_KEY child on first use, so even a lookup that only reads leaves an
            // empty node in the preferences.
            return new BaseAppOverviewProperties(
                    hash.getOrCreateHashStructure(BASE_KEY));
        }


        public void setScopeSelection(int scopeSelection)
        {
            _hash.putInt(SCOPE_SELECTION_PROPERTY, scopeSelection);
        }


        public int getScopeSelection()
        {
            // Returns -1 until a scope has been stored.
            return _hash.getInt(SCOPE_SELECTION_PROPERTY, -1);
        }


        public void setProjects(URL[] projectURLs)
        {
            // A fresh list replaces the old one, so the stored projects are exactly the given
            // ones; null stores an empty list.
            ListStructure lStructure = ListStructure.newInstance();
            if (null != projectURLs)
            {
                for ( int i = 0; i < projectURLs.length; i++)
                {
                    lStructure.add(projectURLs[i]);
                }
            }
            _hash.putListStructure(PROJECT_LIST_PROPERTY, lStructure);
        }


        public URL[] getProjects()
        {
            URL[] projectURLs = null;
            // Creates an empty list if none is stored, so a fresh node yields an empty array;
            // items are cast to URL, as setProjects stored them.
            ListStructure lStructure =
                _hash.getOrCreateListStructure(PROJECT_LIST_PROPERTY);
            if ( lStructure != null)
            {
                int numProjects = lStructure.size();
                projectURLs = new URL[numProjects];

                URL   currentURL;
                for (int i=0; i<numProjects; i++)
                {
                    currentURL = (URL)lStructure.get(i);
                    projectURLs[i] = currentURL;
                }
            }
            return projectURLs;
        }


        public void clearCategories()
        {
            ListStructure lStructure =
                _hash.getOrCreateListStructure(CATEGORY_LIST_PROPERTY);
            // Empties the list in place, creating it if absent, so isNewlyCreated reports true
            // afterwards.
            lStructure.clear();
        }
        
        
        public void addCategory(
            final String categoryId, 
            int          column, 
            int          row,
            boolean      inBullpen, 
            int          displayedContentPanel,
            int          contentFilter,
            String       gettingStartedSelection,
            int          width,
            int          height,
            int          maximizedDepth)
        {
            // Each category gets its own new hash, filled through CategoryProperty before it is
            // appended, so a repeated id adds a second entry.
            HashStructure hash = HashStructure.newInstance();
            CategoryProperty prop = new CategoryProperty(hash);
            prop.init(categoryId,column,row,inBullpen,displayedContentPanel,
                      contentFilter,gettingStartedSelection, width, height, 
                      maximizedDepth);
            // The list is fetched without creation; clearCategories, findCategoryProperty and
            // isNewlyCreated each create it through getOrCreateListStructure.
            _hash.getListStructure(CATEGORY_LIST_PROPERTY).add(hash);
        }
        
        
        public CategoryProperty findCategoryProperty(String categoryId)
        {
            CategoryProperty retval = null;
            ListStructure lStructure =
                _hash.getOrCreateListStructure(CATEGORY_LIST_PROPERTY);
            int numCategories = lStructure.size();
            // Linear scan that returns the first entry whose stored id equals categoryId, or null
            // when none does; a new wrapper is built over each stored hash, so with duplicates
            // only the earliest is found.
            for (int i=0;i<numCategories;i++)
            {
                HashStructure hash = (HashStructure) lStructure.get(i);
                CategoryProperty prop = new CategoryProperty(hash);
                if ( prop.getCategoryId().equals(categoryId))
                {
                    retval = prop;
                    break;
                }
            }
            return retval;
        }
        
        
        public boolean isNewlyCreated()
        {
            ListStructure lStructure =
                _hash.getOrCreateListStructure(CATEGORY_LIST_PROPERTY);
            int numCategories = lStructure.size();
            // An empty category list, whether never filled or just cleared, counts as newly
            // created.
            return (numCategories == 0);
        }
    }
}
