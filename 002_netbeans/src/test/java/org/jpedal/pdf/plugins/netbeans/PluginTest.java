/*
 * Tests the module's classes in four areas. The PDF loader is driven on an in-memory file system.
 * The bookmark store is checked across fresh PDFSettings instances, along with version comparison
 * and the file filter. The bookmark dialogs are started on a separate thread; the test polls
 * Window.getWindows for them with the dialog and find helpers and answers them on the event
 * thread. Bookmarks, BookmarkPopup.PDFcache, PDFSettings.checkForUpdates and the HTTP proxy
 * properties are static or JVM-wide state, so each test that touches them resets them, mostly in
 * finally blocks.
 */
package org.jpedal.pdf.plugins.netbeans;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.Predicate;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.jpedal.pdf.plugins.netbeans.settings.PDFSettings;
import org.junit.Test;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;

/** The module, through its own classes. */
public class PluginTest {

    @Test
    public void aPdfFileBecomesAPdfDataObjectWithItsNodeAndOpenSupport() throws Exception {
        // A memory file system keeps the data file off disk; a one-page PDF is then written into
        // it so the file holds real PDF content.
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("doc.pdf");
        try (OutputStream out = fo.getOutputStream(); PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(out);
        }
        PDFDataLoader loader = new PDFDataLoader();
        loader.getExtensions().addExtension("pdf"); // the layer's MIME resolver is not loaded here
        // The empty lambda is the recognized-files callback, which has nothing to collect for a
        // single file.
        org.openide.loaders.DataObject pdf = loader.findDataObject(fo, f -> { });
        assertTrue(pdf instanceof PDFDataObject);
        assertTrue(pdf.getNodeDelegate() instanceof PDFDataNode);
        assertNotNull(pdf.getLookup().lookup(PDFOpenSupport.class));
    }

    @Test
    public void bookmarksAreKeptAcrossInstancesAndRemovedInOrderWithTheirCache() throws Exception {
        // Bookmarks outlive PDFSettings instances, so the store is cleared first to make the count
        // exactly 3.
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile("/tmp/a.pdf", "a", null);
        new PDFSettings().addPDFFile("http://127.0.0.1/b.pdf", "b", null);
        new PDFSettings().addPDFFile("/tmp/c.pdf", "c", null);
        PDFSettings settings = new PDFSettings();
        assertEquals(3, settings.getFileCount());
        File cached = File.createTempFile("cached", ".pdf");
        // Column 0 holds the path, 1 the description and 2 the cache path, so this gives bookmark
        // b, in row 1, a cache file.
        settings.setValue(1, cached.getPath(), 2);
        settings.deletePDFFile("/tmp/a.pdf");
        // After a's row is deleted, b moves from row 1 to row 0 and c from row 2 to row 1, which
        // the asserts below check through a fresh instance.
        PDFSettings again = new PDFSettings();
        assertEquals(2, again.getFileCount());
        assertEquals("b", again.getValue(0, 1));
        assertEquals(cached.getPath(), again.getValue(0, 2));
        assertEquals("/tmp/c.pdf", again.getValue(1, 0));
        assertNull(again.getValue(1, 2));
        again.deletePDFFile("http://127.0.0.1/b.pdf");
        // Deleting b's bookmark also deletes the file named in its cache column.
        assertFalse(cached.exists());
        PDFSettings.resetValuesToDefaultValues();
        assertEquals(0, new PDFSettings().getFileCount());
    }

    @Test
    public void onlyANewerVersionCountsAsAnUpdate() {
        // The current version, as shown in the update dialog test, is 3.76b54; 3.77 is a newer
        // minor version regardless of build.
        assertTrue(PDFSettings.checkForUpdates("3.77b1"));
        // Same version with a later build counts as newer.
        assertTrue(PDFSettings.checkForUpdates("3.76b55"));
        // An equal version is not an update.
        assertFalse(PDFSettings.checkForUpdates("3.76b54"));
        // Build 9 is lower than 54 as a number, though "9" sorts after "54" as text, so builds are
        // compared numerically.
        assertFalse(PDFSettings.checkForUpdates("3.76b9"));
        // Minor 5 is below 76 numerically, and a higher build does not outweigh that.
        assertFalse(PDFSettings.checkForUpdates("3.5b99"));
    }

    @Test
    public void pdfFilterTakesPdfFilesAndFolders() {
        PdfFilter filter = new PdfFilter();
        // The uppercase extension is accepted, so the extension match ignores case.
        assertTrue(filter.accept(new java.io.File("a.PDF")));
        // The temp directory has no .pdf name but is accepted as a folder.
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
        HttpServer server = serve(pdf);
        File cache = Files.createTempDirectory("pdfcache").toFile();
        // The trailing separator matters because the test expects the download at
        // cache/downloadedPDFs/remote.pdf.
        BookmarkPopup.PDFcache = cache.getPath() + File.separator;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/remote.pdf";
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile(url, "remote", null);
        try {
            // The constructor runs off the test thread so that the test thread stays free to find
            // and answer the dialog it shows.
            new Thread(BookmarkPopup::new).start();
            Dialog shown = dialog(SELECTOR, 200);
            assertNotNull(shown);
            // Selecting row 0 and setting OK on the event thread closes the selector with the URL
            // bookmark chosen, which starts the download.
            SwingUtilities.invokeAndWait(() -> {
                ((JList) find(shown, JList.class)).setSelectedIndex(0);
                ((JOptionPane) find(shown, JOptionPane.class)).setValue(JOptionPane.OK_OPTION);
            });
            File cached = new File(cache, "downloadedPDFs" + File.separator + "remote.pdf");
            // The download finishes independently of the test, so the cache column is polled for
            // up to 200 times 50 ms, or 10 seconds.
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

    @Test
    public void cancellingTheDescriptionOfANewUrlAddsNoBookmark() throws Exception {
        PDFSettings.resetValuesToDefaultValues();
        new Thread(BookmarkPopup::new).start();
        Dialog selector = dialog(SELECTOR, 200);
        assertNotNull(selector);
        JList list = (JList) find(selector, JList.class);
        try {
            // Posted without waiting, because the click leads to the URL prompt, which this thread
            // must answer before the click can return.
            SwingUtilities.invokeLater(() -> ((JButton) find(selector, JButton.class, c -> "Add URL".equals(((JButton) c).getText()))).doClick());
            JOptionPane url = asked("Please enter the pdf URL:");
            SwingUtilities.invokeAndWait(() -> {
                url.setInputValue("http://127.0.0.1/new.pdf");
                url.setValue(JOptionPane.OK_OPTION);
            });
            JOptionPane description = asked("Description for the bookmark");
            SwingUtilities.invokeAndWait(() -> description.setValue(JOptionPane.CANCEL_OPTION));
            // The pause and the empty invokeAndWait let any pending event-thread work run before
            // the list and store are checked.
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(0, list.getModel().getSize());
            assertEquals(0, new PDFSettings().getFileCount());
        } finally {
            // Closing the selector in finally ends its thread even when an assertion fails.
            cancel(selector);
            PDFSettings.resetValuesToDefaultValues();
        }
    }

    /** The option pane of the showing dialog that asks this. */
    private static JOptionPane asked(String message) throws InterruptedException {
        // Picks the dialog whose option pane carries exactly this message.
        Dialog asking = dialog(d -> find(d, JOptionPane.class, c -> message.equals(((JOptionPane) c).getMessage())) != null, 200);
        assertNotNull("not asked: " + message, asking);
        return (JOptionPane) find(asking, JOptionPane.class);
    }

    /** A local server that answers every request with these bytes. */
    private static HttpServer serve(byte[] body) throws java.io.IOException {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length equals the body, so the client reads exactly these bytes
            // whatever path it asked for.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static final String SELECTOR = "JPedal PDF Bookmark selector";

    /** The showing dialog with this title, waited for up to tries times 50 ms, ready for an answer. */
    private static Dialog dialog(String title, int tries) throws InterruptedException {
        return dialog(d -> title.equals(d.getTitle()), tries);
    }

    /** The showing dialog that this picks, waited for up to tries times 50 ms, ready for an answer. */
    private static Dialog dialog(Predicate<Dialog> which, int tries) throws InterruptedException {
        // The sleep runs after each pass, so tries 1 means a single look; this is how a dialog is
        // shown to be absent.
        for (int i = 0; i < tries; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && which.test((Dialog) w)) {
                    // show() posts its shown event under this lock; JOptionPane resets its value on
                    // that event, so an answer must queue behind it
                    synchronized (w.getTreeLock()) {
                        return (Dialog) w;
                    }
                }
            }
        }
        // Null when no matching dialog shows in time; callers assert on it.
        return null;
    }

    private static void cancel(Dialog selector) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JOptionPane) find(selector, JOptionPane.class)).setValue(JOptionPane.CANCEL_OPTION));
    }

    /** The object a layer shadow (menu entry or shortcut) stands for, as the platform creates it. */
    private static Object layerInstance(String shadow) throws Exception {
        // A layer shadow only points at an instance file, so the original is fetched before asking
        // for its instance.
        DataObject original = ((DataShadow) DataObject.find(FileUtil.getConfigFile(shadow))).getOriginal();
        return original.getLookup().lookup(InstanceCookie.class).instanceCreate();
    }

    @Test
    public void theFileMenuEntryAndCtrlShiftDOpenTheBookmarkDialog() throws Exception {
        Object action = layerInstance("Menu/File/org-jpedal-pdf-plugins-netbeans-actions-BookmarkAction.shadow");
        // The menu entry and the Ctrl+Shift+D shortcut must resolve to the same action object.
        assertSame(action, layerInstance("Shortcuts/DS-D.shadow"));
        // Run on its own thread because the action opens the selector, which this thread then
        // closes.
        new Thread(() -> ((ActionListener) action).actionPerformed(null)).start();
        Dialog selector = dialog(SELECTOR, 200);
        assertNotNull(selector);
        cancel(selector);
    }

    @Test
    public void theListColoursEachKindOfBookmarkAsTheColourKeySays() throws Exception {
        // A real file backs the cached bookmark's cache path and is removed when the JVM exits.
        File cached = File.createTempFile("cached", ".pdf");
        cached.deleteOnExit();
        PDFSettings.resetValuesToDefaultValues();
        new PDFSettings().addPDFFile("/tmp/local.pdf", "local", null);
        new PDFSettings().addPDFFile("http://127.0.0.1/cached.pdf", "cached", cached.getPath());
        new PDFSettings().addPDFFile("http://127.0.0.1/uncached.pdf", "uncached", null);
        try {
            new Thread(BookmarkPopup::new).start();
            Dialog selector = dialog(SELECTOR, 200);
            assertNotNull(selector);
            JList list = (JList) find(selector, JList.class);
            // Bookmarks were added in this order, so row i is of kind key[i].
            String[] key = {"Local File", "Cached URL", "Uncached URL"};
            for (int i = 0; i < key.length; i++) {
                String kind = key[i];
                Component keyLabel = find(selector, JLabel.class, c -> kind.equals(((JLabel) c).getText()));
                // The cell is rendered unselected and unfocused so selection colours cannot hide
                // the kind's colour.
                Component cell = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
                // The kind name is the failure message, naming the row that differs from its key
                // label.
                assertEquals(kind, keyLabel.getForeground(), cell.getForeground());
            }
            cancel(selector);
        } finally {
            PDFSettings.resetValuesToDefaultValues();
        }
    }

    @Test
    public void aNewerServedVersionFirstShowsTheUpdateDialog() throws Exception {
        // The first line carries the served version; the rest is the description the dialog shows
        // in its text area.
        byte[] versionFile = "version=3.77b2\nFaster page drawing\n".getBytes("UTF-8");
        // The version file's host does not resolve here: a local proxy answers for it.
        HttpServer proxy = serve(versionFile);
        // These standard proxy properties route plain HTTP connections to the local server, which
        // answers any request with the version file.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        // The static flag turns the version check on; it is turned off in finally so other tests
        // skip it.
        PDFSettings.checkForUpdates = true;
        try {
            new Thread(BookmarkPopup::new).start();
            Dialog update = dialog("Update available", 200);
            assertNotNull(update);
            // At this point the selector must not be showing yet, since the update dialog comes
            // first.
            assertNull(dialog(SELECTOR, 1));
            String versions = ((JLabel) find(update, JLabel.class)).getText();
            assertTrue(versions, versions.contains("Current version: 26-Jan-2009 (3.76b54)") && versions.contains("Available version: 3.77b2"));
            assertEquals("Faster page drawing\n", ((JTextArea) find(update, JTextArea.class)).getText());
            // Closing the update dialog lets the selector appear next.
            SwingUtilities.invokeAndWait(() -> ((JButton) find(update, JButton.class, c -> "Close".equals(((JButton) c).getText()))).doClick());
            Dialog selector = dialog(SELECTOR, 200);
            assertNotNull(selector);
            cancel(selector);
        } finally {
            PDFSettings.checkForUpdates = false;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
    }

    private static Component find(Container parent, Class<?> type) {
        return find(parent, type, c -> true);
    }

    private static Component find(Container parent, Class<?> type, Predicate<Component> which) {
        for (Component c : parent.getComponents()) {
            // Depth-first search: a component of the right type that fails the predicate still has
            // its children searched, and the first match wins.
            Component found = type.isInstance(c) && which.test(c) ? c : c instanceof Container ? find((Container) c, type, which) : null;
            if (found != null) {
                return found;
            }
        }
        // Null when nothing under parent matches.
        return null;
    }
}
