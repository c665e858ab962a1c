package Calsato;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.filechooser.FileFilter;

/**
 * The .pdf filter of the file choosers in Applet and InfoClass.
 */
public class MyFileFilter extends FileFilter
{
    //Accept all directories and all pdf files.
    public boolean accept(File f) {
        // Directories are accepted so the user can navigate in the save dialog.
        if (f.isDirectory()) {
            return true;
        }
        
        Utils utils = new Utils();
        
        String extension = utils.getExtension(f);
        if (extension != null) {
            if (extension.equals(utils.pdf) ) {
                return true;
            } else {
                return false;
            }
        }
        
        return false;
    }
    
    //The description of this filter
    public String getDescription() {
        return "PDF Files (*.pdf)";
    }
}
class Utils
{
    public final String jpeg = "jpeg";
    public final String jpg = "jpg";
    public final String gif = "gif";
    public final String tiff = "tiff";
    public final String tif = "tif";
    public final String png = "png";
    public final String ocp = "ocp";
    public final String pdf = "pdf";
    
    /*
     * Get the extension of a file.
     */
    public String getExtension(File f) {
        // No extension is returned for names with a leading dot only or a trailing dot, e.g.
        // ".pdf" or "a." give null.
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    
    /** Returns an ImageIcon, or null if the path was invalid. */
    public ImageIcon createImageIcon(String path) {
        java.net.URL imgURL = Utils.class.getResource(path);
        
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
}
