package Calsato;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the Calsato window, run on the window that Applet.main builds (needs a display). */
public class AppletJobsTest {
    static Applet applet;

    @BeforeClass
    public static void start() {
        applet = new Applet();
        JFrame frame = new JFrame("Indução eletromagnética");
        frame.setSize(865, 719);
        frame.add(applet);
        applet.init();
        frame.setVisible(true);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void validate(JTextField field) throws Exception {
        Method m = Applet.class.getDeclaredMethod("validation", JTextField.class);
        m.setAccessible(true);
        m.invoke(applet, field);
    }

    @Test
    public void simulationMovesTheClockAndRestartPutsItBack() throws Exception {
        SimulationPanel panel = (SimulationPanel) field(applet, "simulationPanel");
        SwingUtilities.invokeAndWait(() -> ((JButton) field0(applet, "startButton")).doClick());
        String start = panel.getLabel().getText();
        for (int i = 0; i < 100 && panel.getLabel().getText().equals(start); i++) Thread.sleep(100);
        assertNotEquals(start, panel.getLabel().getText());
        panel.restart();
        SwingUtilities.invokeAndWait(() -> panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight()));
        assertEquals(0.0, Double.parseDouble(panel.getLabel().getText().replace(',', '.')), 1e-9);
    }

    static Object field0(Object o, String name) {
        try { return field(o, name); } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void validationTurnsACommaIntoAPointAndRejectsText() throws Exception {
        JTextField f = (JTextField) field(applet, "table1F1a");
        f.setText("1,5e3");
        validate(f);
        assertEquals("1.5E3", f.getText());
        f.setText("abc");
        new Thread(() -> { try { validate(f); } catch (Exception e) { } }).start();
        JDialog dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
        }
        assertNotNull("the error dialog opens", dialog);
        assertEquals("Atenção!", dialog.getTitle());
        dialog.dispose();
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
        assertEquals("1\t1,5", lines[1]);
        assertEquals("4\t6", lines[3]);
    }

    @Test
    public void droppedImageFileLandsInTheSlotAndClearAllEmptiesIt() throws Exception {
        DragPicturePanel slots = (DragPicturePanel) field(applet, "dragPicturePanel1");
        File png = File.createTempFile("graph", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        java.awt.datatransfer.Transferable files = new java.awt.datatransfer.Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
            public Object getTransferData(DataFlavor f) { return Collections.singletonList(png); }
        };
        assertTrue(slots.pic2.getTransferHandler().importData(new TransferHandler.TransferSupport(slots.pic2, files)));
        assertEquals(20, slots.pic2.getImage().getWidth(null));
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
        File report = new File("relatorio1");
        build.invoke(info, report.getPath());
        assertTrue(ReportTest.pages(report) >= 1);
        InfoClass.frame = new TempPdf(report.getPath());
        java.lang.reflect.Field file = InfoClass.class.getDeclaredField("file");
        file.setAccessible(true);
        file.set(info, report);
        info.destroy();
        assertFalse(report.exists());
        InfoClass.frame = null;
    }

}
