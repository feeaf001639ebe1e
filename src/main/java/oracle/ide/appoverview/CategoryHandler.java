/*
 * Defines what one application-overview category must supply: a data model, a column model, a
 * Swing component, and edit and delete handling for a selected row. The base class also builds the
 * filter groups offered for a category. getFilterTypeDefinitions returns two FilterTypeDefinition
 * groups, each holding labelled FilterDefinitions that wrap a RowFilter. The row filters read
 * fixed model columns: an Integer status from column 0 and a Project from column 2. Any data model
 * filtered with them must keep that column layout.
 */
package oracle.ide.appoverview;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableColumnModel;

import oracle.ide.Context;
import oracle.ide.appoverview.res.AppOverviewExtension;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public abstract class CategoryHandler {
    public abstract oracle.ide.category.OverviewDataModel getDataModel();
    public abstract TableColumnModel getTableColumnModel();
    public abstract Component createUIComponent();
    public abstract boolean isEditEnabled(JTable table, int selectedRow);
    public abstract boolean isDeleteEnabled(JTable table, int selectedRow);
    /**
     * Runs the edit command. 
     * @param selectedRow The row selected, or -1 if none selected.
     * @param context The appoverview context.
     */
    public abstract void handleEdit(JTable table,
                                    int selectedRow,
                                    Context context);
    
    /**
     * Runs the delete command. 
     * @param selectedRow The row selected, or -1 if none selected.
     * @param context The appoverview context.
     */
    public abstract void handleDelete(JTable table,
                                      int selectedRow,
                                      Context context);
    
    /**
     * Builds the status group. Each child pairs a resource-bundle label with a StatusRowFilter for
     * one integer status code, and getChildFilters returns the children in the order they are
     * added here.
     */
    protected FilterTypeDefinition createStatusFilterTypeDefinition() {
        FilterTypeDefinition statusFilterTypeDefinition =
                new FilterTypeDefinition(AppOverviewExtension.get("STATUS_COLUMN_HEADER"));
        StatusRowFilter sFilter = new StatusRowFilter(3);
        FilterDefinition filterDef =
            new FilterDefinition(AppOverviewExtension.get("ADVISORY_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        sFilter = new StatusRowFilter(6);
        filterDef =
            new FilterDefinition(AppOverviewExtension.get("INCOMPLETE_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        sFilter = new StatusRowFilter(5);
        filterDef =
            new FilterDefinition(AppOverviewExtension.get("ERROR_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        sFilter = new StatusRowFilter(4);
        filterDef =
            new FilterDefinition(AppOverviewExtension.get("WARNING_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        sFilter = new StatusRowFilter(2);
        filterDef =
            new FilterDefinition(AppOverviewExtension.get("OK_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        sFilter = new StatusRowFilter(1);
        filterDef =
            new FilterDefinition(AppOverviewExtension.get("UNCHECKED_FILTER_LABEL"), sFilter);
        statusFilterTypeDefinition.addChildFilter(filterDef);
        return (statusFilterTypeDefinition);
    }
    /**
     * Adds one child per project in the workspace, labelled with the project's toString(). A
     * workspace with no projects yields a group with no children, and the group reflects the
     * projects present when this is called.
     */
    protected FilterTypeDefinition createProjectFilterTypeDefinition(Workspace workspace) {
        FilterTypeDefinition projectFilterTypeDefinition =
            new FilterTypeDefinition(AppOverviewExtension.get("PROJECT_COLUMN_HEADER"));
        Collection<Project> projects = workspace.projects();
        for (Project project:projects) {
            ProjectRowFilter pFilter = new ProjectRowFilter(project);
            FilterDefinition filterDef =
                new FilterDefinition(project.toString(), pFilter);
            projectFilterTypeDefinition.addChildFilter(filterDef);
        }
        return (projectFilterTypeDefinition);
    }
    /**
     * Returns a new list on each call, with the status group first and the project group second.
     */
    public List<FilterTypeDefinition> getFilterTypeDefinitions(Workspace workspace) {
        List<FilterTypeDefinition> filterTypeDefinitions =
            new ArrayList<FilterTypeDefinition>();
        filterTypeDefinitions.add(createStatusFilterTypeDefinition());
        filterTypeDefinitions.add(createProjectFilterTypeDefinition(workspace));
        return (filterTypeDefinitions);
    }
    
    /**
     * Keeps rows whose column 0 value equals one status code. equals and hashCode depend only on
     * that code, so two filters built for the same code compare equal, which is what
     * FilterDefinition.equals relies on.
     */
    private static class StatusRowFilter extends RowFilter {
        private int _status;
        public StatusRowFilter(int status) {
            _status = status;
        }
        @Override
        public boolean equals(Object object) {
            boolean retval = false;
            if (object instanceof StatusRowFilter) {
                StatusRowFilter srf = (StatusRowFilter)object;
                if (srf._status == _status) retval = true;
            }
            return(retval);
        }
        @Override
        public int hashCode() {
            return(_status);
        }
        @Override
        public boolean include(Entry entry) {
            Integer rowStatus = (Integer)entry.getValue(0); 
            // A row whose status is still null is never hidden by a status filter. With a filter
            // for code 4, rows holding null or 4 pass and a row holding 2 is dropped.
            if (rowStatus == null) return(true);
            else if (rowStatus.intValue() == _status) {
                return(true);
            }
            else return(false);
        }
    }
    
    /**
     * Keeps rows whose column 2 holds this exact Project instance. Matching here and in equals is
     * by reference, not by Project.equals.
     */
    private static class ProjectRowFilter extends RowFilter {
        private Project _project;
        public ProjectRowFilter(Project project) {
            _project = project;
        }
        @Override
        public boolean equals(Object object) {
            boolean retval = false;
            if (object instanceof ProjectRowFilter) {
                ProjectRowFilter prf = (ProjectRowFilter)object;
                if (prf._project == _project) retval = true;
            }
            return(retval);
        }
        
        @Override
        public int hashCode() {
            final int PRIME = 37;
            int result = 1;
            // Hashes the project's long label. Since equals requires the same instance, equal
            // filters always share a hash; a null project gives 37 * 1 + 0 = 37.
            result = PRIME * result + ((_project == null) ? 0 : _project.getLongLabel().hashCode());
            return result;
        }
        @Override
        public boolean include(Entry entry) {
            Project rowProject = (Project)entry.getValue(2); 
            if (rowProject == _project) return(true);
            else return(false);
        }
    }
}
