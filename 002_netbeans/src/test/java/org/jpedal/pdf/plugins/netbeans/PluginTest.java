package org.jpedal.pdf.plugins.netbeans;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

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
    public void bookmarksAreKeptAcrossInstancesAndRemovedInOrderWithTheirCache() throws Exception {
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile("/tmp/a.pdf", "a", null);
        new PDFSettings().addPDFFile("http://127.0.0.1/b.pdf", "b", null);
        new PDFSettings().addPDFFile("/tmp/c.pdf", "c", null);
        PDFSettings settings = new PDFSettings();
        assertEquals(3, settings.getFileCount());
        File cached = File.createTempFile("cached", ".pdf");
        settings.setValue(1, cached.getPath(), 2);
        settings.deletePDFFile("/tmp/a.pdf");
        PDFSettings again = new PDFSettings();
        assertEquals(2, again.getFileCount());
        assertEquals("b", again.getValue(0, 1));
        assertEquals(cached.getPath(), again.getValue(0, 2));
        assertEquals("/tmp/c.pdf", again.getValue(1, 0));
        assertNull(again.getValue(1, 2));
        again.deletePDFFile("http://127.0.0.1/b.pdf");
        assertFalse(cached.exists());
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

    @Test
    public void okOnAUrlBookmarkDownloadsItIntoTheCache() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(bytes);
        }
        byte[] pdf = bytes.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remote.pdf", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        File cache = Files.createTempDirectory("pdfcache").toFile();
        BookmarkPopup.PDFcache = cache.getPath() + File.separator;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/remote.pdf";
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile(url, "remote", null);
        try {
            new Thread(BookmarkPopup::new).start();
            Dialog selector = null;
            for (int i = 0; i < 200 && selector == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing() && "JPedal PDF Bookmark selector".equals(((Dialog) w).getTitle())) {
                        selector = (Dialog) w;
                    }
                }
            }
            assertNotNull(selector);
            Dialog shown = selector;
            SwingUtilities.invokeAndWait(() -> {
                ((JList) find(shown, JList.class)).setSelectedIndex(0);
                ((JOptionPane) find(shown, JOptionPane.class)).setValue(JOptionPane.OK_OPTION);
            });
            File cached = new File(cache, "downloadedPDFs" + File.separator + "remote.pdf");
            for (int i = 0; i < 200 && new PDFSettings().getValue(0, 2) == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(cached.getPath(), new PDFSettings().getValue(0, 2));
            assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));
        } finally {
            server.stop(0);
            PDFSettings.resetValuesToDefaultValues();
        }
    }

    private static Component find(Container parent, Class<?> type) {
        for (Component c : parent.getComponents()) {
            Component found = type.isInstance(c) ? c : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
