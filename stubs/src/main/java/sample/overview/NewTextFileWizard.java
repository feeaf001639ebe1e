// Stand-in host's sample extension: the wizard class that the "Files" category's New link names.
// The host's help system invokes wizards by name, so it only needs to exist.
package sample.overview;

public class NewTextFileWizard {
}
