/*
 * Shows an application overview of one workspace as a tabbed pane: an optional checklist tab
 * first, then one tab per category whose table is filled by data providers on a background thread.
 * The thread starts the first time the tab is shown. setContext validates the context and attaches
 * to the workspace list, the workspace and each project. It picks an overview definition by the
 * workspace's template id and rebuilds the tabs. Model updates and file changes become URL
 * additions, removals or changes that are passed to every category's data providers. Checklist
 * state is saved per workspace through an index file that maps workspace URLs to storage files.
 * close stops the gathering threads first, then detaches listeners, disposes providers and saves
 * the checklist.
 */
package oracle.ideimpl.appoverview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultRowSorter;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.menu.ToggleMenuItem;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.appoverview.FilterDefinition;
import oracle.ide.appoverview.FilterTypeDefinition;
import oracle.ide.category.Category;
import oracle.ide.category.CategoryResolver;
import oracle.ide.category.CategoryWizardInfo;
import oracle.ide.category.DataProvider;
import oracle.ide.category.OverviewDataModel;
import oracle.ide.cmd.RenameMessage;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.JFastTreeTable;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.index.file.FileChange;
import oracle.ide.index.file.FileChangeListener;
import oracle.ide.index.file.FileChangeManager;
import oracle.ide.layout.ViewId;
import oracle.ide.marshal.xml.HashStructureIO;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.model.panels.ProjectPropertiesDialog;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.performance.PerformanceLogger;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.ResourceUtils;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.webbrowser.BrowserRunner;
import oracle.ideimpl.appoverview.res.AppOverviewArb;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.checklist.Checklist;
import oracle.javatools.ui.checklist.ChecklistModel;
import oracle.javatools.ui.checklist.ContentActionEvent;
import oracle.javatools.ui.checklist.ContentActionListener;
import oracle.javatools.ui.checklist.Step;
import oracle.javatools.ui.checklist.xml.XMLChecklist;
import oracle.javatools.ui.plaf.FlatTabbedPaneUI;
import oracle.javatools.ui.table.ReorderableTableWithTitleBar;
import oracle.javatools.ui.table.TableToolbar;
import oracle.javatools.util.MultiMap;

/**
 * Editor whose GUI is built in the constructor but stays empty until a context with a workspace
 * arrives. It listens to tab changes to move row-selection listening onto the visible category
 * table, and it forwards row selection as view selection events.
 */
public final class AppOverviewEditor extends Editor
  implements ChangeListener, ListSelectionListener 
{  
  /**
   * Root component returned by getGUI; it holds only the tab pane, in the center.
   */
  private JPanel _basePanel;              // layout base
  /**
   * Every subject passed to addToAttachedToList, projects included, so that clearAttachedToList
   * can undo each attachment in the matching way.
   */
  private List<Subject> _attachedToList = new ArrayList<Subject>();  // observed subjects
  private JTabbedPane _tabPanel;          // finger tab panel
  /**
   * Tab index whose category table currently has this editor as selection listener, or -1 for
   * none; stateChanged uses it to find the table to detach from.
   */
  private int _selTab = -1;
  /**
   * One factory per editor, so thread numbering in names starts at 1 for each editor.
   */
  private AppOverviewThreadFactory _threadFactory = new AppOverviewThreadFactory();
  /**
   * Copy of the editor context whose selection is all projects of the workspace; every category
   * state is given this context.
   */
  private Context _dataProviderContext;
  private FileChangeListener _fileChangeListener = new AOFileChangeListener();
  /**
   * Category id to the gathering thread still running for it. Puts, removes and the loop in close
   * synchronize on the map; showCategory and hideCategory read it without the lock.
   */
  private HashMap<String,Thread> _threadMap = new HashMap<String,Thread>();
  /**
   * States for the current workspace, replaced by createCategoryStates;
   * handleAddOrRemoveFromProject walks them to reach the data providers.
   */
  private List<CategoryState> _categoryStates = new ArrayList<CategoryState>();
  /**
   * Definition matched by the workspace template id; when null, every resolver category is shown
   * and there is no checklist tab.
   */
  private AppOverviewDefinition _appOverviewDefinition;
  /**
   * Delayed task opening closed workspaces; kept so clearAttachedToList can cancel it before it
   * runs or while it runs.
   */
  private FutureTask _openNodesTask;
  /**
   * Set only after a checklist XML is read; when it is null, close and saveSettings save no
   * checklist state.
   */
  private Checklist _checklist;

  public AppOverviewEditor()
  {
    // The tab pane is built here once; its tabs are replaced later by createCategoryFingerTabs for
    // each new workspace.
    super();
    this._basePanel = new JPanel(new BorderLayout());
    _tabPanel = new JTabbedPane();
    // apply flat tabbed pane ui
    // The finger tabs use the flat UI with a 5-pixel margin.
    _tabPanel.setUI(new FlatTabbedPaneUI());
    _tabPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    _basePanel.add(_tabPanel, BorderLayout.CENTER);
  }

  public HelpInfo getHelpInfo() 
  {    
    return new HelpInfo("f1_ideapplicationoverview_html");
  }
  
  public void open() 
  {
    // The GUI already exists from the constructor, so opening only returns it; content comes from
    // setContext.
    getGUI();
  }
  
  /**
   * Order matters: gathering threads are interrupted before their data providers are disposed, and
   * listeners are removed before the checklist state is written.
   */
  public void close() {
    // Notify all of the background data gathering threads that they should
    // stop before the rest of the cleanup.
    synchronized (_threadMap) {
      Set<String> keySet = _threadMap.keySet();
      for (String categoryId : keySet) {
        Thread thread = _threadMap.get(categoryId);
        thread.interrupt();
      }
      // Emptied so that later showCategory or hideCategory calls find no thread to reprioritize.
      _threadMap.clear();
    }
    
    super.close();
    
    clearAttachedToList();

    // Disposes every provider of every category state, whether or not its tab was ever shown.
    for (CategoryState cState : _categoryStates) {
      dataProviderCleanup(cState);
    }

    // Saving needs a workspace because the storage file is looked up by the workspace URL.
    if (_context != null && _context.getWorkspace() != null) {
      PersistenceHelper.saveChecklistState(_checklist, _context.getWorkspace());
    }
  }
  
  /**
   * Restores the workspace saved by saveSettings, then goes through setContext so tabs and
   * listeners are built for it.
   */
  public void loadSettings(StructuredPropertyAccess element)
  {
    // With no context there is nothing to show, so the editor asks to be closed. invokeLater
    // defers the closing until after settings loading has returned.
    if (_context == null) {
      Runnable runnable = new Runnable() {
          public void run() {
              final List<Editor> editors = new ArrayList<Editor>(1);
              editors.add(AppOverviewEditor.this);
              EditorManager.getEditorManager().closeEditors(editors);
          }
        };
        SwingUtilities.invokeLater(runnable);
        return;
    }
    // A copy is changed, so the current context is not altered before setContext compares old and
    // new workspaces.
    Context fixedContext = new Context(_context);
    Workspace workspace = _context.getWorkspace();
    // "#" is the default when no workspace was saved, and the editor's own workspace is then used.
    // A value that cannot be parsed, or that is not a workspace URL, is ignored, and the editor's
    // own workspace is kept.
    String workspaceString = element.getProperty("AppOverviewWorkspace", "#");
    if (workspaceString.equals("#")) {
      workspace = _context.getWorkspace();
    }
    else {
      try {
        URL workspaceURL = new URL(workspaceString);
        Node node = NodeFactory.findOrCreate(workspaceURL);
        if (node != null && node instanceof Workspace) {
          workspace = (Workspace)node;
        }
      }
      catch (Exception ex) {
      }
    }
    
    fixedContext.setWorkspace(workspace);
    // Reset the selection (context.getNode might return a node for which 
    // it has no selection)
    fixedContext.setSelection(null);
    // Goes to setContextImpl, which rebuilds the tabs only when the workspace object differs from
    // the current one.
    setContext(fixedContext);

    // Keeps the document's label in step with the workspace actually shown, which may differ from
    // the one the document was opened with.
    if (_context != null && _context.getNode() instanceof AppOverviewDocument) {
      AppOverviewDocument document = (AppOverviewDocument)_context.getNode();
      document.updateLabel(fixedContext.getWorkspace().getShortLabel());
    }
  }
  
  public void saveSettings(StructuredPropertyAccess element)
  {
    // Stored in external form so that loadSettings can rebuild it with new URL and find the node
    // again.
    element.setProperty("AppOverviewWorkspace", 
                        _context.getWorkspace().getURL().toExternalForm());
    PersistenceHelper.saveChecklistState(_checklist, _context.getWorkspace());
  }
  
  static void removePersistedData(Workspace workspace) {
    // Static, so it needs no editor instance; it deletes the workspace's storage file and its
    // index entry.
    PersistenceHelper.removePersistedData(workspace);
  }

  static void renamePersistedData(URL oldURL, URL newURL) {
    // Static counterpart for a renamed workspace; the saved state moves to a storage file named
    // after the new workspace file.
    PersistenceHelper.renamePersistedData(oldURL, newURL);
  }

  /**
   * Only the visible category table's selection model has this listener, so each row change there
   * tells the IDE to read the selection again through getSelectionImpl.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    super.fireViewSelectionChanged(new ViewSelectionEvent(this));
  }

  /**
   * On a tab switch, the previous category panel is hidden and loses this listener, and the new
   * one is shown and gains it. The checklist tab is not a CategoryPanel, so selecting it only
   * records its index. For example, going from tab 2 to tab 0, the checklist, detaches from tab
   * 2's table and sets _selTab to 0.
   */
  public void stateChanged(ChangeEvent e) {
    int selIdx = _tabPanel.getSelectedIndex();    
    // A repeated event for the tab already recorded is ignored, so the listener is never added
    // twice to one table.
    if (selIdx > -1 && selIdx != _selTab) {
      // Hide the previous tab
      if (_selTab > -1) {
        Component oldComp = _tabPanel.getComponentAt(_selTab);
        if (oldComp != null && oldComp instanceof CategoryPanel) {
          CategoryPanel panel = (CategoryPanel)oldComp;
          hideCategory(panel);
          // remove listener
          JTable table = panel.getTable();
          if (table != null) {
            table.getSelectionModel().removeListSelectionListener(this);            
          }
        }
      }     
      
      // Show new tab
      Component newComp = _tabPanel.getComponentAt(selIdx);
      if (newComp != null && newComp instanceof CategoryPanel) {
        CategoryPanel panel = (CategoryPanel)newComp;
        showCategory(panel);
        // add listener
        JTable table = panel.getTable();
        if (table != null) {
          table.getSelectionModel().addListSelectionListener(this);          
        }
      }
      _selTab = selIdx;
    }
  }
  
  /**
   * Gets the main GUI for this editor.
   * @return The main gui.
   */
  public Component getGUI() {
    return _basePanel;
  }
  
  @Override
  public void setContext(Context context)
  {
    setContextImpl(context);
  }
  
  /**
   * The first display initializes the state and starts a gathering thread, registered under the
   * category id. Later displays raise a still-running thread back to priority 3 after hideCategory
   * lowered it. The panel builds its table lazily in either case.
   */
  private void showCategory(CategoryPanel categoryPanel) {
    CategoryState cState = categoryPanel.getCategoryState();    
    boolean hasBeenDisplayed = cState.getHasBeenDisplayed();
    if (!hasBeenDisplayed) {
      cState.initState();
      cState.setHasBeenDisplayed(true);
      Runnable runnable = new DataGatheringRunnable(categoryPanel.getCategoryState());
      // The factory names the thread and sets priority 3; registering it before start means a
      // fast-finishing run can always find its entry to remove.
      Thread thread = _threadFactory.newThread(runnable);
      synchronized (_threadMap) {
        _threadMap.put(cState.getCategory().getId(), thread);
      }
      thread.start();
    }
    else {
      Thread dataGatheringThread = _threadMap.get(cState.getCategory().getId());
      if (dataGatheringThread != null) {
        dataGatheringThread.setPriority(3);
      }
    }    
    categoryPanel.showCategory();
  }
  
  /**
   * The gathering thread keeps running when its tab is hidden; it only drops to MIN_PRIORITY (1)
   * until the tab is shown again.
   */
  private void hideCategory(CategoryPanel categoryPanel) {
    CategoryState cState = categoryPanel.getCategoryState();
    Thread dataGatheringThread = _threadMap.get(cState.getCategory().getId());
    // TODO: We should be able to pause the thread when the Category is hidden
    // and restart it when the thread is shown.
    if (dataGatheringThread != null) {
      dataGatheringThread.setPriority(Thread.MIN_PRIORITY);
    }
    
    categoryPanel.hideCategory();
  }

  /**
   * Reads model column 2 of the selected row in the visible category table; null for the checklist
   * tab, an unbuilt table or no selected row.
   */
  private Project getSelectedProject() {
    int selIdx = _tabPanel.getSelectedIndex();    
    if (selIdx > -1) {
      Component oldComp = _tabPanel.getComponentAt(selIdx);
      if (oldComp != null && oldComp instanceof CategoryPanel) {
        CategoryPanel panel = (CategoryPanel)oldComp;
        return panel.getSelectedProject();
      }
    }    
    return null;
  }
  
  /**
   *  This method overrides <code>getSelectionImpl()</code> from
   *  <code>Editor</code>
   * @return The current selection as an array of <code>Element</code>s.
   */
  protected Element[] getSelectionImpl() {
    // Starts empty so the final check can turn no selection into null; callers test for null
    // rather than for an empty array.
    Element[] selection = new Element[0];
    // Get the currently selected Category Panel.
    int selIdx = _tabPanel.getSelectedIndex();    
    if (selIdx > -1) {
      Component oldComp = _tabPanel.getComponentAt(selIdx);
      if (oldComp != null && oldComp instanceof CategoryPanel) {
        CategoryPanel panel = (CategoryPanel)oldComp;
        // Return only one selection, even if the Table allows multiple.
        // Multiple node selection is not supported currently.
        Node node = panel.getSelectedNode();
        if (node != null) {
          selection = new Element[1];
          selection[0] = node;
        }
      }
    }    
    return selection.length == 0 ? null : selection;
  }
  
  /**
   * This overrides the getSelectionFromUI to return the current selection on
   * request from the context.
   * @return The current selection as an array of Elements.
   */
  protected Element[] getSelectionFromUI() {
    return getSelectionImpl();
  }
  
  private static Logger getLogger() {
      return Logger.getLogger(AppOverviewEditor.class.getName());
  }    
  
  /**
   * Contexts without a workspace are ignored. The context is always stored, but listeners and tabs
   * are rebuilt only when the workspace object changes. For that case the order matters: attach,
   * schedule node opening, build the provider context, find the definition, then build states and
   * tabs.
   */
  private void setContextImpl(Context context) {
    if (context.getWorkspace() == null) {
      return;
    }

    // open the document if needed
    if (context.getNode() instanceof AppOverviewDocument) {
        try
        {
            // An IOException while opening the document is ignored; the editor still shows the
            // workspace.
            context.getNode().open();
        }
        catch (IOException ioex)
        {
        }
    }

    // Captured before super.setContext replaces it, so the comparison below sees the previous
    // workspace.
    Context origContext = super.getContext();
    // Set the context even if the workspace is unchanged.
    super.setContext(context);
    // If the workspace did not change return early.
    if (origContext.getWorkspace() == context.getWorkspace()) {
      return;
    }
    super.updateSelection();
    // Keep track of all the objects we attach to
    List<Node> toOpen = new ArrayList<Node>();
    // The workspace list is observed so the editor can close when its workspace is removed. The
    // workspace is observed for renames, project additions and closing, and each project gets a
    // file-change listener.
    addToAttachedToList(Ide.getWorkspaces(), null, toOpen);
    addToAttachedToList(context.getWorkspace(), null, toOpen);
    Collection<Project> workspaceProjects = context.getWorkspace().projects();
    for (Project prj : workspaceProjects) {              
        addToAttachedToList(prj, context.getWorkspace(), toOpen);  
    }

    // Closed workspaces are opened on a single-thread executor after a 3 second delay, so this
    // thread does not block on loading them.
    if (toOpen.size() > 0)
    {
        // open the nodes that need to be open, and make sure it's not done on this thread
        final OpenNodesRunnable runnable = new OpenNodesRunnable(toOpen);
        _openNodesTask = new OpenNodesTask(runnable);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(_openNodesTask, 3, TimeUnit.SECONDS);
        // The delayed task still runs after shutdown, and the thread ends with it.
        executor.shutdown();
    }

    // Both must be set before createCategoryStates: each state receives _dataProviderContext, and
    // getDisplayCategories reads _appOverviewDefinition.
    _dataProviderContext = createDataProviderContext(context);
    _appOverviewDefinition = getAppOverviewDefinition(context.getWorkspace());
      
    createCategoryFingerTabs(createCategoryStates());
  }
  
  /**
   * Builds the context for menus and actions. With a selected row, it has the workspace, the row's
   * project, and the selected node as both node and selection. Without one, it is a copy of the
   * editor context. A single selection without a project gets the selected project itself, or else
   * the IDE's active project.
   */
  public Context getContext(EventObject event) {
    Context selContext = null;    
    Element[] selElements = getSelectionImpl();
    if (selElements != null) {
      if (_context != null) {
        selContext = new Context();
        selContext.setWorkspace(_context.getWorkspace());            
        selContext.setNode(_context.getNode());
        selContext.setProject(getSelectedProject());
        selContext.setSelection(selElements);
        if (selElements != null && selElements.length > 0 && selElements[0] instanceof Node) {
          selContext.setNode((Node)selElements[0]);
        }
        selContext.setView(_context.getView());
      }
    }
    else {
      selContext = new Context(_context);
    }
    
    // Null here only when a row was selected but the editor has no context; an empty context is
    // used instead.
    if (selContext == null) {
      selContext = new Context();
    }
    else if (selContext.getProject() == null &&
             selContext.getSelection() != null && 
             selContext.getSelection().length == 1) {
      // set the active Project if a project is not already set
      Element selElement = selContext.getElement();
      if (selElement instanceof Project) {
        selContext.setProject((Project)selElement);
      }
      else {
        selContext.setProject(Ide.getActiveProject());
      }
    }
    selContext.setEvent(event);
    
    return selContext;
  }

  /**
   * Returns null without a context or workspace. Otherwise every project of the workspace becomes
   * the selection, so providers can gather data for all of them.
   */
  private Context createDataProviderContext(Context context) {
    if (context == null) {
      return null;
    }
    Workspace workspace = context.getWorkspace();
    if (workspace == null) {
      return null;
    }
    Collection<Project> projects = workspace.projects();
    Element[] selProjects = projects.toArray(new Element[projects.size()]);
    Context dataProviderContext = new Context(context);
    dataProviderContext.setSelection(selProjects);
    return dataProviderContext;
  }

  /**
   * Returns the first registered definition whose template id equals the workspace's appTemplateId
   * property. It returns null when there is no workspace, no definition list or no match.
   */
  private static AppOverviewDefinition getAppOverviewDefinition(Workspace workspace) {
    AppOverviewDefinition aoDefinition = null;
    
    if (workspace != null) {
      // Look up the template id of the workspace
      String templateId = workspace.getProperty("appTemplateId");
      
      // iterate through reg list to find definition
      AppOverviewDefinitionHook hook =
      (AppOverviewDefinitionHook)ExtensionRegistry.getExtensionRegistry().getHook(AppOverviewDefinitionHook.NAME);
      AppOverviewDefinitions definitions = hook.getAppOverviewDefinitions();
      List<AppOverviewDefinition> defs = definitions.getAppOverviewDefinitions();
      
      if (defs != null) {
        for (AppOverviewDefinition def : defs) {
          if (def.getTemplateId().equals(templateId)) {
            aoDefinition = def;
            break;
          }
        }
      }
    }
    return aoDefinition;
  }

  private static List<String> getCategoriesForDefinition(AppOverviewDefinition def) {
    return def.getCategoryList();    
  }

  /**
   * With a definition that has a category list, the result follows that list's order and skips ids
   * the resolver does not know. For example, the list a, x, b with resolver categories a, b, c
   * gives a, b. Otherwise every resolver category is used, in resolver order.
   */
  private List<Category> getDisplayCategories() {
    List<Category> returnCategoryList = new ArrayList<Category>();
    List<Category> allCategoryList = CategoryResolver.getCategoryResolver().getCategoryList();

    if (_appOverviewDefinition != null) {
      List<String> templateCategories = getCategoriesForDefinition(_appOverviewDefinition);   
      if (templateCategories != null) {
        // read template list
        for (String categoryId : templateCategories) {
          Category category = findCategoryInList(categoryId, allCategoryList);
          if (category != null) {
            returnCategoryList.add(category);
          }      
        }
      }
      else {
        // template has no category list, use order of categories in category resolver
        returnCategoryList.addAll(allCategoryList);
      }
    }
    else {
      // template does not exist, use order of categories in category resolver
      returnCategoryList.addAll(allCategoryList);
    }
    
    return returnCategoryList;
  }

  
  /**
   * Linear search returning the first category with that id, or null when none matches.
   */
  private static Category findCategoryInList(String categoryId, List<Category> categoryList) {
    for (Category category : categoryList) {
      if (category.getId().equals(categoryId)) {
        return category;
      }
    }
    
    return null;
  }
  
  /**
   * Builds one state per display category and keeps only states whose data provider list is
   * non-null. The method returns the shared field itself, not a copy.
   */
  private List<CategoryState> createCategoryStates() {
    List<Category> categories = getDisplayCategories();
    // The states of an earlier workspace are let go, with their data providers.
    for (CategoryState cState : _categoryStates) {
      dataProviderCleanup(cState);
    }
    _categoryStates.clear();
    
    for (Category category : categories) {
      CategoryState cState = new CategoryState(category);
      List<DataProvider> dataProviders = cState.getDataProviders();
      if (dataProviders != null) {        
        cState.setContext(_dataProviderContext);
        // add to list of Categories to use
        _categoryStates.add(cState);
      }
    }
    
    return _categoryStates;
  }  

  /**
   * The change listener is removed first so that removing and adding tabs does not run
   * stateChanged against half-built tabs; _selTab is reset for the same reason.
   */
  private void createCategoryFingerTabs(List<CategoryState> stateList) {
    _tabPanel.removeChangeListener(this);
    _tabPanel.removeAll();
    _selTab = -1;

    // The checklist tab is always added first, so when it exists, tab 0 is not a category and no
    // category is shown until the user picks one.
    if (_appOverviewDefinition != null && _appOverviewDefinition.getChecklistURL() != null) {
      URL checklistURL = _appOverviewDefinition.getChecklistURL();      
      String checklistFileString = checklistURL.getPath();
      // A path of the form /dir/x.jar!/res/list.xml is split at the first bang into the jar file
      // /dir/x.jar and the entry res/list.xml; bangPos plus 2 skips the bang and the slash.
      if (checklistFileString.indexOf(".jar!") != -1) {
        // split up jar file string into the jar file and the entry name
        int bangPos = checklistFileString.indexOf("!");
        String jarFileString = checklistFileString.substring(0, bangPos);
        URL jarURL = URLFactory.newFileURL(jarFileString);
        String entryName = checklistFileString.substring(bangPos + 2); // start after the !/
        // create a JarURL for the file described by the URL
        checklistURL = URLFactory.newJarURL(jarURL, entryName);
      }
      Component checklist = createChecklistComponent(checklistURL);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(checklist, BorderLayout.CENTER);
      _tabPanel.add(AppOverviewArb.getString(AppOverviewArb.CHECKLIST_CATEGORY_LABEL), panel);
    }
    // With no category states, the change listener is not added again, since there is no category
    // tab to switch to.
    if (stateList.size() > 0) {          
      for (CategoryState cs : stateList) {  
        _tabPanel.add(cs.getCategory().getTitle(), new CategoryPanel(cs));
      }
      // Only when tab 0 is a category is it shown at once, with _selTab and the selection listener
      // set as stateChanged would set them.
      Component c = _tabPanel.getComponentAt(0);
      if (c instanceof CategoryPanel) {
        CategoryPanel catPanel = (CategoryPanel)c;
        showCategory(catPanel);
        _selTab = 0;
        JTable table = catPanel.getTable();
        if (table != null) {
          table.getSelectionModel().addListSelectionListener(this);        
        }
      }      
      _tabPanel.addChangeListener(this);
    }
  }

  /**
   * Reads the checklist XML in the IDE encoding, routes its links to LinkAdapter and then applies
   * the workspace's saved checklist state. A read failure is reported and gives an empty tab.
   */
  private Component createChecklistComponent(URL checklistURL) {
    try (Reader reader =
            URLFileSystem.createReader(checklistURL, IdeUtil.getIdeEncoding())) {
        _checklist = new XMLChecklist(reader);
        _checklist.addContentActionListener(new LinkAdapter());
        _checklist.setBorder(new EmptyBorder(10, 10, 10, 10));
    } catch (IOException ioex) {
      FeedbackManager.getFeedbackManager().reportException(ioex);
      // An unreadable checklist leaves its tab empty.
      return new JPanel();
    }

    PersistenceHelper.applyPersistedState(getContext().getWorkspace(), _checklist);
    
    return _checklist;
  }
  
    /**
     * Disposes each provider of the state; a state with a null provider list is skipped.
     */
    private void dataProviderCleanup(CategoryState cState) {
        List<DataProvider> dataProviders = cState.getDataProviders();
        if (dataProviders != null) {
            for (DataProvider dataProvider : dataProviders) {
              dataProvider.dispose();
            }
        }
    }

    /**
     * Cancels the delayed node opening first, so closed workspaces are not opened after the editor
     * goes away. Project listeners were registered against a workspace and project pair, so the
     * first Workspace in the list is found first and passed when each one is removed. All other
     * subjects are detached as observers.
     */
    private void clearAttachedToList() {
        if (this._openNodesTask != null)
        {
            this._openNodesTask.cancel(true);
            this._openNodesTask = null;
        }
        final int count = _attachedToList.size();
        Workspace workspace = null;
        for (int i = 0; i < count; i ++) {
          if (_attachedToList.get(i) instanceof Workspace) {
            workspace = (Workspace) _attachedToList.get(i);
            break;
          }
        }       
        for (int i = 0; i < count; i ++) {
            final Subject subject = _attachedToList.get(i);
            if (subject instanceof Project) {
                FileChangeManager fcm =
                    FileChangeManager.getFileChangeManager();
                fcm.removeFileChangeListener(workspace, (Project) subject, 
                                             _fileChangeListener);
            }
            else {
                subject.detach(this);
            }
        }
    
        _attachedToList.clear();
    }

    /**
     * Workspace lists and workspaces are observed, and a workspace that is not open is queued once
     * in toOpen. Projects get a file-change listener keyed by the given workspace. Each non-null
     * subject is recorded, so clearAttachedToList can undo it.
     */
    private void addToAttachedToList(Subject subject, Workspace workspace, 
                                     List<Node> toOpen) {
        if (subject != null)
        {
            if (subject instanceof Workspaces) {
                subject.attach(this);
            }
            else if (subject instanceof Workspace)
            {
                final Node node = (Node)subject;
                if (!node.isOpen() && !toOpen.contains(node)) {
                    toOpen.add(node);
                }
                
                subject.attach(this);
            }
            else if (subject instanceof Project) {
                FileChangeManager fcm = 
                    FileChangeManager.getFileChangeManager();
                fcm.addFileChangeListener(workspace, (Project) subject, 
                                          _fileChangeListener);
            }

            _attachedToList.add(subject);
        }
    }

  /**
   * Each added object is cast to Project, so toOpen is never read and null can be passed; each new
   * project gets a file-change listener under the editor's workspace.
   */
  private void projectAdded(List addList) {    
    for (int i = 0; i < addList.size(); i ++) {
      addToAttachedToList((Project)addList.get(i), 
                          getContext().getWorkspace(), null);
    }
  }  

  /**
   * The current project is the workspace's active project, replaced by the last active navigator's
   * project when that navigator shows the same workspace. The others are sorted by toString
   * ignoring case, and the current project goes first. For example, if toString gives Web, app and
   * Model, with Model current, the result is Model, app, Web.
   */
  private List<Project> createSortedProjectList() {
        // create sorted list of projects
        Collection<Project> projects = _context.getWorkspace().projects();
        List<Project> sortedList = new ArrayList<Project>(projects.size());
        
        Project currentProject = _context.getWorkspace().getActiveProject();
        // check last active navigator
        NavigatorWindow navWindow = Ide.getLastActiveNavigator();
        if (navWindow != null) {
            Context navContext = navWindow.getContext(null);
            if (navContext.getWorkspace() == _context.getWorkspace()) {
                Project navProject = navContext.getProject();
                if (navProject != null) {
                    currentProject = navProject;
                }
            }
        }
        
        // The current project is left out here so that sorting does not move it; it is inserted at
        // index 0 afterwards.
        for (Project p : projects) {
            if (p != currentProject) {
                sortedList.add(p);
            }
        }
        
        Project[] projectArray = new Project[sortedList.size()];
        projectArray = sortedList.toArray(projectArray);
        Arrays.sort(projectArray, new ProjectComparator());

        sortedList.clear();
        Collections.addAll(sortedList, projectArray);

        // Add the current project to the top of the list      
        if (currentProject != null) {
            sortedList.add(0, currentProject);
        }
        
        return sortedList;
  }
  
  /**
   * Creates a context with only a Workspace and no Project
   * @return Context with only Workspace
   */
  private Context createWorkspaceOnlyContext() {
      Context context = new Context();
      context.setWorkspace(_context.getWorkspace());
      return context;
  }

  /**
   * Creates a context with the workspace and a project, prompting for the
   * project when the workspace has more than one.
   * @return Context for the link, or null if no project was chosen
   */
  private Context createLinkContext() {
      List<Project> sortedList = createSortedProjectList();
      Project choice = null;
      // One project is used without asking; an empty list gives no choice and the method returns
      // null.
      if (sortedList.size() == 1) {
          // only one project just use that
          choice = sortedList.get(0);
      }
      else if (sortedList.size() > 1) {
          // prompt for choice
            Project[] projects = new Project[sortedList.size()];
            projects = sortedList.toArray(projects);
            // The combo lists projects in sorted order, so its initially selected first item is
            // the current project when one was found.
            JComboBox combo = new JComboBox(projects);
            
            JEWTDialog dlg = 
            JEWTDialog.createDialog(_basePanel, 
                                    AppOverviewArb.getString(AppOverviewArb.SELECT_PROJECT_DIALOG_TITLE), 
                                    JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);    
            JPanel dlgPanel = new JPanel(new GridBagLayout());
            // The label goes in row 0 and the combo in row 1, both anchored west and stretched
            // horizontally.
            GridBagConstraints gbc = 
                  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10),
                                         0, 0);
            JLabel label = new JLabel();
            ResourceUtils.resLabel(label, combo, 
                                   AppOverviewArb.getString(AppOverviewArb.PROJECT_LABEL));
            dlgPanel.add(label, gbc);
            gbc.gridy++;
            gbc.insets = new Insets(0, 10, 15, 10);
            dlgPanel.add(combo, gbc);                
            combo.setRenderer(new ProjectListCellRenderer());      
            dlg.setContent(dlgPanel);
            dlg.setDefaultButton(JEWTDialog.BUTTON_OK);
            
            // A cancelled dialog leaves choice null, so the caller gets null and runs nothing.
            boolean result = dlg.runDialog();
            if (result) {
                choice = (Project)combo.getSelectedItem();
            }                
      }                    
      if (choice != null) {
        Context context = new Context();
        context.setWorkspace(_context.getWorkspace());
        context.setProject(choice);
        return context;
      }
      return null;
  }
  
  /**
   * The editor closes only when its own workspace is among the removed ones.
   */
  private void workspaceRemoved(List removedList) {
    if(removedList.contains(getContext().getWorkspace())) {
      closeAppOverviewEditor();
    }
  }

  
  private void projectRemoved(List removedList) {
  }
  
  private void closeAppOverviewEditor() {
    List closeList = new ArrayList();    
    closeList.add(this);
    EditorManager.getEditorManager().closeEditors(closeList);
  }
  
  private void projectRenamed() {
  }  

  /**
   * Observer callback from the attached subjects. The work runs inline on the event dispatch
   * thread and is otherwise posted there, so tab and model changes always happen on that thread.
   * Workspace messages update the label, add project listeners or close the editor. Project
   * messages pass added, removed or renamed URLs to the data providers.
   */
  public void update(final Object observed, final UpdateMessage change) {
    
    final Runnable runnable = new Runnable()
    {
      public void run() {
        // Any attribute change on an observed subject refreshes the main window title.
        if (change.getMessageID() == UpdateMessage.ATTRIBUTE_CHANGED) {
          Ide.getMainWindow().updateTitle();
        }        
        int msgId = change.getMessageID();
        if (observed instanceof Workspaces && msgId == UpdateMessage.CHILD_REMOVED) { 
            workspaceRemoved(change.getRemoveObjects());
        }    
        if (observed instanceof Workspace) {
          if (msgId == UpdateMessage.OBJECT_RENAMED && _context != null &&
              _context.getNode() instanceof AppOverviewDocument) {
            AppOverviewDocument document = (AppOverviewDocument)_context.getNode();
            document.updateLabel(_context.getWorkspace().getShortLabel());
          }
          // New children of the workspace are projects, which get file-change listeners.
          if (msgId == UpdateMessage.CHILD_ADDED) {
            projectAdded(change.getAddObjects());
          }                
          else if (msgId == UpdateMessage.CHILD_REMOVED) {        
            projectRemoved(change.getRemoveObjects());
          }
          else if (msgId == UpdateMessage.CHILD_RENAMED) {
            projectRenamed();
          }
          else if (msgId == UpdateMessage.OBJECT_CLOSING) {
              // Close the AppOverview editor if the workspace closes.
              List closeList = new ArrayList(1);
              closeList.add(AppOverviewEditor.this);
              EditorManager.getEditorManager().closeEditors(closeList);

          }
        }
        else if (observed instanceof Project) {
          if (msgId == UpdateMessage.CHILD_ADDED) {
            List addList = change.getAddObjects();            
            if (addList != null) {
              int listLen = addList.size();
              for (int i=0; i < listLen; i++) {
                Object obj = addList.get(i);                
                // Only children with a URL can be passed on; other added objects are skipped.
                if (obj instanceof Locatable) {
                  handleAddOrRemoveFromProject((Project)observed, 
                                               ((Locatable)obj).getURL(), ADD);
                }
              }
            }
          }                
          else if (msgId == UpdateMessage.CHILD_REMOVED) {        
            List removeList = change.getRemoveObjects();
            if (removeList != null) {
              int listLen = removeList.size();
              for (int i=0; i < listLen; i++) {
                Object obj = removeList.get(i);
                if (obj instanceof Locatable) {
                  handleAddOrRemoveFromProject((Project)observed, 
                                               ((Locatable)obj).getURL(), REMOVE);
                }
              }
            }
          }
          else if (msgId == UpdateMessage.CHILD_RENAMED) {
            // Pre-rename messages are skipped. After a rename, the old URL is removed and the new
            // one added, so providers see it as a removal plus an addition.
            if (!RenameMessage.isPreRenameMessage(change)) {
              if (change.getOrigin() != null) {
                URL oldURL = RenameMessage.getOldURL(change);
                Node newNode = RenameMessage.getNewNode(change);
                URL newURL = newNode.getURL();
                if (oldURL != null) {
                  handleAddOrRemoveFromProject((Project)observed, oldURL, 
                                               REMOVE);
                }
                if (newURL != null) {
                  handleAddOrRemoveFromProject((Project)observed, newURL, ADD);                  
                }                
              }
            }
          }
          else if (msgId == UpdateMessage.CONTENT_MODIFIED ||
                   msgId == UpdateMessage.PROPERTY_SET) {
            // NYI: Need to parse content to see if the modify affects 
            //      namely a change to the libs
            //      Need to see how we want to handle modify content for a file
            //      that is already in the category            
          }
        }
      }
    };
    
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }
  
  private void cancelProgress(CategoryState cState) {
    List<DataProvider> providerList = cState.getDataProviders();
    for (DataProvider provider : providerList) {
      provider.setCancelContent(true);
      provider.setCancelStatus(true);
    }
  }
  
  /**
   * Codes for handleAddOrRemoveFromProject: ADD and REMOVE come from model updates and file
   * changes, CHANGE only from file changes.
   */
  private static final int ADD = 0;
  private static final int REMOVE = 1; 
  private static final int CHANGE = 2;
  
  /**
   * Each URL is offered to every provider of every category. Providers whose data model is unset
   * are skipped; the gathering thread sets it before loading content. When addURL or modifiedURL
   * accepts the URL, the project's status is computed again. A removal only drops the URL and does
   * not recompute status.
   */
  private void handleAddOrRemoveFromProject(Project project, URL url, int type) {
    for (CategoryState cState : _categoryStates) {    
      if (type == ADD){
        // Add URL to category if category will handle it
        List<DataProvider> providerList = cState.getDataProviders();        
        for (DataProvider provider : providerList) {
           if (provider.getDataModel() != null && provider.addURL(project, url)) { 
             // recompute status for that URL and project
             rederiveStatus(provider, project);
                
           }
        }
      }
      else if (type == REMOVE) {
        List<DataProvider> providerList = cState.getDataProviders();        
        for (DataProvider provider : providerList) {
          if (provider.getDataModel() != null && provider.removeURL(project, url)) {
            // no op
          }
        }
      }
      else if (type == CHANGE) {        
        List<DataProvider> providerList = cState.getDataProviders();        
        for (DataProvider provider : providerList) {
          if (provider.getDataModel() != null && provider.modifiedURL(project, url)) { 
            // recompute status for that URL and project
             rederiveStatus(provider, project);
          }
        }
      }
    }    
  }

  /**
   * Status is recomputed for the whole project, not only for the changed URL.
   */
  private void rederiveStatus(DataProvider provider, Project project) {
    provider.determineStatusForProject(project);    
  }  
  
  /**
   * Background work for one category. Content is loaded for every provider before any status is
   * computed, so status sees all content. A RuntimeException is logged at SEVERE rather than
   * ending the thread silently. The finally block stops timing and removes the thread's entry
   * under the map lock, so the editor stops reprioritizing it.
   */
  private final class DataGatheringRunnable 
  implements Runnable {
    private CategoryState _cState;
    
    public DataGatheringRunnable(CategoryState cState) {
      _cState = cState;
    }
    
    public void run() {
      String categoryName = _cState.getTitle();
      List<DataProvider> providerList = _cState.getDataProviders();
      PerformanceLogger.get().startTiming("AppOverviewEditor.getContentAndStatusFor cState=" + categoryName); 
      try {
        if (providerList != null) {
          // Get the content before checking the status of each node
          for (DataProvider dataProvider : providerList) {
            // The data model and context are set on each provider here, which is what later lets
            // handleAddOrRemoveFromProject reach it.
            dataProvider.setDataModel(_cState.getDataModel());
            dataProvider.setContext(_cState.getContext());
            // Retrieve the data
            dataProvider.getContent();
          }
          for (DataProvider dataProvider : providerList) {
            dataProvider.getStatus();
          }
        }
      }
      catch(RuntimeException e) {
        getLogger().log(Level.SEVERE, "Unable to get content and status for " + categoryName, e);
      }
      finally {
        // The timing key must match the one passed to startTiming exactly, so both are built from
        // the same category name.
        PerformanceLogger.get().stopTiming("AppOverviewEditor.getContentAndStatusFor cState=" + categoryName,
                                           "AppOverviewEditor time to get content and status for: " + categoryName);
        
        synchronized (_threadMap) {
          _threadMap.remove(_cState.getCategory().getId());
        }
      }
    }
  }  
  
  /**
   * Threads are named Application-Overview-1, Application-Overview-2 and so on, and get priority
   * 3, between MIN_PRIORITY (1) and NORM_PRIORITY (5).
   */
  private static class AppOverviewThreadFactory 
       implements ThreadFactory {
         private final AtomicInteger threadNumber =
            new AtomicInteger(1);

         public Thread newThread(Runnable r) {
             Thread t = new Thread(r, "Application-Overview-"
                                      + threadNumber.getAndIncrement());
             t.setPriority(3);
             return t;
         }
       }  
  
  /**
   * One category tab. Its table, toolbar, edit and delete actions are built on the first
   * showCategory. The filter choices in _filterMap live as long as the panel and are shared with
   * every FilterMenuAction it creates.
   */
  private final class CategoryPanel extends JPanel 
  {
    private CategoryState _cState;
    /**
     * Each RowFilter offered by the category handler, mapped to whether it is checked; values are
     * only Boolean.TRUE or Boolean.FALSE.
     */
    private Map<RowFilter,Boolean> _filterMap = new HashMap<RowFilter,Boolean>();
    private Action _editAction;
    private Action _deleteAction;
    private JTable _table;
    private TableToolbar _tableToolbar;
    
    
    public CategoryPanel(CategoryState cstate) {
      super(new BorderLayout());      
      _cState = cstate;
    }
    
    public CategoryState getCategoryState() {
      return _cState;
    }
    
    public JTable getTable() {
      return _table;
    }
   
    /**
     * Show the Category Table 
     */
    public void showCategory() {
      // The table is built only once; later calls just return.
      if (_table == null) {
        // Categories of composite objects get a JFastTreeTable from the handler, and all others a
        // plain JTable; the cast depends on the handler returning that type.
        if (_cState.getCategory().usesCompositeObjects()) {
          JFastTreeTable treeTable = (JFastTreeTable)_cState.getCategoryHandler().createUIComponent();
          _table = treeTable;
        }
        else {
          JTable table = (JTable)_cState.getCategoryHandler().createUIComponent();
          _table = table;
        }

        
        JScrollPane scrollPane = new JScrollPane(_table);
        // Configured before the selection listener is added, because that listener uses
        // _editAction and _deleteAction, which are created here.
        _tableToolbar = configureTableToolbar(_table);
        ReorderableTableWithTitleBar tablePanel = new ReorderableTableWithTitleBar(_table, scrollPane, false, false);
        tablePanel.setBackground(_table.getBackground());
        // Add border to Table Panel
        tablePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tablePanel.setTableToolbar(_tableToolbar);
        add(tablePanel, BorderLayout.CENTER);

        // The tree table's scroll pane and viewport are made opaque with the table background, so
        // the area below the rows matches the table.
        if (_table instanceof JFastTreeTable) {
          scrollPane.setOpaque(true);
          scrollPane.getViewport().setOpaque(true);
          scrollPane.setBackground(_table.getBackground());
          scrollPane.getViewport().setBackground(_table.getBackground());
        }
        // Double-click acts on the clicked column; the popup trigger shows
        // the context menu for the selected row.
        _table.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            // The selected column is compared with the model index of the columns at view
            // positions 1, 0 and 2. A match on 1 runs the context menu's default action for the
            // row. A match on 0 activates the status dockable, and a match on 2 opens project
            // properties.
            if (e.getClickCount() == 2) {
              // Do default action on the ContextMenu
              ContextMenu contextMenu = getContextMenu();
              if (contextMenu != null && _table != null) {                  
                int column = _table.getSelectedColumn();
                TableColumn tc = _table.getColumnModel().getColumn(1);
                if (column == tc.getModelIndex()) {
                    // invoke the default action on the object name column
                    contextMenu.fireDefaultAction(getActiveContext());
                }
                else {
                    // activate the status window
                    tc = _table.getColumnModel().getColumn(0);
                    if (column == tc.getModelIndex()) {
                        DockStation dockStation = DockStation.getDockStation();
                        Dockable statusDockable = 
                            dockStation.findDockable(new ViewId("STATUS.STATUS"));
                        dockStation.activateDockable(statusDockable);                    
                    }
                    else {
                        tc = _table.getColumnModel().getColumn(2);
                        if (column == tc.getModelIndex()) {                    
                            Context ctx = getContext(e);
                            ProjectPropertiesDialog.showDialog(ctx, ctx.getProject());
                        }
                    }
                }
              }
            }
          }
          
          // Builds a context for the selected row, or returns null when no row is selected or its
          // element cannot be resolved. Model column 1 is a URL, resolved through NodeFactory with
          // failures ignored, or an Element, replaced by its data when that data is an Element.
          // Model column 2 gives the project.
          private Context getActiveContext() {
              Context context = null;
              int row = _table.getSelectedRow();
              if (row != -1) {
                  TableModel tableModel = _table.getModel();
                  // Sorting or filtering changes view rows, so the view row is converted before
                  // model columns are read.
                  int realRow = _table.convertRowIndexToModel(row);
                  Object object = tableModel.getValueAt(realRow, 1);
                  Element contextElement = null;
                  if (object instanceof URL) {
                      try {
                          contextElement = NodeFactory.findOrCreate((URL)object);
                      }
                      catch (Exception ex) {
                          // Ignore
                      }
                  }
                  else if (object instanceof Element) {
                      // The element may carry another Element in its data
                      contextElement = (Element)object;
                      if (contextElement.getData() instanceof Element) {
                          contextElement = (Element)contextElement.getData();
                      }
                      else {
                          contextElement = (Element)object;
                      }
                  }
                  if (contextElement != null) { 
                      context = new Context();
                      context.setWorkspace(_context.getWorkspace());
                      context.setView(_context.getView());
                      // Always set the project of the row, since the selection
                      // and node might not be from the same project.
                      context.setProject((Project)tableModel.getValueAt(realRow, 2));
                      if (contextElement instanceof Node) {
                          context.setNode((Node)contextElement);
                          context.setSelection(new Element[] {contextElement});
                      }
                      else if (contextElement.getData() != null &&
                               contextElement.getData() instanceof Node) {
                          context.setNode((Node)contextElement.getData());
                          context.setSelection(new Element[] {(Node)contextElement.getData()});
                      }
                  }
              }
              return context;
          }
          
          // Both press and release are checked because Swing platforms differ in which of them is
          // the popup trigger.
          public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
          }

          public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
          }

          private void maybeShowPopup(MouseEvent e) {            
            if (e.isPopupTrigger()) {
              Context activeContext = getActiveContext();
              if (activeContext != null) {
                activeContext.setEvent(e);
                ContextMenu menu = getContextMenu();
                if (menu != null) {
                    menu.show(activeContext);
                }
              }
            }
          }
        });
        // Update Button state based on row selection
        _table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          // No selected row disables both actions. Otherwise the category handler decides for that
          // view row, so a row may allow edit but not delete.
          public void valueChanged(ListSelectionEvent e) {
            int selectedRow = _table.getSelectedRow();
            // Update Button state based on isEditEnabled and isDeleteEnabled
            boolean mayBeEnabled = (selectedRow != -1);
            if (!mayBeEnabled) {
              _editAction.setEnabled(false);
              _deleteAction.setEnabled(false);
            }
            else {
              _editAction.setEnabled(_cState.getCategoryHandler().isEditEnabled(_table, selectedRow));
              _deleteAction.setEnabled(_cState.getCategoryHandler().isDeleteEnabled(_table, selectedRow));
            }
          }
        });
      }
    }
    
    /**
     * Hide the Category Table
     */
    public void hideCategory() {
      // no op
    }
    
    /**
     * Same lookup as getActiveContext uses: the selected view row is converted to a model row, and
     * model column 2 must hold a Project.
     */
    public Project getSelectedProject() {
      Project project = null;
      
      if (_table != null) {
        int selRow = _table.getSelectedRow();        
        if (selRow != -1) {
          // convert to model
          selRow = _table.convertRowIndexToModel(selRow);
          Object obj = _table.getModel().getValueAt(selRow, 2);
          if (obj instanceof Project) {
            project = (Project)obj;
          }
        }
      }
      return project;
    }

    /**
     * A URL in model column 1 is resolved through NodeFactory, and a failure is printed and gives
     * null. An Element gives its data when that data is a Node.
     */
    public Node getSelectedNode() {
      Node node = null;
      
      if (_table != null) {
        int selRow = _table.getSelectedRow();        
        if (selRow != -1) {
          // convert to model
          selRow = _table.convertRowIndexToModel(selRow);
          Object obj = _table.getModel().getValueAt(selRow, 1);
          if (obj instanceof URL) {
            try {
              node = NodeFactory.findOrCreate((URL)obj);
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          else if (obj instanceof Element) {
              Object data = ((Element)obj).getData();
              if (data instanceof Node) {
                  node = (Node)data;
              }
          }
        }
      }      
      return node;
    }
    
    /**
     * Drops the .jpr extension, so Model.jpr becomes Model; other strings are returned unchanged.
     */
    private String stripProjectExtension(String string) {
      if (string.endsWith(".jpr")) {
        return string.substring(0, string.length() - 4);
      }
      
      return string;
    }
    
    
    /**
     * Builds the toolbar titled with the category title. An add button appears only when the
     * category has action links. Edit and delete actions start disabled, and a filter button opens
     * filter menus built from the handler's filter types.
     */
    private TableToolbar configureTableToolbar(JTable table) {
      
      TableToolbar tableToolbar = 
        new TableToolbar(table, 
                         AppOverviewArb.format(AppOverviewArb.TABLE_LABEL, 
                                               _cState.getCategory().getTitle()));
      if (_cState.getCategory().getActionLinks().size() > 0) {
          DownButton addButton = new DownButton(OracleIcons.getIcon("add.png"));
          addButton.setToolTipText(AppOverviewArb.getString(AppOverviewArb.NEW_BUTTON_TOOLTIP));
          tableToolbar.addActionControl(addButton);
          addButton.addActionListener(new ActionListener() {          
              // Rebuilt on each click: one submenu per project in sorted order, each holding one
              // wizard action per action link that has a wizard class.
              public void actionPerformed(ActionEvent ae) {            
                  List<CategoryWizardInfo> actionLinks = _cState.getCategory().getActionLinks();            
                  JPopupMenu popupMenu = new JPopupMenu();
                  popupMenu.setBorder(BorderFactory.createTitledBorder(AppOverviewArb.getString(AppOverviewArb.CREATE_IN_PROJECT_LABEL)));
                  // popup of project names with submenu of actions
                  List<Project> sortedList = createSortedProjectList();
                  // True only for the first entry, the current project when one was found; it gets
                  // the current tag and a separator below it.
                  boolean activeProj = true;
                  for (Project project : sortedList) {
                      String label;
                      if (activeProj) {
                          label = stripProjectExtension(project.getShortLabel()) + 
                              "  " + AppOverviewArb.getString(AppOverviewArb.CURRENT_SELECTED_TAG);
                      }
                      else {
                          label = stripProjectExtension(project.getShortLabel());
                      }
                      JMenu projSubmenu = new JMenu(label);
                      // add wizard actions
                      if (actionLinks != null && actionLinks.size() > 0) {
                          for (int i = 0; i < actionLinks.size(); i++) {
                              CategoryWizardInfo info = actionLinks.get(i);
                              if (info.getWizardClass() != null) {
                                  WizardMenuAction wizardAction = 
                                      new WizardMenuAction(info.getLabel(), info.getWizardClass(), info.getWizardClassLoader(),
                                                           _cState.getContext().getWorkspace(), project); 
                                  projSubmenu.add(wizardAction);
                                  Context wizardContext = new Context();
                                  wizardContext.setWorkspace(_cState.getContext().getWorkspace());
                                  wizardContext.setProject(project);
                                  Boolean isAvailable = 
                                      HelpSystem.getHelpSystem().checkWizard(info.getWizardClass(), wizardContext);
                                  // A null answer from checkWizard counts as unavailable, so the
                                  // action is disabled.
                                  isAvailable = isAvailable == null ? Boolean.FALSE : isAvailable;
                                  wizardAction.setEnabled(isAvailable);
                              }
                          }
                      }
                      popupMenu.add(projSubmenu);
                      if (activeProj) {
                          popupMenu.addSeparator();
                          activeProj = false;
                      }
                  }
                  popupMenu.show(addButton, 0, 0);
              }          
          });
        }
        
        // Edit and delete pass the view row of the selection to the category handler together with
        // the state's context.
        _editAction =  new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
              int selRow = _table.getSelectedRow();
              if (selRow != -1) {
                  _cState.getCategoryHandler().handleEdit(_table, selRow, _cState.getContext());
              }
          }
        };
        _editAction.putValue(Action.SHORT_DESCRIPTION, AppOverviewArb.getString(AppOverviewArb.EDIT_BUTTON_TOOLTIP));
        _editAction.setEnabled(false);
        tableToolbar.setEditVisible(true);
        tableToolbar.setDefaultEditAction(_editAction);
        
        _deleteAction =  new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            int selRow = _table.getSelectedRow();            
            if (selRow != -1) {
              _cState.getCategoryHandler().handleDelete(_table, selRow, _cState.getContext());
            }
          }
        };
        _deleteAction.putValue(Action.SHORT_DESCRIPTION, AppOverviewArb.getString(AppOverviewArb.DELETE_BUTTON_TOOLTIP));
        _deleteAction.setEnabled(false);
        tableToolbar.setDeleteVisible(true);
        tableToolbar.setDeleteEnabled(false);
        tableToolbar.setDefaultDeleteAction(_deleteAction);

        tableToolbar.addActionControl(new JSeparator(JSeparator.VERTICAL));
        DownButton filterBtn = new DownButton(OracleIcons.getIcon("filter.png"));
        tableToolbar.addActionControl(filterBtn);
        filterBtn.setToolTipText(AppOverviewArb.getString(AppOverviewArb.FILTER_LABEL));
        filterBtn.setRolloverEnabled(true);
        filterBtn.setFocusable(true);
      
        // Filled once, with every filter unchecked, before any menu is shown.
        if (_filterMap.size() == 0) {
            populateFilterMap();
        }
        ActionListener addActionListener =
          new ActionListener() {
          // The menu is rebuilt on each click from the handler's filter types. Each type gets a
          // submenu with a show-all item and one toggle per filter, checked from _filterMap.
          // Filters not yet in the map are added unchecked.
          public void actionPerformed(ActionEvent e) {
             
              JPopupMenu popupMenu = new JPopupMenu();
              List<FilterTypeDefinition> filterTypes = 
                  _cState.getCategoryHandler().getFilterTypeDefinitions(_cState.getContext().getWorkspace());
              for (FilterTypeDefinition filterTypeDef : filterTypes) {
                  String label = filterTypeDef.getLabel();
                  JMenu subMenu = new JMenu(label);
                  popupMenu.add(subMenu);
                  List<FilterDefinition> filters = filterTypeDef.getChildFilters();
                  
                  FilterMenuAction showAllAction = 
                      new FilterMenuAction(AppOverviewArb.getString(AppOverviewArb.SHOW_ALL_MENU_ENTRY), null, 
                                           table, _tableToolbar, _cState, _filterMap);
                  // add menu item to state maintained in toggle actions 
                  ToggleMenuItem showAllItem = new ToggleMenuItem(showAllAction);
                  subMenu.add(showAllItem);
                  subMenu.addSeparator();
                  boolean anySelected = false;
                  for (FilterDefinition filter : filters) {
                      String filterLabel = filter.getLabel();
                      FilterMenuAction mAction = 
                          new FilterMenuAction(filterLabel, filter.getFilter(), table, _tableToolbar, 
                                               _cState, _filterMap);
                      ToggleMenuItem filterItem = new ToggleMenuItem(mAction);
                      // add menu item to state maintained in toggle actions
                      Boolean applied = _filterMap.get(filter.getFilter());
                      if (applied == null) {
                          // apply new items to filter map
                          _filterMap.put(filter.getFilter(), Boolean.FALSE);
                          applied = Boolean.FALSE;
                      }
                      if (applied) {
                          anySelected = true;
                      }
                      filterItem.setSelected(applied);
                      subMenu.add(filterItem);
                  }
                  // Show-all is checked only when none of this type's filters are checked.
                  showAllItem.setSelected(!anySelected);
              }
              // Show the menu
              popupMenu.show(filterBtn, 0, 0);
          }
        };
      filterBtn.addActionListener(addActionListener);    
      return tableToolbar;
    }   
    
    /**
     * Puts every filter of every filter type in the map as unchecked; a filter listed twice keeps
     * a single entry.
     */
    private void populateFilterMap() {
        List<FilterTypeDefinition> filterTypes = 
            _cState.getCategoryHandler().getFilterTypeDefinitions(_cState.getContext().getWorkspace());
        for (FilterTypeDefinition filterTypeDef : filterTypes) {
            List<FilterDefinition> filters = filterTypeDef.getChildFilters();
            for (FilterDefinition filter : filters) {
                _filterMap.put(filter.getFilter(), Boolean.FALSE);
            }
        }
    }
  }

  /**
   * A checklist link target has the form type:rest and is split at the first colon. cueCard and
   * helpId open help, and http passes the whole target, scheme included, to the browser. Wizard
   * and action targets whose rest contains requires=project ask for a project; a cancelled choice
   * runs nothing. Other types are ignored.
   */
  private class LinkAdapter implements ContentActionListener {
    public void contentActionPerformed(ContentActionEvent le) {
      String target = le.getContentElement().getTarget();
      int colonPosition = target.indexOf(":");
      String targetType = target.substring(0, colonPosition);
      String actualTarget = target.substring(colonPosition + 1);
      if (targetType.equalsIgnoreCase("cueCard")) {
        HelpSystem.getHelpSystem().showCueCard(actualTarget);
      } else if (targetType.equalsIgnoreCase("helpId")) {
        HelpSystem.getHelpSystem().goTo(actualTarget);
      } else if (targetType.equalsIgnoreCase("http")) {
        URL url = URLFactory.newURL(target);
        BrowserRunner.getBrowserRunner().runBrowserOnURL(url, null, null);
      } else if (targetType.equalsIgnoreCase("wizard")) {
          Context wizardContext = null;
          if (actualTarget.indexOf("requires=project") == -1) {                  
              // no project required context
              wizardContext = createWorkspaceOnlyContext();                  
          }
          else {
              wizardContext = createLinkContext();
          }
          if (wizardContext != null) {
              HelpSystem.getHelpSystem().invokeWizard(actualTarget, wizardContext);
          }
      } else if (targetType.equalsIgnoreCase("action")) {
          Context actionContext = null;
          if (actualTarget.indexOf("requires=project") == -1) {                  
              // no project required context
              actionContext = createWorkspaceOnlyContext();                  
          }
          else {
              actionContext = createLinkContext();
          }
          if (actionContext != null) {
              HelpSystem.getHelpSystem().invokeAction(actualTarget, actionContext);
          }
      }
    }
  }

    /**
     * Storage for checklist state. index.xml in the extension's system directory holds a
     * storageList of entries, each pairing a workspaceURL with a storageName URL. Each storage
     * file holds the selected step number, the show-status flag and a steps list. Each step entry
     * records expanded, enabled, drilled-down-substeps, status and a nested substeps list.
     */
    private static final class PersistenceHelper
    {
        private static final String INDEX_FILE_NAME = 
            "index.xml";
        private static final String WORKSPACE_URL =
            "workspaceURL";
        private static final String STORAGE_FILE_NAME =
            "storageName";
        private static final String STORAGE_LIST =
            "storageList";
        private static final String INDEX_XMLNS =
            "http://xmlns.oracle.com/ide/appoverview/index";
        private static final String INDEX_ROOT =
            "storageMapping";
        private static final String APPOVERVIEW_SAVEDSTATE_XMLNS =
            "http://xmlns.oracle.com.appoverview/savedState";
        private static final String SAVEDSTATE_ROOT =
            "appoverview-saved-state";

            // ***************************
            // Saved State Keys
            // ***************************
        private static final String SHOW_STATUS =
            "showStatus";
        private static final String SELECTED_STEP_NUMBER =
            "selectedStepNumber";
        private static final String STEPS =
            "steps";
        private static final String EXPANDED =
            "expanded";
        private static final String ENABLED =
            "enabled";
        private static final String DRILLED_DOWN_SUBSTEPS =
            "drilledDownSubsteps";
        private static final String STATUS =
            "status";
        private static final String SUBSTEPS =
            "substeps";

        public PersistenceHelper()
        {
        }


        /**
         * Nothing is saved without a checklist. Passing true to getPersistenceURL creates the
         * index entry and storage file on first save; write errors are reported, not thrown.
         */
        public static void saveChecklistState(Checklist checklist,
                                               Workspace workspace) {
            if (checklist != null) {
                HashStructure hash = createChecklistState(checklist);
                URL persistenceURL = getPersistenceURL(workspace, true);
                HashStructureIO io = new HashStructureIO(
                        APPOVERVIEW_SAVEDSTATE_XMLNS, SAVEDSTATE_ROOT);
                try {
                    io.save(persistenceURL, hash);
                } catch (IOException ex) {
                    FeedbackManager.getFeedbackManager().reportException(ex);
                }
            }
        }


        /**
         * Without an index entry for the workspace nothing is applied. Saved steps are matched to
         * checklist steps by position, and only indices present in both are restored. For example,
         * 3 saved steps and 5 checklist steps restore steps 0 to 2 and leave 3 and 4 as loaded.
         */
        public static void applyPersistedState(Workspace workspace,
                                               Checklist checklist) {
            URL persistenceURL = getPersistenceURL(workspace, false);
            if (persistenceURL != null) {
                HashStructure savedState = getSavedState(workspace);
                if (savedState != null) {
                    Boolean showStatus = savedState.getBoolean(SHOW_STATUS);
                    int selectedStep = savedState.getInt(SELECTED_STEP_NUMBER);
                    
                    checklist.setShowStatus(showStatus);
                    
                    ListStructure stepList = savedState.getListStructure(STEPS);
                    
                    ChecklistModel checklistModel = 
                        checklist.getChecklistModel();
                    int numSteps = checklistModel.getStepCount();
                    for (int i = 0; i < numSteps; i++) {
                        Step step = checklistModel.getStepAt(i);
                        if (i == selectedStep) {
                            checklist.setSelectedStep(step);
                        }
                        if (i < stepList.size()) {
                            HashStructure savedStepState = 
                                (HashStructure) stepList.get(i);
                            applySavedStateToStep(step, savedStepState);
                        }
                    }
                }
            }
        }
        
        /**
         * Substeps are restored recursively by position. Each failure, such as fewer saved
         * substeps than the checklist has, is caught per substep, so the remaining ones are still
         * tried.
         */
        private static void applySavedStateToStep(Step step, 
                                                  HashStructure savedState) {
            step.setExpanded(savedState.getBoolean(EXPANDED));
            step.setEnabled(savedState.getBoolean(ENABLED));
            step.setDrillDownSubsteps(savedState.getBoolean(DRILLED_DOWN_SUBSTEPS));
            String savedStatusString = savedState.getString(STATUS);
            Step.StepStatus savedStatus = deriveStepStatus(savedStatusString);
            step.setStatus(savedStatus);
            if (step.getSubstepCount() > 0) {
                ListStructure substepList = 
                    savedState.getListStructure(SUBSTEPS);
                for (int i = 0; i < step.getSubstepCount(); i++) {
                    try {
                        Step substep = step.getSubstepAt(i);                        
                        HashStructure hash = 
                            (HashStructure) substepList.get(i);                    
                        applySavedStateToStep(substep, hash);
                    } 
                    catch (Exception ex) {
                        // NYI: log?
                    }
                }
            }
        }
        
        private static Step.StepStatus deriveStepStatus(String statusString) {
            // The name was written by saveStepState with toString, so it matches as long as
            // toString returns the constant name, as Enum's default does; an unknown name throws
            // IllegalArgumentException.
            return Step.StepStatus.valueOf(statusString);
        }

        /**
         * The selected step is found by identity and saved by index; with no selected step, or one
         * not in the model, index 0 is saved. The steps list is written only when there is at
         * least one step.
         */
        private static HashStructure createChecklistState(Checklist checklist) {
            HashStructure hash = null;
            if (checklist != null) {
                hash = HashStructure.newInstance();
                // persist the selected stepNumber
                ChecklistModel model = checklist.getChecklistModel();

                Step selectedStep = checklist.getSelectedStep();
                // Note: In Checklist, the selected step may be null
                int selectedStepNum = 0;
                for (int i = 0; i < model.getStepCount(); i++) {
                    if (model.getStepAt(i) == selectedStep) {
                        selectedStepNum = i;
                        break;
                    }
                }
                hash.putInt(SELECTED_STEP_NUMBER, selectedStepNum);

                boolean showStatus = checklist.getShowStatus();
                hash.putBoolean(SHOW_STATUS, showStatus);
                
                int stepCount = model.getStepCount();
                if (stepCount > 0) {
                    ListStructure listStructure = ListStructure.newInstance();
                    hash.putListStructure(STEPS, listStructure);
                    
                    for (int i = 0; i != stepCount; ++i) {
                        Step step = model.getStepAt(i);
                        
                        saveStepState(step, listStructure);
                    }
                }
            }

            return hash;
        }
        
        private static void saveStepState(Step step, ListStructure list) {
            HashStructure hash = HashStructure.newInstance();
            // The entry is appended before it is filled, so list order equals step order, which
            // applyPersistedState relies on.
            list.add(hash);
            hash.putBoolean(EXPANDED, step.isExpanded());
            hash.putString(STATUS, step.getStatus().toString());
            hash.putBoolean(ENABLED, step.isEnabled());
            hash.putBoolean(DRILLED_DOWN_SUBSTEPS, step.getDrillDownSubsteps());
            
            int substepCount = step.getSubstepCount();
            if (substepCount > 0) {
                ListStructure listStructure = ListStructure.newInstance();
                hash.putListStructure(SUBSTEPS, listStructure);
                for (int j = 0; j < substepCount; j++) {
                    Step substep = step.getSubstepAt(j);
                    saveStepState(substep, listStructure);
                }
            }      
        }
        
        /**
         * Finds the first entry for the old workspace URL and creates a new storage file named
         * after the new workspace file without its suffix. It then moves the old file onto it,
         * replaces the entry and saves the index. For example, a new file Shop.jws gives the
         * prefix Shop.
         */
        private static void renamePersistedData(URL oldURL, URL newURL) {
            URL indexFileURL = getIndexFileURL();
            if (indexFileURL != null && URLFileSystem.exists(indexFileURL)) {
                HashStructureIO io = new HashStructureIO(INDEX_XMLNS, INDEX_ROOT);
                HashStructure indexHash = null;
                ListStructure storageList = null;
                try {
                    indexHash = (HashStructure)io.load(indexFileURL);

                    storageList = 
                    indexHash.getListStructure(STORAGE_LIST);

                    if (storageList != null) {
                        for (int i = 0; i < storageList.size(); i++) {
                            HashStructure workspaceHash = 
                            (HashStructure)storageList.get(i);
                            URL workspaceURL = 
                            workspaceHash.getURL(WORKSPACE_URL);
                            if (URLFileSystem.equals(oldURL, workspaceURL)) {
                                URL oldPersistenceURL = 
                                    workspaceHash.getURL(STORAGE_FILE_NAME);
                                String newName = 
                                    URLFileSystem.getName(newURL);
                                newName = newName.replace(URLFileSystem.getSuffix(newURL), "");
                                URL newPersistenceURL = 
                                    createStorageFile(newName);
                                if (oldPersistenceURL != null && URLFileSystem.exists(oldPersistenceURL)) {
                                    URLFileSystem.renameTo(oldPersistenceURL, 
                                                           newPersistenceURL);
                                }
                                storageList.remove(workspaceHash);
                                storageList.add(createHashStructure(newURL, newPersistenceURL));
                                io.save(indexFileURL, indexHash);
                                break;
                            }    
                        }
                    }
                } catch (IOException ex) {
                    FeedbackManager.getFeedbackManager().reportException(ex);
                }            
                
            }
        }

        /**
         * Deletes the storage file of the first entry matching the workspace and removes that
         * entry before saving the index; a missing index file means nothing to remove.
         */
        private static void removePersistedData(Workspace workspace) {
            URL indexFileURL = getIndexFileURL();
            if (indexFileURL != null && URLFileSystem.exists(indexFileURL)) {
                HashStructureIO io = new HashStructureIO(INDEX_XMLNS, INDEX_ROOT);
                HashStructure indexHash = null;
                ListStructure storageList = null;
                try {
                    indexHash = (HashStructure)io.load(indexFileURL);

                    storageList = 
                    indexHash.getListStructure(STORAGE_LIST);

                    if (storageList != null) {
                        for (int i = 0; i < storageList.size(); i++) {
                            HashStructure workspaceHash = 
                            (HashStructure)storageList.get(i);
                            URL workspaceURL = 
                            workspaceHash.getURL(WORKSPACE_URL);
                            if (URLFileSystem.equals(workspace.getURL(), workspaceURL)) {
                                URL persistenceURL = 
                                    workspaceHash.getURL(STORAGE_FILE_NAME);
                                if (persistenceURL != null && 
                                    URLFileSystem.exists(persistenceURL)) {
                                    URLFileSystem.delete(persistenceURL);
                                }
                                storageList.remove(workspaceHash);
                                io.save(indexFileURL, indexHash);
                                break;
                            }    
                        }
                    }
                } catch (IOException ex) {
                    FeedbackManager.getFeedbackManager().reportException(ex);
                }        
                
            }
        }

        private static URL getIndexFileURL() {
            oracle.ide.ExtensionRegistry registry = oracle.ide.ExtensionRegistry.getExtensionRegistry();
            URL extensionDir = 
                registry.getSystemDirectory("oracle.ide.appoverview");
            return URLFactory.newURL(extensionDir, INDEX_FILE_NAME);
        }

        /**
         * Synchronized on the class, so two callers cannot both add an entry for one workspace and
         * overwrite each other's index. Returns the stored URL or null. With create true, a
         * missing entry gets a new storage file named from the workspace's short label, and the
         * index is saved.
         */
        private static synchronized URL getPersistenceURL(Workspace workspace, boolean create) {
            URL retval = null;

            URL indexFileURL = getIndexFileURL();
            if (URLFileSystem.exists(indexFileURL) || create) {

                HashStructureIO io = new HashStructureIO(INDEX_XMLNS, INDEX_ROOT);
                HashStructure indexHash = null;
                ListStructure storageList = null;
                try {
                    indexHash = (HashStructure)io.load(indexFileURL);

                    storageList = 
                    indexHash.getOrCreateListStructure(STORAGE_LIST);

                    for (int i = 0; i < storageList.size(); i++) {
                        HashStructure workspaceHash = 
                        (HashStructure)storageList.get(i);
                        URL workspaceURL = workspaceHash.getURL(WORKSPACE_URL);
                        if (URLFileSystem.equals(workspace.getURL(), workspaceURL)) {
                            retval = workspaceHash.getURL(STORAGE_FILE_NAME);
                            break;
                        }
                    }
                } catch (IOException ex) {
                    FeedbackManager.getFeedbackManager().reportException(ex);
                }

                // Only creation calls reach here with no URL; without create, a missing entry
                // simply yields null.
                if (retval == null && create) {
                    try {
                        retval = createStorageFile(workspace.getShortLabel());                    
                        HashStructure newHash = createHashStructure(workspace.getURL(), retval);
                        storageList.add(newHash);
                        io.save(indexFileURL, indexHash);                                        
                    } catch (IOException ex) {
                        FeedbackManager.getFeedbackManager().reportException(ex);
                    }
                }

            }

            return retval;
        }

        private static HashStructure createHashStructure(URL workspaceURL, URL storageURL) {
            HashStructure newHash = HashStructure.newInstance();
            newHash.putURL(WORKSPACE_URL, workspaceURL);
            newHash.putURL(STORAGE_FILE_NAME, storageURL);
            return newHash;
        }
        
        /**
         * createTempFile adds a unique part to the name, so two workspaces with the same label get
         * different files; on failure the error is reported and null returned.
         */
        private static URL createStorageFile(String workspaceName) {
            URL retval = null;
            try {
                oracle.ide.ExtensionRegistry registry = oracle.ide.ExtensionRegistry.getExtensionRegistry();
                URL extensionDir = 
                    registry.getSystemDirectory("oracle.ide.appoverview");
                retval = 
                    URLFileSystem.createTempFile(workspaceName, ".xml", 
                                                 extensionDir);
            } catch (IOException ex) {
                FeedbackManager.getFeedbackManager().reportException(ex);
            }
            return retval;
        }

        /**
         * Null when there is no index entry or the file cannot be read; a read error is also
         * reported.
         */
        private static HashStructure getSavedState(Workspace workspace) {
            URL persistenceURL = getPersistenceURL(workspace, false);
            if (persistenceURL != null) {
                try {
                    HashStructureIO io = new HashStructureIO(APPOVERVIEW_SAVEDSTATE_XMLNS, SAVEDSTATE_ROOT);
                    return (HashStructure)io.load(persistenceURL);
                } 
                catch (IOException ex) {
                    FeedbackManager.getFeedbackManager().reportException(ex);
                    return null; 
                }            
            }
            return null;
        }        
    }
    
    private static class ProjectComparator implements Comparator<Project> {
        public ProjectComparator() {
            super();
        }
        
        /**
         * Nulls sort first, and two nulls are equal; other projects compare by toString ignoring
         * case.
         */
        public int compare(Project o1, Project o2) {
            if (o1 == null) {
                if (o2 == null) {
                    return 0;
                }
                else {
                    return -1;
                }
            }
            else if (o2 == null) {
                return 1;
            }
            return o1.toString().compareToIgnoreCase(o2.toString());
        }
    }

    /**
     * Used to Render the Project list in the project selection dialog
     */
    private static class ProjectListCellRenderer extends DefaultListCellRenderer {
        
        public Component getListCellRendererComponent(JList list, Object value, 
                                                      int index, boolean isSelected, 
                                                      boolean cellHasFocus) {    
            // Default rendering is kept for colors and selection, and only the text changes to the
            // short label without .jpr.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null && value instanceof Project) {
                String projName = ((Project)value).getShortLabel();
                // strip off extension
                if (projName.endsWith(".jpr")) {
                    projName = projName.substring(0, projName.length() - 4);
                }
                setText(projName);
            }
            return this;
        }
    }

    /**
     * Button with a small down triangle drawn in extra width on its right, marking that it opens a
     * popup. The icon stays left-aligned so the triangle does not overlap it.
     */
    private static class DownButton extends JButton {
        private final Icon POPUP_ICON = new PopupIndicator();
        /**
         * The indicator polygon is 4 wide and 2 high, so this is max(2 + 4 + 2, 9) = 9 extra
         * pixels; POPUP_ICON is declared first so it exists when this is computed.
         */
        private final int POPUP_WIDTH =
            Math.max(2 + POPUP_ICON.getIconWidth() + 2, 9);
        private final boolean paintPopUpIndicator = true;

        public DownButton(Icon icon) {
            super(icon);
            setHorizontalAlignment(LEFT);
        }

        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            size.width += POPUP_WIDTH;
            return size;
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            if (paintPopUpIndicator) {
                final Insets insets = getInsets();
                final int w = getWidth();
                final int h = getHeight();
                // With a width of 40, a left inset of 2 and a height of 24, x is 40 - 2 - (9 + 4)
                // / 2 = 32 and y is (24 - 1 - 2) / 2 = 10.
                final int x = w - insets.left - (POPUP_WIDTH + POPUP_ICON.getIconWidth()) / 2;
                final int y = (h - 1 - POPUP_ICON.getIconHeight()) / 2;
                POPUP_ICON.paintIcon(this, g, x, y);
            }
        }  

        /**
         * Down-pointing triangle through (0,0), (2,2) and (4,0) that is also an Icon. Its size
         * comes from the polygon bounds, and it uses the foreground colour when enabled and a
         * darker background otherwise.
         */
        private final class PopupIndicator extends Polygon 
            implements Icon {
            private static final int SIZE = 4;

            public PopupIndicator() {
                addPoint(0,0);
                addPoint(SIZE / 2, SIZE / 2);
                addPoint(SIZE, 0);
            }

            public int getIconHeight() {
                return getBounds().height;
            }

            public int getIconWidth() {
                return getBounds().width;
            }

            public void paintIcon(Component c, Graphics g, int x, int y) {
                if (c.isEnabled()) {
                    paint(g, x, y, c.getForeground());
                } else {
                    paint(g, x, y, c.getBackground().darker());
                }
            }
            
            /**
             * The translation and colour are undone afterwards, so the Graphics is left as it was
             * for the rest of the button's painting.
             */
            private void paint(Graphics g, int x, int y, Color color) {
                final Color oldColor = g.getColor();
                g.translate(x, y);
                g.setColor(color);
                g.fillPolygon(this);
                g.drawPolygon(this);
                g.translate(-x, -y);
                g.setColor(oldColor);
            }
        }    
    }  


    /**
     * Action for one filter toggle item; a null row filter marks the show-all item. The map is the
     * panel's own, so checks survive rebuilding the menu.
     */
    private static class FilterMenuAction
    extends AbstractAction {
        private JTable _table;
        private TableToolbar _tableToolbar;
        private CategoryState _cState;
        private RowFilter _rowFilter;
        private Map<RowFilter, Boolean> _filterMap;
        
        public FilterMenuAction(String name, RowFilter rowFilter, 
                                JTable table, 
                                TableToolbar tableToolbar, 
                                CategoryState categoryState,
                                Map<RowFilter,Boolean> filterMap) {
            super(name);
            _rowFilter = rowFilter;
            _table = table;
            _tableToolbar = tableToolbar;
            _cState = categoryState;
            _filterMap = filterMap;
        }
        
        /**
         * The toggle item is already switched when this runs. Show-all unchecks the other items in
         * its submenu and clears their map entries. Checking a filter marks it true and unchecks
         * show-all, and unchecking marks it false. The sorter filter is then rebuilt from every
         * checked filter of every type.
         */
        public void actionPerformed(ActionEvent e) {
            ToggleMenuItem menuItem = (ToggleMenuItem)e.getSource();
            if (menuItem.isSelected()) {
                if (_rowFilter == null) {
                    // show all is done, set all others off
                    setShowAllOn(menuItem.getParent().getComponents());
                    _tableToolbar.setLabel(AppOverviewArb.format(AppOverviewArb.TABLE_LABEL, 
                                                                 _cState.getCategory().getTitle()));
                }
                else {
                    // add the filter to the filterMap
                    _filterMap.put(_rowFilter, Boolean.TRUE);
                    // reset show all item
                    setShowAllOff(menuItem.getParent().getComponents());
                    // set label
                    _tableToolbar.setLabel(AppOverviewArb.format(AppOverviewArb.FILTERED_TABLE_LABEL, 
                                                                 _cState.getCategory().getTitle()));
                }
            }
            else { // item has been deselected
                if (_rowFilter != null) {
                    // remove filter from the filterMap
                    _filterMap.put(_rowFilter, Boolean.FALSE);
                    // change label back to unfiltered
                    _tableToolbar.setLabel(AppOverviewArb.format(AppOverviewArb.TABLE_LABEL, 
                                                                 _cState.getCategory().getTitle()));
                }
            }
            // Build a compound filter based on the filterMap set to true.
            DefaultRowSorter sorter = (DefaultRowSorter)_table.getRowSorter();
            List<RowFilter<OverviewDataModel,Integer>> applyList = new ArrayList<RowFilter<OverviewDataModel,Integer>>();
            Set<RowFilter> keySet = _filterMap.keySet();
            for (RowFilter mappedFilter : keySet) {
                // Identity comparison works because the map only ever holds the Boolean.TRUE and
                // Boolean.FALSE constants.
                if (_filterMap.get(mappedFilter) == Boolean.TRUE) {
                    applyList.add(mappedFilter);
                }
            }
            // No checked filter shows all rows, one is used as it is, and several are combined by
            // createFilter.
            if (applyList.size() > 0) {
                RowFilter filter = null;
                if (applyList.size() == 1) {
                    filter = applyList.get(0);
                }
                else //  if > 1
                 {
                     filter = createFilter(applyList);
                 }
                sorter.setRowFilter(filter);
            }
            else {
                // Set filter to null to allow all
                sorter.setRowFilter(null);
            }
        }
        
        /**
         * Given a list of filters, a compound filter is built such that it 
         * applies an orFilter of filters of the same class -- followed
         * by an andFilter for the orFilters.
         * 
         * So, if there are two filter types A and B and the filters are: 
         * A1, A2, A3 and B1, the filter is:
         * orFilter(A1, A2, A3)
         * orFilter(B1)
         * andFilter( orFilter(A1, A2, A3), orFilter(B1) )
         *  
         * @param filterList The list of filters to use in the compound filter
         * @return the compound filter
         */
        private RowFilter createFilter(List<RowFilter<OverviewDataModel,Integer>> filterList) {
            // Groups are keyed by the runtime class name of each filter, so filters sharing a
            // class end up in the same orFilter.
            MultiMap multiMap = new MultiMap();
            for (RowFilter filter : filterList) {
                String key = filter.getClass().getName();
                multiMap.add(key, filter);
            }
            // Build the orFilters, add to list, add list to andFilter
            List<RowFilter<OverviewDataModel,Integer>> topfilters = new ArrayList<RowFilter<OverviewDataModel,Integer>>();           
            Set keySet = multiMap.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                List<RowFilter<OverviewDataModel,Integer>> list = (List<RowFilter<OverviewDataModel,Integer>>)multiMap.get(key);
                RowFilter f = RowFilter.orFilter(list);
                topfilters.add(f);
            }
            RowFilter topFilter = RowFilter.andFilter(topfilters);
            return topFilter;
        }
        
        /**
         * Walks the items of the same submenu. Each toggle item there must carry a
         * FilterMenuAction, because the cast assumes it.
         */
        private void setShowAllOn(Component[] comps) {
            for (Component c : comps) {
                if (c instanceof ToggleMenuItem) {
                    ToggleMenuItem menuItem = (ToggleMenuItem)c;
                    FilterMenuAction menuAction = (FilterMenuAction)menuItem.getAction();                  
                    if (menuAction._rowFilter == null) {
                        menuItem.setSelected(true);
                    }
                    else {
                        menuItem.setSelected(false);
                        _filterMap.put(menuAction._rowFilter, Boolean.FALSE);
                    }
                }
            }
        }
        
        /**
         * Only the show-all item is unchecked; it has no filter, so the map needs no change.
         */
        private void setShowAllOff(Component[] comps) {
            for (Component c : comps) {
                if (c instanceof ToggleMenuItem) {
                    ToggleMenuItem menuItem = (ToggleMenuItem)c;
                    FilterMenuAction menuAction = (FilterMenuAction)menuItem.getAction();                  
                    if (menuAction._rowFilter == null) {
                        menuItem.setSelected(false);
                    }
                }
            }
        }
        
    }
 
    
    /**
     * Created per project while the add menu is built, so the workspace and project are fixed at
     * that time. The wizard is invoked by class name through the help system.
     */
    private static class WizardMenuAction extends AbstractAction {
        private String _wizardClassString;
        private ClassLoader _wizardClassLoader;
        private Workspace _workspace;
        private Project _project;
        
        public WizardMenuAction(String name, String wizardClassString, 
                                ClassLoader wizardClassLoader, 
                                Workspace workspace, Project project) {
            super(name);
            _wizardClassString = wizardClassString;
            _wizardClassLoader = wizardClassLoader;
            _workspace = workspace;
            _project = project;
        }
                
        public void actionPerformed(ActionEvent e) {
            // Use the wizard context to invoke the wizard.
            Context wizardContext = new Context();
            wizardContext.setWorkspace(_workspace);
            wizardContext.setProject(_project);
            HelpSystem.getHelpSystem().invokeWizard(_wizardClassString, wizardContext); 
        }
    }
        
    private final class AOFileChangeListener 
        implements FileChangeListener    
    {
      public AOFileChangeListener() {
        super();
      }
      
      /**
       * Each change with a URL becomes ADD, REMOVE or CHANGE for the given project; changes
       * without a URL and other change types are skipped.
       */
      public void filesChanged(Workspace workspace, Project project, 
                               Collection<FileChange> changes) {
        for (FileChange fileChange : changes) {
          if (fileChange.getURL() != null) {
            if (fileChange.getType() == FileChange.Type.FILE_ADDED) {
              handleAddOrRemoveFromProject(project, fileChange.getURL(), ADD);
            }
            else if (fileChange.getType() == FileChange.Type.FILE_REMOVED) {
              handleAddOrRemoveFromProject(project, fileChange.getURL(), REMOVE);
            }
            else if (fileChange.getType() == FileChange.Type.FILE_CHANGED) {
              handleAddOrRemoveFromProject(project, fileChange.getURL(), CHANGE);
            }
          }
        }
      }    
    }

    /* set Editor's scrollable attributes
     * 1. vertical scrollbar policy: never show vertical scrollbar
     * 2. horizontal scrollbar policy: never show horizontal scrollbar
     * 3. scrollable: makes tabbed pane of category tables not scrollable
     */
    public Object getEditorAttribute(String attribute)
    {
        // The Integer values are the JScrollPane policy constants; any other attribute is answered
        // by Editor.
        if (attribute.equals("vertical_scrollbar_policy"))
        {
            return (new Integer(JScrollPane.VERTICAL_SCROLLBAR_NEVER));
        }
        else if (attribute.equals("horizontal_scrollbar_policy"))
        {
            return (new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
        }
        else if (attribute.equals("scrollable"))
        {
            return (Boolean.FALSE);
        }
        else
        {
            return (super.getEditorAttribute(attribute));
        }
    }

    // Use the context menu of the application navigator, or of the
    // workspace navigator if there is none.
    public ContextMenu getContextMenu()
    {
        // With no selected row there is no menu, so double-clicks and popup triggers do nothing.
        if (getSelectionImpl() != null)
        {
            NavigatorManager mgr = NavigatorManager.getApplicationNavigatorManager();
            if (mgr == null)
                mgr = NavigatorManager.getWorkspaceNavigatorManager();
            if (mgr != null)
                return (mgr.getContextMenu());
        }
        return (null);
    }

    /**
     * Cancelling sets the runnable's flag before cancelling the future, so a run already in
     * progress stops before the next node, whether or not node.open responds to interrupts.
     */
    private static class OpenNodesTask extends FutureTask
    {
        final OpenNodesRunnable _runnable;

        private OpenNodesTask(final OpenNodesRunnable runnable)
        {
            super(runnable, null);
            _runnable = runnable;
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning)
        {
            _runnable.cancel();
            return super.cancel(mayInterruptIfRunning);
        }
    }

    /**
     * Opens the nodes in list order and checks the flag before each one. An IOException from one
     * node is ignored, so the remaining nodes are still opened.
     */
    private static class OpenNodesRunnable implements Runnable
    {
        boolean _canceled;
        final List<Node> _nodes;

        public OpenNodesRunnable(final List<Node> nodes)
        {
            _nodes = nodes;
        }

        public void run()
        {
            for (final Node node : _nodes)
            {
                if (isCanceled())
                {
                    return;
                }
                try
                {
                    node.open();
                }
                catch (final IOException e)
                {
                }
            }
        }

        void cancel()
        {
            _canceled = true;
        }

        boolean isCanceled()
        {
            return _canceled;
        }
    }
}
