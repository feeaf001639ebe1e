/*
 * Reads and writes the saved layout of one overview category as named entries in a single
 * HashStructure. AppOverviewProperties creates a fresh hash, fills it through init and appends it
 * to its category list, then later wraps stored hashes again to read them back or change them.
 */
package oracle.ideimpl.appoverview;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * This object holds the state of a particular Category instance in a
 * HashStructure.
 */
public class CategoryProperty
    extends HashStructureAdapter
{
    /**
     * These strings are the stored keys; the mixed '-' and '_' separators must stay as they are,
     * since renaming one would leave values saved under the old key unread.
     */
    private static final String CATEGORY_ID_PROPERTY =
                        "overview-category-id";
    private static final String CATEGORY_COLUMN_PROPERTY =
                        "overview-category_column";
    private static final String CATEGORY_ROW_PROPERTY =
                        "overview-category_row";
    private static final String CATEGORY_IN_BULLPEN_PROPERTY =
                        "overview-category_inBullpen";
    private static final String CATEGORY_CONTENT_PANEL_PROPERTY =
                        "overview-category_contentPanel";
    private static final String CATEGORY_CONTENT_FILTER_PROPERTY =
                        "overview-category_contentFilter";
    private static final String CATEGORY_GETTING_STARTED_SELECTION =
                        "overview-category_gettingStartedSelection";
    private static final String CATEGORY_WIDTH =
                        "overview-category-width";
    private static final String CATEGORY_HEIGHT =
                        "overview-category-height";
    private static final String CATEGORY_MAXIMIZED_DEPTH =
                        "overview-category-maximized-depth";

    public CategoryProperty(HashStructure hash)
    {
        super(hash);
    }
    
    /**
     * Package-private; sets all ten entries in one call, so a category added through
     * AppOverviewProperties never holds only part of its layout.
     */
    void init(
        String categoryId, 
        int column,
        int row,
        boolean inBullpen,
        int displayedContentPanel,
        int contentFilter,
        String gettingStartedSelection,
        int width,
        int height,
        int maximizedDepth)
    {
        // Order does not matter here, as each setter writes one independent key.
        this.setCategoryId(categoryId);
        this.setColumn(column);
        this.setRow(row);
        this.setInBullpen(inBullpen);
        this.setDisplayedContentPanel(displayedContentPanel);
        this.setContentFilter(contentFilter);
        this.setGettingStartedSelection(gettingStartedSelection);
        this.setWidth(width);
        this.setHeight(height);
        this.setMaximizedDepth(maximizedDepth);
    }
    
    public String getCategoryId() 
    {
        return _hash.getString(CATEGORY_ID_PROPERTY);
    }
    
    public void setCategoryId(String categoryId) 
    {
        _hash.putString(CATEGORY_ID_PROPERTY, categoryId);
    }
    
    public int getColumn() 
    {
        // No default is passed here, unlike the size getters, so an unset column comes back as
        // whatever getInt yields for a missing key.
        return _hash.getInt(CATEGORY_COLUMN_PROPERTY);
    }
    
    public void setColumn(int column) 
    {
        _hash.putInt(CATEGORY_COLUMN_PROPERTY, column);
    }
    
    public int getRow() 
    {
        return _hash.getInt(CATEGORY_ROW_PROPERTY);
    }
    
    public void setRow(int row) 
    {
        _hash.putInt(CATEGORY_ROW_PROPERTY, row);
    }
    
    public boolean getInBullpen() 
    {
        return _hash.getBoolean(CATEGORY_IN_BULLPEN_PROPERTY);
    }
    
    public void setInBullpen(boolean inBullpen) 
    {
        _hash.putBoolean(CATEGORY_IN_BULLPEN_PROPERTY, inBullpen);
    }
    
    public int getDisplayedContentPanel() 
    {
        return _hash.getInt(CATEGORY_CONTENT_PANEL_PROPERTY);
    }
    
    public void setDisplayedContentPanel(int displayedContentPanel) 
    {
        _hash.putInt(CATEGORY_CONTENT_PANEL_PROPERTY, displayedContentPanel);
    }
    
    public int getContentFilter() 
    {
        return _hash.getInt(CATEGORY_CONTENT_FILTER_PROPERTY);
    }
    
    public void setContentFilter(int contentFilter) 
    {
        _hash.putInt(CATEGORY_CONTENT_FILTER_PROPERTY, contentFilter);
    }
    
    public String getGettingStartedSelection() 
    {
        return _hash.getString(CATEGORY_GETTING_STARTED_SELECTION);
    }
    
    public void setGettingStartedSelection(String selection) 
    {
        _hash.putString(CATEGORY_GETTING_STARTED_SELECTION, selection);
    }
    
    public int getWidth()
    {
        // Width, height and maximized depth fall back to -1 when never stored, which lets readers
        // tell an unset size from a real one.
        return _hash.getInt(CATEGORY_WIDTH, -1);
    }

    public void setWidth(int width)
    {
        _hash.putInt(CATEGORY_WIDTH, width);
    }


    public int getHeight()
    {
        return _hash.getInt(CATEGORY_HEIGHT, -1);
    }

    public void setHeight(int height)
    {
        _hash.putInt(CATEGORY_HEIGHT, height);
    }


    public int getMaximizedDepth()
    {
        // Also -1 when no depth has been saved.
        return _hash.getInt(CATEGORY_MAXIMIZED_DEPTH, -1);
    }
    
    
    public void setMaximizedDepth(int depth)
    {
        _hash.putInt(CATEGORY_MAXIMIZED_DEPTH, depth);
    }
}
