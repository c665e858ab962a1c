/*
 * Stand-in, not the real viewer: the plug-in's external viewer is the maker's own library, which
 * is not fetched. This only does what BookmarkPopup calls: it shows a PDF's pages, drawn with
 * PDFBox, in a window of its own.
 */
package org.jpedal.examples.simpleviewer;

import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class SimpleViewer {

    /** When true, closing the viewer window ends the program. */
    public static boolean exitOnClose = true;

    public void setupViewer(String path) {
        JPanel pages = new JPanel();
        pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(pdf);
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                pages.add(new JLabel(new ImageIcon(renderer.renderImageWithDPI(i, 96))));
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Cannot open " + path + ": " + e.getMessage());
            return;
        }
        JFrame frame = new JFrame(new File(path).getName());
        frame.add(new JScrollPane(pages));
        frame.setSize(800, 700);
        frame.setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
}
