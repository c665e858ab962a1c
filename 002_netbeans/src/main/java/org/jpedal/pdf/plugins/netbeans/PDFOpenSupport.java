/*
 * Opens a PDF file in an editor window, its pages drawn with PDFBox.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OpenSupport;
import org.openide.util.Exceptions;
import org.openide.windows.CloneableTopComponent;

public class PDFOpenSupport extends OpenSupport implements OpenCookie {

    /**
     * OpenSupport keeps entry, and it is read again later when the window is built.
     */
    public PDFOpenSupport(MultiDataObject.Entry entry) {
        super(entry);
    }

    protected @Override CloneableTopComponent createCloneableTopComponent() {
        CloneableTopComponent tc = new CloneableTopComponent() {
        };
        tc.setLayout(new BorderLayout());
        tc.setDisplayName(entry.getDataObject().getPrimaryFile().getNameExt());
        // The pages are drawn once, when the window is created, so later changes to the file are
        // not shown in it.
        tc.add(new JScrollPane(renderPages(FileUtil.toFile(entry.getFile()))), BorderLayout.CENTER);
        return tc;
    }

    /** The pages of the PDF, one below the other. */
    static JPanel renderPages(File pdfFile) {
        JPanel pages = new JPanel();
        pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
        // try-with-resources closes the document once its pages are images, so the window keeps no
        // open file.
        try (PDDocument pdf = Loader.loadPDF(pdfFile)) {
            PDFRenderer renderer = new PDFRenderer(pdf);
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                // 96 DPI draws a page at screen scale: a page 612 points wide becomes 612 / 72 ×
                // 96 = 816 pixels.
                pages.add(new JLabel(new ImageIcon(renderer.renderImageWithDPI(i, 96))));
            }
        } catch (Exception e) {
            // On a failure, the pages drawn so far stay and the rest are missing; the error is
            // reported, not thrown.
            Exceptions.printStackTrace(e);
        }
        return pages;
    }
}
