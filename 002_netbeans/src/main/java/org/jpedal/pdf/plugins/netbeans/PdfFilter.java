/*
 * File chooser filter for .pdf files and folders.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PdfFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
    }

    public String getDescription() {
        return "PDF Files (*.pdf)";
    }
}
