/*
 * Orders files newest first by last-modified time, so sorting with it puts the most recently
 * changed project directory at index zero.
 */
package app.project.persistence;

import java.io.File;
import java.util.Comparator;

public class ProjectDirRecencyComparator implements Comparator<File> {
    private final ProjectManager projectManager;

    public ProjectDirRecencyComparator(ProjectManager projectManager) {
        this.projectManager = projectManager;
    }

    @Override
    public int compare(File left, File right) {
        return Long.compare(right.lastModified(), left.lastModified());
    }
}
