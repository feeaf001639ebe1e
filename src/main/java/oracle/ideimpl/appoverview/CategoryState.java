package oracle.ideimpl.appoverview;

import javax.swing.table.TableColumnModel;

import oracle.ide.Context;
import oracle.ide.appoverview.CategoryHandler;
import oracle.ide.appoverview.DefaultTableCategoryHandler;
import oracle.ide.appoverview.DefaultTreeTableCategoryHandler;
import oracle.ide.category.Category;
import oracle.ide.category.OverviewDataModel;
import oracle.ide.extension.LazyClassAdapter;
import oracle.ideimpl.category.CategoryDataWrapper;

/**
 * This object is a wrapper around a Category object and stores state
 * information about the Category.
 */
public final class CategoryState
    extends CategoryDataWrapper
{
    private Context             _context;
    private boolean             _hasBeenDisplayed;
    private OverviewDataModel   _dataModel;
    private TableColumnModel    _tableColumnModel;
    private CategoryHandler     _handler;
    /**
     * Stays -1 until setCurrentPhase is first called.
     */
    private int                 _currentPhase = -1;

    /**
     * Constructor
     * @param category The underlying Category object
     */
    public CategoryState(Category category)
    {
        super(category);
    }
    
    /** Stores the Context that is associated with this Category */
    public void setContext(Context context)
    {
        _context = context;
    }
    
    /**
     * Returns Context that is associated with this Category.
     * Returns null if no Context has been associated.
     */
    public Context getContext()
    {
        return _context;
    }

    /** Returns the phase that this category is currently in */
    public int getCurrentPhase()
    {
        return _currentPhase;
    }

    /** Sets the phase that this category is currently in */
    public void setCurrentPhase(int phase)
    {
        _currentPhase = phase;
    }

    /**
     * @see Category#getTitle()
     */
    public String getTitle()
    {
        return getCategory().getTitle();
    }

    /**
     * @see Category#getDescriptiveText()
     */
    public String getDefaultText()
    {
        return getCategory().getDescriptiveText();
    } 

    /** Returns true if this category has been displayed on a workspace */
    public boolean getHasBeenDisplayed()
    {
        return _hasBeenDisplayed;
    }

    /**
     * Initializes the state of the underlying Category.
     */
    public synchronized void initState()
    {
        // Builds the data model if it does not exist yet
        getDataModel();
    }

    /** Call this to keep track of whether the Category has been displayed */
    public void setHasBeenDisplayed(boolean hasBeenDisplayed)
    {
        _hasBeenDisplayed = hasBeenDisplayed;
    }

    /**
     * Returns the CategoryHandler (Constructs it if necessary)
     */
    public synchronized CategoryHandler getCategoryHandler()
    {
        // The handler is built once and cached. Synchronization keeps concurrent callers from
        // creating two handlers.
        if (_handler == null)
        {
            LazyClassAdapter adapter = getCategory().getCategoryHandlerAdapter();
            _handler = adapter.createInstance(
                    CategoryHandler.class, 
                    "dataModelBuilder-class-name/#text");
            // Fallback when the adapter yields no handler. Composite-object categories get the
            // tree-table handler, all others the plain table handler.
            if (_handler == null)
            {
                if (getCategory().usesCompositeObjects())
                {
                    _handler = new DefaultTreeTableCategoryHandler();
                }
                else
                {
                    _handler = new DefaultTableCategoryHandler();
                }
            }
        }

        return _handler;
    }

    /**
     * Builds the OverviewDataModel if necessary
     */
    public synchronized OverviewDataModel getDataModel()
    {
        // Built once from the handler and then reused. This also forces the handler to be created.
        if (_dataModel == null)
        {
            _dataModel = getCategoryHandler().getDataModel();
        }

        return _dataModel;
    }

    /**
     * Returns the TableColumnModel, taken from the CategoryHandler unless
     * one has already been set
     */
    public synchronized TableColumnModel getTableColumnModel()
    {
        // The handler's model is not stored here, so each call asks the handler again.
        if (_tableColumnModel == null)
        {
            return getCategoryHandler().getTableColumnModel();
        }
        return _tableColumnModel;
    }
}
