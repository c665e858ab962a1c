/*
 * Tests the report parts without the main window. pages() loads a PDF with PDFBox and counts its
 * pages, for this class and for AppletTest. The PDFMaker test runs the maker as a thread and joins
 * it before reading the file. The drop test gets its Transferable by exporting a slot through a
 * private clipboard.
 */
package Calsato;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.TransferHandler;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;

/** The report: PDFMaker, InfoClass's report with its TempPdf preview, and the .pdf filter. */
public class ReportTest {

    static int pages(File pdf) throws Exception {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            return doc.getNumberOfPages();
        }
    }

    @Test
    public void pdfMakerWritesAReadableReport() throws Exception {
        File out = File.createTempFile("report", ".pdf");
        out.deleteOnExit();
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // All six graph images are the same blank 40×30 image, since only a readable result is
        // checked.
        PDFMaker maker = new PDFMaker("Ana", "123", "MEFT", "T1", "G2", "24/12/2026", "1.5",
                img, img, img, img, img, img, "0.02", "v", out.getPath());
        maker.start();
        // join() waits for the thread to finish writing, so the file is complete before it is
        // loaded.
        maker.join();
        assertTrue(pages(out) >= 1);
    }

    @Test
    public void pdfFilterTakesPdfFilesAndFoldersOnly() {
        MyFileFilter filter = new MyFileFilter();
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(filter.accept(new File("iem.pdf")));
        // Upper case passes because Utils lowercases the extension before comparing it.
        assertTrue(filter.accept(new File("IEM.PDF")));
        assertFalse(filter.accept(new File("iem.txt")));
        // ".pdf" has its dot at index 0, so getExtension gives null and the file is refused.
        assertFalse(filter.accept(new File(".pdf")));
    }

    @Test
    public void imageDataDroppedOnASlotBecomesItsImage() {
        // A null icon gives an empty slot.
        DTPicture slot = new DTPicture(null);
        PictureTransferHandler handler = new PictureTransferHandler();
        DTPicture source = new DTPicture(new ImageIcon(new BufferedImage(7, 7, BufferedImage.TYPE_INT_RGB)));
        java.awt.datatransfer.Transferable image = exportOf(handler, source);
        assertTrue(handler.importData(new TransferHandler.TransferSupport(slot, image)));
        assertSame(source.getImage(), slot.getImage());
    }

    static java.awt.datatransfer.Transferable exportOf(PictureTransferHandler handler, DTPicture c) {
        // A private Clipboard keeps the export off the system clipboard; getContents returns the
        // Transferable that createTransferable made.
        java.awt.datatransfer.Clipboard clip = new java.awt.datatransfer.Clipboard("test");
        handler.exportToClipboard(c, clip, TransferHandler.COPY);
        return clip.getContents(null);
    }
}
