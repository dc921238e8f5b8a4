package climate3;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File chooser filter that shows folders and the files ending in one extension. */
public class ExampleFileFilter extends FileFilter {
    private final String extension;
    private final String description;

    public ExampleFileFilter(String extension, String description) {
        this.extension = extension.toLowerCase();
        this.description = description + " (*." + extension + ")";
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription() {
        return description;
    }
}
