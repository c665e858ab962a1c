/*
 * Drives the Calsato window from its private fields and Swing's event thread. open() builds a
 * frame as Applet.main does and waits until painting has created simulationGraphics. field and
 * field0 reach members by reflection, while showing, find, asked and answer locate and answer the
 * modal option dialogs that handlers open. One shared window serves the lighter tests; tests that
 * run the simulation, lock the inputs or write a report open their own window. closeDialogs
 * disposes any dialog or InfoClass window left after each test.
 */
package Calsato;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Calsato window, built as Applet.main builds it (needs a display). */
public class AppletTest {
    /**
     * Shared by the tests that do not open their own window; it is built once before the first
     * test.
     */
    static Applet applet;

    @BeforeClass
    public static void start() throws Exception {
        applet = open();
    }

    /** A window as Applet.main builds it, once it has painted (its handlers draw through that paint). */
    static Applet open() throws Exception {
        Applet a = new Applet();
        JFrame frame = new JFrame("Indução eletromagnética");
        frame.setSize(865, 719);
        frame.add(a);
        a.init();
        frame.setVisible(true);
        // Waits up to about 5 s (100 tries of 50 ms) for the first paint to create
        // simulationGraphics, then returns either way.
        for (int i = 0; i < 100 && field(a, "simulationGraphics") == null; i++) Thread.sleep(50);
        return a;
    }

    /** Clicks the button later on the event thread, for handlers that open a modal dialog. */
    static void clickLater(Object owner, String button) {
        // doClick on a handler that shows a modal dialog would not return until that dialog
        // closed. Queued with invokeLater, it leaves the test thread free to find and answer the
        // dialog.
        SwingUtilities.invokeLater(() -> ((AbstractButton) field0(owner, button)).doClick());
    }

    /**
     * The showing window, ready for an answer: show() posts its shown event under the tree lock,
     * and JOptionPane resets its value on that event, so an answer must queue behind it.
     */
    static <T extends Window> T showing(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Polls every 100 ms for up to about 10 s; null means no matching window showed in that
        // time.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w)))
                    synchronized (w.getTreeLock()) { return type.cast(w); }
        return null;
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first match, or
     * null when nothing in the tree matches.
     */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> which) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && which.test(type.cast(child))) return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type, which) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the option dialog whose message starts with this text and gives its pane. */
    static JOptionPane asked(String message) throws InterruptedException {
        // String.valueOf turns a null message into "null", which matches none of the prefixes used
        // here, so it cannot throw.
        JDialog d = showing(JDialog.class, w -> find(w, JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith(message)) != null);
        assertNotNull("dialog: " + message, d);
        // The showing() predicate has already proved this dialog holds the right pane, so any pane
        // found in it will do.
        return find(d, JOptionPane.class, p -> true);
    }

    static void answer(JOptionPane pane, int option) throws Exception {
        // Setting the value on the event thread is what the pane's dialog takes as the answer; the
        // dialog then closes and its show call returns that option.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
    }

    /** Fills every field, then "Gerar relatório", Yes without graphs and Yes to lock: the InfoClass window. */
    static InfoClass report(Applet a) throws Exception {
        // Every JTextField declared on Applet gets 0.0114, so the report's check that all data are
        // present passes.
        for (Field f : Applet.class.getDeclaredFields())
            if (f.getType() == JTextField.class) ((JTextField) field(a, f.getName())).setText("0.0114");
        clickLater(a, "askReport");
        // The dialog about missing graphs comes before the confirmation; answering them in another
        // order would leave asked() waiting until it fails.
        answer(asked("Os gráficos não foram inseridos"), JOptionPane.YES_OPTION);
        answer(asked("Tem a certeza que quer gerar o relatório?"), JOptionPane.YES_OPTION);
        InfoClass info = showing(InfoClass.class, w -> true);
        assertNotNull(info);
        return info;
    }

    /** A test that fails with a dialog open must not leave it to the next one. */
    @After
    public void closeDialogs() {
        // isDisplayable skips windows that are already disposed. Disposing InfoClass too keeps one
        // test's report window out of the next test's showing() search.
        for (Window w : Window.getWindows())
            if ((w instanceof JDialog || w instanceof InfoClass) && w.isDisplayable()) w.dispose();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at o's own class, so a field that is inherited from a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void validate(JTextField field) throws Exception {
        // Runs Applet's private validation on the calling thread; if it shows a modal dialog, this
        // call blocks until the dialog closes.
        Method m = Applet.class.getDeclaredMethod("validation", JTextField.class);
        m.setAccessible(true);
        m.invoke(applet, field);
    }

    @Test
    public void startPaintsTheDataPanelWithItsFourFillerPanelsOnce() throws Exception {
        DataPanel data = (DataPanel) field(applet, "dataPanel");
        Runnable paint = () -> data.paintImmediately(0, 0, data.getWidth(), data.getHeight());
        SwingUtilities.invokeAndWait(paint);
        // The count is checked after one paint and again after two more, so a paint that added
        // filler panels each time would push it past 5.
        assertEquals("the About button and four filler panels", 5, data.getComponentCount());
        SwingUtilities.invokeAndWait(paint);
        SwingUtilities.invokeAndWait(paint);
        assertEquals(5, data.getComponentCount());
    }

    @Test
    public void simulationMovesTheClockAndRestartPutsItBack() throws Exception {
        SimulationPanel panel = (SimulationPanel) field(applet, "simulationPanel");
        SwingUtilities.invokeAndWait(() -> ((JButton) field0(applet, "startButton")).doClick());
        // Polls for up to about 10 s until the clock label reads at least 0.1.
        for (int i = 0; i < 100 && clock(panel) < 0.1; i++) Thread.sleep(100);
        assertTrue(clock(panel) >= 0.1);
        // The run goes on after a restart, so the clock may already show its next step (under 0.05 s).
        SwingUtilities.invokeAndWait(() -> {
            ((JButton) field0(applet, "restartButton")).doClick();
            // Painting in the same event-thread task as the click refreshes the label before it is
            // read.
            panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
        });
        assertEquals(0.0, clock(panel), 0.05);
    }

    static double clock(SimulationPanel panel) {
        return number(panel.getLabel());
    }

    /** A reading as the panel shows it, with a decimal comma or point. */
    static double number(JLabel label) {
        // "1,5" and "1.5" both give 1.5; a label with no number throws NumberFormatException.
        return Double.parseDouble(label.getText().replace(',', '.'));
    }

    static Object field0(Object o, String name) {
        // Turns reflection's checked exceptions into unchecked ones, so field lookups can run
        // inside lambdas given to SwingUtilities.
        try { return field(o, name); } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void validationTurnsACommaIntoAPointAndRejectsText() throws Exception {
        JTextField f = (JTextField) field(applet, "table1F1a");
        f.setText("1,5e3");
        validate(f);
        // The comma becomes a point and the exponent letter is written as a capital E.
        assertEquals("1.5E3", f.getText());
        f.setText("abc");
        // Runs off the test thread because rejecting "abc" shows a modal dialog, and validate does
        // not return until it closes. That happens when dispose() is called below.
        new Thread(() -> { try { validate(f); } catch (Exception e) { } }).start();
        JDialog dialog = showing(JDialog.class, d -> "Atenção!".equals(d.getTitle()));
        assertNotNull("the error dialog opens", dialog);
        dialog.dispose();
        // Emptied so the shared window does not keep the rejected text.
        f.setText("");
    }

    @Test
    public void copyTableGivesTabSeparatedText() throws Exception {
        ((JTextField) field(applet, "table1F1a")).setText("1.5");
        ((JTextField) field(applet, "table1F2a")).setText("3");
        ((JTextField) field(applet, "table1F3a")).setText("6");
        SwingUtilities.invokeAndWait(() -> ((JButton) field0(applet, "copyTable1")).doClick());
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        String[] lines = text.split("\n");
        assertEquals("V/V0\tE", lines[0]);
        // Each line after the header holds one field beside its V/V0 value. table1F1a's 1.5 shows
        // as 1,5 next to 1, and table1F3a's 6 shows next to 4 on lines[3].
        assertEquals("1\t1,5", lines[1]);
        assertEquals("4\t6", lines[3]);
    }

    @Test
    public void droppedImageFileLandsInTheSlotAndClearAllEmptiesIt() throws Exception {
        DragPicturePanel slots = (DragPicturePanel) field(applet, "dragPicturePanel1");
        File png = File.createTempFile("graph", ".png");
        png.deleteOnExit();
        // A real 20×10 PNG, so the handler's ImageIO.read decodes it and the width check below can
        // tell it apart from any other image.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        java.awt.datatransfer.Transferable files = new java.awt.datatransfer.Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
            public Object getTransferData(DataFlavor f) { return Collections.singletonList(png); }
        };
        // importData is called directly with a TransferSupport, so no real drag gesture is needed.
        assertTrue(slots.pic2.getTransferHandler().importData(new TransferHandler.TransferSupport(slots.pic2, files)));
        assertEquals(20, slots.pic2.getImage().getWidth(null));
        // pic1 stays empty, which shows that the drop touches only the slot it targets.
        assertNull(slots.pic1.getImage());
        SwingUtilities.invokeAndWait(() -> ((JButton) field0(applet, "cleanAll")).doClick());
        assertNull(slots.pic2.getImage());
    }

    @Test
    public void infoClassReportIsShownInThePreviewAndDeletedWhenItCloses() throws Exception {
        InfoClass info = new InfoClass();
        info.setTables((TableOne) field(applet, "tableOne"), (TableTwo) field(applet, "tableTwo"), (TableThree) field(applet, "tableThree"));
        info.setdragPicturePanel1((DragPicturePanel) field(applet, "dragPicturePanel1"));
        info.setInfo(0.0114, "0.02", "v", "0.02");
        Method build = InfoClass.class.getDeclaredMethod("buildReport", String.class);
        build.setAccessible(true);
        // relatorio1 is written in the working directory, and destroy() is expected to remove it.
        File report = new File("relatorio1");
        try {
            // A fresh InfoClass has no tables set, so buildReport throws, and reflection wraps
            // that in InvocationTargetException.
            build.invoke(new InfoClass(), report.getPath());
            fail("a report without its tables must fail");
        } catch (java.lang.reflect.InvocationTargetException expected) { }
        build.invoke(info, report.getPath());
        assertTrue(ReportTest.pages(report) >= 1);
        // Setting InfoClass.frame and the private file gives destroy() a preview to close and a
        // report file to delete.
        InfoClass.frame = new TempPdf(report.getPath());
        java.lang.reflect.Field file = InfoClass.class.getDeclaredField("file");
        file.setAccessible(true);
        file.set(info, report);
        info.destroy();
        assertFalse(report.exists());
        // Reset so a later InfoClass does not find this test's preview.
        InfoClass.frame = null;
    }

    /** The voltage shown while the loop moves, once the run has computed one. */
    static double reading(JLabel voltage) throws InterruptedException {
        // Polls for up to about 10 s. 0 is read as no reading yet, so a voltage that stays at 0
        // also returns 0.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            double v = number(voltage);
            if (v != 0) return v;
        }
        return 0;
    }

    @Test
    public void invertFieldTurnsTheRunsVoltageNegative() throws Exception {
        // A fresh window, because this test leaves the field inverted and a run going.
        Applet a = open();
        JLabel voltage = (JLabel) field(field(a, "simulationPanel"), "voltageLabel");
        SwingUtilities.invokeAndWait(() -> ((JButton) field0(a, "startButton")).doClick());
        assertTrue(reading(voltage) > 0);
        // All three clicks run in one event-thread task, so no step of the earlier run falls
        // between the restart and the new start.
        SwingUtilities.invokeAndWait(() -> {
            ((JButton) field0(a, "restartButton")).doClick();
            ((AbstractButton) field0(a, "invertField")).doClick();
            ((JButton) field0(a, "startButton")).doClick();
        });
        assertTrue(reading(voltage) < 0);
    }

    @Test
    public void reportWantsEveryFieldThenOpensInfoClassWithTheInputsLocked() throws Exception {
        Applet a = open();
        clickLater(a, "askReport");
        // With every field empty, the first dialog asks for all the data, and answering it leaves
        // askReport enabled.
        answer(asked("Insira todos os dados correctamente"), JOptionPane.OK_OPTION);
        assertTrue(((JButton) field(a, "askReport")).isEnabled());
        report(a);
        // table3F5b serves as a sample of the inputs, which are expected to be locked once the
        // report is under way.
        assertFalse(((JTextField) field(a, "table3F5b")).isEnabled());
        assertFalse(((JButton) field(a, "askReport")).isEnabled());
    }

    @Test
    public void infoClassOkWarnsOfEmptyFieldsThenSavesTheEncryptedReportAsPdf() throws Exception {
        InfoClass info = report(open());
        JButton ok = find(info.getContentPane(), JButton.class, b -> "OK".equals(b.getText()));
        // A MOUSE_CLICKED event is dispatched rather than calling doClick, because doClick fires
        // no MouseEvent at all.
        Runnable click = () -> ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        SwingUtilities.invokeLater(click);
        answer(asked("Faltam preencher campos!"), JOptionPane.OK_OPTION);
        for (String name : new String[] {"turnField", "nameField", "numberField"})
            ((JTextField) field(info, name)).setText("x");
        ((JComboBox) field(info, "courseBox")).setSelectedItem("LEGI");
        // The date chooser is set on the event thread, like the other Swing state here.
        SwingUtilities.invokeAndWait(() -> info.jDateChooser.setDate(new Date()));
        // The file sits inside a folder that does not exist, so the save fails and shows its error
        // dialog.
        approve(click, new File(System.getProperty("java.io.tmpdir"), "absent" + System.nanoTime() + File.separator + "relatorio"));
        answer(asked("Não foi possível guardar o relatório"), JOptionPane.OK_OPTION);
        // A short pause before checking that the failed save did not close the window.
        Thread.sleep(300);
        assertTrue("the data stay for another try", info.isDisplayable());
        File name = new File(System.getProperty("java.io.tmpdir"), "relatorio" + System.nanoTime());
        // The chooser is given the name without an extension; the saved file is expected with .pdf
        // added.
        File pdf = new File(name.getPath() + ".pdf");
        pdf.deleteOnExit();
        approve(click, name);
        // Waits up to about 10 s for InfoClass to close, which marks the save as finished.
        for (int i = 0; i < 100 && info.isDisplayable(); i++) Thread.sleep(100);
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            // Encryption is checked on the saved file itself, along with having at least one page.
            assertTrue(doc.isEncrypted());
            assertTrue(doc.getNumberOfPages() >= 1);
        }
    }

    /** Clicks OK and approves this file in the save dialog that opens. */
    static void approve(Runnable click, File name) throws Exception {
        SwingUtilities.invokeLater(click);
        // The save dialog is recognised by the JFileChooser inside it rather than by its title.
        JDialog save = showing(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
        assertNotNull(save);
        // Runs on the event thread. Approving closes the chooser's dialog and makes the waiting
        // show call return APPROVE_OPTION.
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = find(save, JFileChooser.class, c -> true);
            chooser.setSelectedFile(name);
            chooser.approveSelection();
        });
    }

    @Test
    public void fullRestartEmptiesAndUnlocksTheInputs() throws Exception {
        Applet a = open();
        // Generating the report locks the inputs first, so the restart has something to undo.
        report(a);
        clickLater(a, "restart");
        answer(asked("Tem a certeza que quer reiniciar"), JOptionPane.YES_OPTION);
        // Waits up to about 5 s for askReport to be enabled again, taken as the sign that the
        // restart is done.
        for (int i = 0; i < 50 && !((JButton) field(a, "askReport")).isEnabled(); i++) Thread.sleep(100);
        JTextField f = (JTextField) field(a, "table3F5b");
        assertTrue(f.isEnabled());
        assertEquals("", f.getText());
        assertTrue(((JButton) field(a, "askReport")).isEnabled());
    }

    @Test
    public void aboutButtonShowsTheInfoDialog() throws Exception {
        // clickLater, because the About handler does not return until its dialog closes.
        clickLater(applet, "aboutButton");
        assertNotNull(showing(JDialog.class, d -> "Info".equals(d.getTitle())));
    }

}
