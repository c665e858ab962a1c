package org.jpedal.pdf.plugins.netbeans;

import static org.junit.Assert.*;

import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.jpedal.pdf.plugins.netbeans.settings.PDFSettings;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/** The module's jobs through its own classes. */
public class PluginTest {

    @Test
    public void aPdfFileBecomesAPdfDataObjectWithItsNodeAndOpenSupport() throws Exception {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("doc.pdf");
        try (OutputStream out = fo.getOutputStream(); PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(out);
        }
        PDFDataLoader loader = new PDFDataLoader();
        loader.getExtensions().addExtension("pdf"); // the layer's MIME resolver is not loaded here
        org.openide.loaders.DataObject pdf = loader.findDataObject(fo, f -> { });
        assertTrue(pdf instanceof PDFDataObject);
        assertTrue(pdf.getNodeDelegate() instanceof PDFDataNode);
        assertNotNull(pdf.getLookup().lookup(PDFOpenSupport.class));
    }

    @Test
    public void bookmarksAreKeptAcrossInstancesAndRemovedInOrder() {
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile("/tmp/a.pdf", "a", null);
        new PDFSettings().addPDFFile("http://127.0.0.1/b.pdf", "b", null);
        new PDFSettings().addPDFFile("/tmp/c.pdf", "c", null);
        PDFSettings settings = new PDFSettings();
        assertEquals(3, settings.getFileCount());
        settings.setValue(1, "/cache/b.pdf", 2);
        settings.deletePDFFile("/tmp/a.pdf");
        PDFSettings again = new PDFSettings();
        assertEquals(2, again.getFileCount());
        assertEquals("b", again.getValue(0, 1));
        assertEquals("/cache/b.pdf", again.getValue(0, 2));
        assertEquals("/tmp/c.pdf", again.getValue(1, 0));
        assertNull(again.getValue(1, 2));
        PDFSettings.resetValuesToDefaultValues();
        assertEquals(0, new PDFSettings().getFileCount());
    }

    @Test
    public void onlyANewerVersionCountsAsAnUpdate() {
        assertTrue(PDFSettings.checkForUpdates("3.77b1"));
        assertTrue(PDFSettings.checkForUpdates("3.76b55"));
        assertFalse(PDFSettings.checkForUpdates("3.76b54"));
        assertFalse(PDFSettings.checkForUpdates("3.76b9"));
        assertFalse(PDFSettings.checkForUpdates("3.5b99"));
    }

    @Test
    public void pdfFilterTakesPdfFilesAndFolders() {
        PdfFilter filter = new PdfFilter();
        assertTrue(filter.accept(new java.io.File("a.PDF")));
        assertTrue(filter.accept(new java.io.File(System.getProperty("java.io.tmpdir"))));
        assertFalse(filter.accept(new java.io.File("a.txt")));
    }
}
