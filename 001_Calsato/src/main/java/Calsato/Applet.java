/*
 * Builds and drives a Swing lab applet: a form of three measurement tables and two single-value
 * fields, a simulation area with magnet, speed and width options, and a side panel, all placed
 * with absolute bounds. Numeric fields are normalised and checked when they lose focus. Copy
 * buttons turn a table's entries into tab-separated text on the system clipboard. The report
 * button checks that the fields are filled, then locks the form and opens a results window, and
 * the restart button unlocks and clears it again. A background Simulation thread waits on a
 * zero-permit semaphore and runs one 220-step pass each time the start button releases a permit,
 * drawing through a Graphics clip that paint recreates.
 */
package Calsato;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.AccessControlException;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Every control is a field so that any handler can reach any of them; init must run before a
 * handler fires, because initComponents is what creates these objects.
 */
public class Applet extends JApplet {

    /**
     * When true, askReportActionPerformed skips its empty-field check and goes straight to the
     * picture check; being static, it can be set before any instance exists and applies to all of
     * them.
     */
    public static boolean debug = false;
    /**
     * Created in init with zero permits, so the Simulation thread blocks in acquire until
     * startButtonActionPerformed calls release; each release lets one 220-step pass run.
     */
    private Semaphore sem;
    private boolean aux;
    /**
     * The worker thread started at the end of the init builder; the handlers drive it only through
     * sem.
     */
    private Simulation sm;
    /**
     * Single-value text field placed inside tableB; it is validated on focus loss, required by
     * askReportActionPerformed, and its text is passed to InfoClass.setInfo.
     */
    private javax.swing.JTextField B;
    private java.awt.Label Graph1;
    private java.awt.Label Graph2;
    private java.awt.Label Graph3;
    /**
     * Lower container, set at y 440, that holds simulationPanel and the magnet, speed and width
     * option panels.
     */
    private BasePanel SchemePanel;
    /**
     * Upper-left container for the three tables, the speed and B boxes, the copy, clear, report
     * and restart buttons, the graph labels and the picture area.
     */
    private SubmitPanel submitPanel;
    private javax.swing.JButton askReport;
    private javax.swing.JLabel back;
    private javax.swing.JButton cleanAll;
    private javax.swing.JButton copyTable1;
    private javax.swing.JButton copyTable2;
    private javax.swing.JButton copyTable3;
    /**
     * Right-hand panel next to submitPanel; in this class it only holds the about button.
     */
    private DataPanel dataPanel;
    /**
     * Exposes pic1, pic2 and pic3, whose images cleanAllActionPerformed clears and
     * askReportActionPerformed checks for null; generateReport disables its transfer and
     * restartActionPerformed enables it again.
     */
    private DragPicturePanel dragPicturePanel1;
    private javax.swing.JCheckBox invertField;
    private javax.swing.JButton aboutButton;
    /**
     * These tables are given zero size, so they never appear; the copy handlers fill them and read
     * them back as a row and column store for the clipboard text.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JTable jTable3;
    private javax.swing.JLabel labelCourse;
    private javax.swing.JLabel labelDate;
    private javax.swing.JLabel labelGroup;
    private javax.swing.JLabel labelName;
    private javax.swing.JLabel labelNumber;
    private javax.swing.JLabel labelTurn;
    private javax.swing.JRadioButton magnets2;
    private javax.swing.JRadioButton magnets4;
    private javax.swing.JRadioButton magnets5;
    private javax.swing.JRadioButton magnets6;
    private javax.swing.JRadioButton magnets8;
    private javax.swing.ButtonGroup magnetsGroup;
    private javax.swing.JPanel magnetsPanel;
    /**
     * Never made visible; it serves only as the parent component for the confirm and message
     * dialogs.
     */
    private javax.swing.JFrame msgBox;
    /**
     * restart resets the whole form after a confirmation, while restartButton only resets the
     * simulation and unlocks its option buttons.
     */
    private javax.swing.JButton restart;
    private javax.swing.JButton restartButton;
    private SimulationPanel simulationPanel;
    private javax.swing.JTextField speed;
    private javax.swing.JRadioButton speed1;
    private javax.swing.JRadioButton speed2;
    private javax.swing.JRadioButton speed3;
    private javax.swing.ButtonGroup speedGroup;
    private javax.swing.JPanel speedPanel;
    private javax.swing.JButton startButton;
    /**
     * Each table has one U field plus an a and a b field per row; all of them are required by
     * askReportActionPerformed and cleared by cleanAllActionPerformed, but only the a fields are
     * written to the clipboard.
     */
    private javax.swing.JTextField table1F1a;
    private javax.swing.JTextField table1F1b;
    private javax.swing.JTextField table1F2a;
    private javax.swing.JTextField table1F2b;
    private javax.swing.JTextField table1F3a;
    private javax.swing.JTextField table1F3b;
    private javax.swing.JTextField table1U;
    private javax.swing.JTextField table2F1a;
    private javax.swing.JTextField table2F1b;
    private javax.swing.JTextField table2F2a;
    private javax.swing.JTextField table2F2b;
    private javax.swing.JTextField table2F3a;
    private javax.swing.JTextField table2F3b;
    private javax.swing.JTextField table2U;
    private javax.swing.JTextField table3F1a;
    private javax.swing.JTextField table3F1b;
    private javax.swing.JTextField table3F2a;
    private javax.swing.JTextField table3F2b;
    private javax.swing.JTextField table3F3a;
    private javax.swing.JTextField table3F3b;
    private javax.swing.JTextField table3F4a;
    private javax.swing.JTextField table3F4b;
    private javax.swing.JTextField table3F5a;
    private javax.swing.JTextField table3F5b;
    private javax.swing.JTextField table3U;
    private TableB tableB;
    private TableOne tableOne;
    private TableSpeed tableSpeed;
    private TableThree tableThree;
    private TableTwo tableTwo;
    private javax.swing.JTextField textCourse;
    private javax.swing.JTextField textDate;
    private javax.swing.JTextField textGroup;
    private javax.swing.JTextField textName;
    private javax.swing.JTextField textNumber;
    private javax.swing.JTextField textTurn;
    private javax.swing.JRadioButton width1;
    private javax.swing.JRadioButton width2;
    private javax.swing.JRadioButton width3;
    private javax.swing.ButtonGroup widthGroup;
    private javax.swing.JPanel widthPanel;
    /**
     * Both the option handlers and the Simulation thread draw through this clip, so they see
     * whichever one paint created last.
     */
    private Graphics simulationGraphics;

    @Override
    public void init() {
        // 857 by 685 matches the bounds given to the back label, the grey backdrop that covers the
        // whole content pane.
        setSize(857, 685);

        // If building the security manager throws AccessControlException, its message is shown in
        // an error dialog and init carries on with the interface.
        try {
            new MySecurityManager();
        } catch (AccessControlException ace) {
            JOptionPane.showMessageDialog(this, ace.getMessage(), "jMike :: Excepção", JOptionPane.ERROR_MESSAGE);
        }

        try {
            // invokeAndWait runs the builder on the event thread and blocks until it finishes, so
            // every component exists before the chooser set-up and generateB below; the standard
            // library throws an Error if this is called from the event thread itself, so init must
            // be called from another thread.
            EventQueue.invokeAndWait(new Runnable() {

                @Override
                public void run() {

                    // This must come first: the focus listeners, the double-buffer call and the
                    // Simulation constructor all dereference fields that initComponents creates.
                    initComponents();
                    initFocusListeners();
                    simulationPanel.setDoubleBuffered(true);

                    // With zero permits the new thread parks in acquire at once, so nothing is
                    // simulated until the start button releases a permit.
                    sem = new Semaphore(0);
                    // The thread receives the same simulationPanel object, so its sim field and
                    // the applet's simulationPanel refer to one panel.
                    sm = new Simulation(simulationPanel, sem);
                    sm.start();
                }
            });
        } catch (Exception ex) {
            // Any failure inside the builder is only printed; init then continues to the file
            // chooser.
            ex.printStackTrace();
        }

        try {
            // The chooser opens in the working directory given by user.dir, proposes iem.pdf as
            // the file name and adds MyFileFilter to its filter list; an exception here is printed
            // and does not stop init.
            fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));

            fileChooser.setDialogTitle("Escolha o ficheiro");
            fileChooser.setSelectedFile(new File("iem.pdf"));
            fileChooser.addChoosableFileFilter(new MyFileFilter());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on the thread that called init, after invokeAndWait has returned;
        // restartActionPerformed calls generateB again, together with randomnumber.
        simulationPanel.generateB();
    }

    /** Override update to not erase the image each time
     * (reduces flickering).
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paint(Graphics g) {
        // The children are painted first, and the clip below is then taken from this same Graphics
        // object.
        super.paint(g);
        // The clip is recreated on every paint, so simulationGraphics stays null until the first
        // paint. The origin places the simulation panel in applet coordinates. SchemePanel sits at
        // x 5, and its y of 440 equals submitPanel's height of 430 plus 10. With simulationPanel at
        // (10, 10), the clip starts at (15, 450) with size 607x220.
        simulationGraphics = g.create(simulationPanel.getX() + 5, simulationPanel.getY() + submitPanel.getHeight() + 10, simulationPanel.getWidth(), simulationPanel.getHeight());

    }

    /**
     * Adds one listener, 24 in all, to each table a and b field and to speed and B, each calling
     * validation on focus loss; focusGained is empty in every one, and the U fields and student
     * detail fields get no listener, so their text is never checked.
     */
    private void initFocusListeners() {
        table1F1a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Runs on the event thread as soon as focus leaves the field, so a bad value is
                // reported the moment the user tabs or clicks away.
                validation(table1F1a);
            }
        });
        table1F2a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table1F2a);
            }
        });
        table1F3a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table1F3a);
            }
        });

        // The b column fields get the same check as the a column, even though the copy handlers
        // only read the a fields.
        table1F3b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table1F3b);
            }
        });
        table1F2b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table1F2b);
            }
        });
        table1F1b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table1F1b);
            }
        });
        table2F1a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F1a);
            }
        });
        table2F2a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F2a);
            }
        });
        table2F3a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F3a);
            }
        });

        table2F3b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F3b);
            }
        });
        table2F2b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F2b);
            }
        });
        table2F1b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table2F1b);
            }
        });
        // tableThree has five rows, so ten cells are covered here, in the same top-to-bottom and
        // bottom-to-top order used for the other tables.
        table3F1a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F1a);
            }
        });
        table3F2a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F2a);
            }
        });
        table3F3a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F3a);
            }
        });
        table3F4a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F4a);
            }
        });
        table3F5a.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F5a);
            }
        });
        table3F5b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F5b);
            }
        });
        table3F4b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F4b);
            }
        });
        table3F3b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F3b);
            }
        });
        table3F2b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F2b);
            }
        });
        table3F1b.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(table3F1b);
            }
        });
        // The two single-value boxes, speed and B, use the same number check as the table cells.
        speed.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(speed);
            }
        });
        B.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                validation(B);
            }
        });
    }

    /**
     * Normalises the field's text and then checks it. For example, "1,5e-3" becomes "1.5E-3" and
     * passes, while "5." fails because the pattern needs at least one digit after a point; ".5"
     * and "-2" pass. Empty text is accepted here, which leaves completeness to
     * askReportActionPerformed.
     */
    private void validation(JTextField j) {
        // Both replacements are written back even when the text is valid or empty, so the field
        // always ends up showing the normalised form, with points and upper-case E.
        j.setText(j.getText().replace(',', '.'));
        j.setText(j.getText().replace('e', 'E'));
        // The pattern is an optional sign, digits, an optional point, at least one digit, and an
        // optional exponent of E, an optional sign and digits; matches tests the whole string, so
        // "12abc" fails.
        if (!j.getText().equals("")
                && !Pattern.matches("[+-]?[0-9]*\\.?[0-9]+(E[+-]?[0-9]+)?", j.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Valor introduzido inválido! \n Exemplos:"
                    + "\n 11\n 23.56\n 34.56E-6\n -1.2E7",
                    "Atenção!", JOptionPane.INFORMATION_MESSAGE);
            // Focus is requested back on the offending field; if the user leaves again without
            // fixing it, focusLost fires again and the same message reappears.
            j.requestFocusInWindow();
        }
    }
    /**
     * Creates every component first and then configures and places it; the content pane uses a
     * null layout with explicit bounds, while msgBox and the three option panels use GroupLayout.
     * The back label is added to the content pane last.
     */
    private void initComponents() {

        magnetsGroup = new javax.swing.ButtonGroup();
        speedGroup = new javax.swing.ButtonGroup();
        widthGroup = new javax.swing.ButtonGroup();
        msgBox = new javax.swing.JFrame();
        submitPanel = new SubmitPanel();
        tableOne = new TableOne();
        jTable1 = new javax.swing.JTable();
        table1U = new javax.swing.JTextField();
        table1F1a = new javax.swing.JTextField();
        table1F2a = new javax.swing.JTextField();
        table1F3a = new javax.swing.JTextField();
        table1F3b = new javax.swing.JTextField();
        table1F2b = new javax.swing.JTextField();
        table1F1b = new javax.swing.JTextField();
        tableTwo = new TableTwo();
        jTable2 = new javax.swing.JTable();
        table2U = new javax.swing.JTextField();
        table2F1a = new javax.swing.JTextField();
        table2F2a = new javax.swing.JTextField();
        table2F3a = new javax.swing.JTextField();
        table2F3b = new javax.swing.JTextField();
        table2F2b = new javax.swing.JTextField();
        table2F1b = new javax.swing.JTextField();
        tableThree = new TableThree();
        jTable3 = new javax.swing.JTable();
        table3U = new javax.swing.JTextField();
        table3F1a = new javax.swing.JTextField();
        table3F2a = new javax.swing.JTextField();
        table3F3a = new javax.swing.JTextField();
        table3F4a = new javax.swing.JTextField();
        table3F5a = new javax.swing.JTextField();
        table3F5b = new javax.swing.JTextField();
        table3F4b = new javax.swing.JTextField();
        table3F3b = new javax.swing.JTextField();
        table3F2b = new javax.swing.JTextField();
        table3F1b = new javax.swing.JTextField();
        cleanAll = new javax.swing.JButton();
        askReport = new javax.swing.JButton();
        restart = new javax.swing.JButton();
        dragPicturePanel1 = new DragPicturePanel();
        Graph1 = new java.awt.Label();
        Graph2 = new java.awt.Label();
        Graph3 = new java.awt.Label();
        tableSpeed = new TableSpeed();
        speed = new javax.swing.JTextField();
        tableB = new TableB();
        B = new javax.swing.JTextField();
        copyTable1 = new javax.swing.JButton();
        copyTable2 = new javax.swing.JButton();
        copyTable3 = new javax.swing.JButton();
        SchemePanel = new BasePanel();
        simulationPanel = new SimulationPanel();
        restartButton = new javax.swing.JButton();
        startButton = new javax.swing.JButton();
        magnetsPanel = new javax.swing.JPanel();
        magnets8 = new javax.swing.JRadioButton();
        magnets6 = new javax.swing.JRadioButton();
        magnets4 = new javax.swing.JRadioButton();
        magnets2 = new javax.swing.JRadioButton();
        invertField = new javax.swing.JCheckBox();
        magnets5 = new javax.swing.JRadioButton();
        speedPanel = new javax.swing.JPanel();
        speed3 = new javax.swing.JRadioButton();
        speed2 = new javax.swing.JRadioButton();
        speed1 = new javax.swing.JRadioButton();
        widthPanel = new javax.swing.JPanel();
        width1 = new javax.swing.JRadioButton();
        width2 = new javax.swing.JRadioButton();
        width3 = new javax.swing.JRadioButton();
        dataPanel = new DataPanel();
        dataPanel.setBackground(Color.BLUE);
        labelName = new javax.swing.JLabel();
        textName = new javax.swing.JTextField();
        labelNumber = new javax.swing.JLabel();
        textNumber = new javax.swing.JTextField();
        textCourse = new javax.swing.JTextField();
        labelCourse = new javax.swing.JLabel();
        textTurn = new javax.swing.JTextField();
        labelTurn = new javax.swing.JLabel();
        textGroup = new javax.swing.JTextField();
        labelGroup = new javax.swing.JLabel();
        labelDate = new javax.swing.JLabel();
        textDate = new javax.swing.JTextField();
        aboutButton = new javax.swing.JButton();
        back = new javax.swing.JLabel();

        // Both groups are empty, so msgBox's content pane lays out nothing, which is enough for a
        // frame that is only a dialog parent.
        GroupLayout msgBoxLayout = new GroupLayout(msgBox.getContentPane());
        msgBox.getContentPane().setLayout(msgBoxLayout);
        msgBoxLayout.setHorizontalGroup(
                msgBoxLayout.createParallelGroup(GroupLayout.LEADING));
        msgBoxLayout.setVerticalGroup(
                msgBoxLayout.createParallelGroup(GroupLayout.LEADING));

        // With a null layout, each child of the content pane needs explicit bounds, which the
        // setBounds calls below supply.
        getContentPane().setLayout(null);

        // Four rows of two columns: copyTable1ActionPerformed writes headings into row 0 and
        // labels and values into rows 1 to 3. The column names given here do not appear in the
        // copied text.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "E", "Erro"
                }));
        tableOne.add(jTable1);
        // Zero width and height keep the table out of sight; it is kept only as the data holder
        // for copying.
        jTable1.setBounds(190, 20, 0, 0);

        // The U field sits above the rows. The rows are 34 pixels apart, at y 70, 104 and 138,
        // with the a fields at x 62 and the b fields at x 140.
        tableOne.add(table1U);
        table1U.setBounds(140, 40, 40, 19);
        tableOne.add(table1F1a);
        table1F1a.setBounds(62, 70, 42, 19);
        tableOne.add(table1F2a);
        table1F2a.setBounds(62, 104, 42, 19);
        tableOne.add(table1F3a);
        table1F3a.setBounds(62, 138, 42, 19);
        tableOne.add(table1F3b);
        table1F3b.setBounds(140, 138, 39, 19);
        tableOne.add(table1F2b);
        table1F2b.setBounds(140, 104, 39, 19);
        tableOne.add(table1F1b);
        table1F1b.setBounds(140, 70, 39, 19);

        submitPanel.add(tableOne);
        // tableOne spans y 15 to 181 inside submitPanel, and tableTwo below it starts at y 182,
        // one pixel further down.
        tableOne.setBounds(20, 15, 197, 166);

        jTable2.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "E", "Erro"
                }));
        tableTwo.add(jTable2);
        jTable2.setBounds(190, 20, 0, 0);

        tableTwo.add(table2U);
        table2U.setBounds(140, 40, 40, 19);
        tableTwo.add(table2F1a);
        table2F1a.setBounds(62, 70, 42, 19);
        tableTwo.add(table2F2a);
        table2F2a.setBounds(62, 104, 42, 19);
        tableTwo.add(table2F3a);
        table2F3a.setBounds(62, 138, 42, 19);
        tableTwo.add(table2F3b);
        table2F3b.setBounds(140, 138, 39, 19);
        tableTwo.add(table2F2b);
        table2F2b.setBounds(140, 104, 39, 19);
        tableTwo.add(table2F1b);
        table2F1b.setBounds(140, 70, 39, 19);

        submitPanel.add(tableTwo);
        tableTwo.setBounds(20, 182, 197, 166);
        tableTwo.getAccessibleContext().setAccessibleParent(submitPanel);

        // Six rows here: a heading row plus five value rows, one for each of table3F1a to
        // table3F5a.
        jTable3.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "E", "Erro"
                }));
        tableThree.add(jTable3);
        jTable3.setBounds(190, 20, 0, 0);

        tableThree.add(table3U);
        table3U.setBounds(140, 40, 40, 19);
        tableThree.add(table3F1a);
        table3F1a.setBounds(62, 70, 42, 19);
        tableThree.add(table3F2a);
        table3F2a.setBounds(62, 104, 42, 19);
        tableThree.add(table3F3a);
        table3F3a.setBounds(62, 138, 42, 19);
        tableThree.add(table3F4a);
        // The fourth row keeps the 34-pixel step (138 + 34 = 172), and the fifth follows 33 pixels
        // later at 205.
        table3F4a.setBounds(62, 172, 42, 19);
        tableThree.add(table3F5a);
        table3F5a.setBounds(62, 205, 42, 19);
        tableThree.add(table3F5b);
        table3F5b.setBounds(140, 205, 39, 19);
        tableThree.add(table3F4b);
        table3F4b.setBounds(140, 172, 39, 19);
        tableThree.add(table3F3b);
        table3F3b.setBounds(140, 138, 39, 19);
        tableThree.add(table3F2b);
        table3F2b.setBounds(140, 104, 39, 19);
        tableThree.add(table3F1b);
        table3F1b.setBounds(140, 70, 39, 19);

        submitPanel.add(tableThree);
        // tableThree sits beside tableOne at x 227 and is 237 pixels tall, enough for its five
        // rows; 15 + 237 ends at y 252.
        tableThree.setBounds(227, 15, 197, 237);

        // Clears pictures and text but leaves enabled states alone; it is disabled by
        // generateReport and enabled again by restart.
        cleanAll.setText("Apagar tudo");
        cleanAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cleanAllActionPerformed(evt);
            }
        });

        submitPanel.add(cleanAll);
        // The clear, report and restart buttons form a column at x 460, 40 pixels apart at y 300,
        // 340 and 380.
        cleanAll.setBounds(460, 300, 130, 23);

        askReport.setText("Gerar relatório");
        askReport.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                askReportActionPerformed(evt);
            }
        });

        submitPanel.add(askReport);
        askReport.setBounds(460, 340, 130, 23);

        restart.setText("Reiniciar");
        restart.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restartActionPerformed(evt);
            }
        });

        submitPanel.add(restart);
        restart.setBounds(460, 380, 130, 23);

        // The light colour (203, 239, 251) is shared by the picture area, the three graph labels
        // and every option panel and button below.
        dragPicturePanel1.setBackground(new Color(203, 239, 251));

        submitPanel.add(dragPicturePanel1);
        // The picture area is 80 by 220 at x 520, to the right of the graph labels.
        dragPicturePanel1.setBounds(520, 33, 80, 220);

        Graph1.setAlignment(java.awt.Label.CENTER);
        Graph1.setBackground(new Color(203, 239, 251));
        Graph1.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        Graph1.setText("Gráfico 1");

        submitPanel.add(Graph1);
        // The graph labels are 70 wide from x 450, so they end exactly where the picture area
        // starts at x 520; they sit 75 pixels apart at y 60, 135 and 210.
        Graph1.setBounds(450, 60, 70, 19);

        Graph2.setAlignment(java.awt.Label.CENTER);
        Graph2.setBackground(new Color(203, 239, 251));
        Graph2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        Graph2.setText("Gráfico 2");

        submitPanel.add(Graph2);
        Graph2.setBounds(450, 135, 70, 19);

        Graph3.setAlignment(java.awt.Label.CENTER);
        Graph3.setBackground(new Color(203, 239, 251));
        Graph3.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        Graph3.setText("Gráfico 3");

        submitPanel.add(Graph3);
        Graph3.setBounds(450, 210, 70, 19);

        tableSpeed.add(speed);
        // speed is placed inside tableSpeed and B inside tableB at the same offset (120, 30), so
        // the two boxes line up.
        speed.setBounds(120, 30, 60, 19);

        submitPanel.add(tableSpeed);
        // tableSpeed sits under tableThree's column at x 227, and tableB under the first column at
        // x 20, both from about y 351.
        tableSpeed.setBounds(227, 351, 197, 58);

        tableB.add(B);
        B.setBounds(120, 30, 60, 19);

        submitPanel.add(tableB);
        tableB.setBounds(20, 351, 197, 57);

        // The three copy buttons form a column at x 260, 30 pixels apart at y 260, 290 and 320,
        // under tableThree.
        copyTable1.setText("Copiar Tabela 1");
        copyTable1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTable1ActionPerformed(evt);
            }
        });

        submitPanel.add(copyTable1);
        copyTable1.setBounds(260, 260, 130, 23);

        copyTable2.setText("Copiar Tabela 2");
        copyTable2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTable2ActionPerformed(evt);
            }
        });

        submitPanel.add(copyTable2);
        copyTable2.setBounds(260, 290, 130, 23);

        copyTable3.setText("Copiar Tabela 3");
        copyTable3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTable3ActionPerformed(evt);
            }
        });

        submitPanel.add(copyTable3);
        copyTable3.setBounds(260, 320, 130, 23);

        getContentPane().add(submitPanel);
        // The 430-pixel height set here is the figure that paint adds when it finds the origin of
        // the simulation clip.
        submitPanel.setBounds(5, 5, 617, 430);

        // Because the content pane has a null layout, SchemePanel's on-screen size comes from the
        // setBounds call further down, not from this preferred size.
        SchemePanel.setPreferredSize(new java.awt.Dimension(820, 300));

        restartButton.setText("Reiniciar");
        restartButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restartButtonActionPerformed(evt);
            }
        });

        // The start and restart buttons live inside simulationPanel itself, at x 460, with start
        // at y 10 above restart at y 40.
        simulationPanel.add(restartButton);
        restartButton.setBounds(460, 40, 130, 23);

        startButton.setText("Simulação");
        startButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        simulationPanel.add(startButton);
        startButton.setBounds(460, 10, 130, 23);

        SchemePanel.add(simulationPanel);
        // Inside SchemePanel at (10, 10); with SchemePanel at (5, 440), the panel appears at (15,
        // 450) in applet coordinates.
        simulationPanel.setBounds(10, 10, 607, 220);

        magnetsPanel.setBackground(new Color(203, 239, 251));
        magnetsPanel.setBorder(BorderFactory.createTitledBorder(null, "Pares de Magnetes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12), Color.BLACK));

        magnets8.setBackground(new Color(203, 239, 251));
        magnetsGroup.add(magnets8);
        magnets8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // 8 is preselected, but setSelected fires no ActionEvent, so magnets8ActionPerformed does
        // not run for this initial choice.
        magnets8.setSelected(true);
        magnets8.setText("8");
        magnets8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        magnets8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each magnet button passes its own label number to setNumMagnets through its handler
        // below.
        magnets8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                magnets8ActionPerformed(evt);
            }
        });

        magnets6.setBackground(new Color(203, 239, 251));
        magnetsGroup.add(magnets6);
        magnets6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        magnets6.setText("6");
        magnets6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        magnets6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        magnets6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                magnets6ActionPerformed(evt);
            }
        });

        magnets4.setBackground(new Color(203, 239, 251));
        magnetsGroup.add(magnets4);
        magnets4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        magnets4.setText("4");
        magnets4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        magnets4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        magnets4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                magnets4ActionPerformed(evt);
            }
        });

        magnets2.setBackground(new Color(203, 239, 251));
        magnetsGroup.add(magnets2);
        magnets2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        magnets2.setText("2");
        magnets2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        magnets2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        magnets2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                magnets2ActionPerformed(evt);
            }
        });

        invertField.setBackground(new Color(203, 239, 251));
        invertField.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        invertField.setText("Inverter Campo");
        invertField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The checkbox is not in magnetsGroup, so it toggles on its own independently of the
        // magnet count.
        invertField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invertFieldActionPerformed(evt);
            }
        });

        magnets5.setBackground(new Color(203, 239, 251));
        magnetsGroup.add(magnets5);
        magnets5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        magnets5.setText("5");
        magnets5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        magnets5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        magnets5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                magnets5ActionPerformed(evt);
            }
        });

        // Horizontally, 6, 5, 4 and 2 share one row after a 31-pixel indent, while 8 and the
        // checkbox align at the left edge. Vertically, the 8, 6, 5 row and the 2, 4 row overlap at
        // the top, with the checkbox below them.
        GroupLayout magnetsPanelLayout = new GroupLayout(magnetsPanel);
        magnetsPanel.setLayout(magnetsPanelLayout);
        magnetsPanelLayout.setHorizontalGroup(
                magnetsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING,
                magnetsPanelLayout.createSequentialGroup().add(magnetsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING, magnetsPanelLayout.createSequentialGroup().add(31, 31, 31).add(magnets6).addPreferredGap(LayoutStyle.RELATED).add(magnets5).addPreferredGap(LayoutStyle.RELATED).add(magnets4).addPreferredGap(LayoutStyle.RELATED).add(magnets2)).add(magnets8).add(invertField)).addContainerGap(-1, Short.MAX_VALUE)));
        magnetsPanelLayout.setVerticalGroup(
                magnetsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING,
                magnetsPanelLayout.createSequentialGroup().add(magnetsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING, magnetsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(magnets2).add(magnets4)).add(GroupLayout.LEADING, magnetsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(magnets8).add(magnets6).add(magnets5))).addPreferredGap(LayoutStyle.RELATED).add(invertField).addContainerGap()));

        SchemePanel.add(magnetsPanel);
        // The three option panels stack at x 653, each 160 by 70, at y 15, 85 and 155, so they
        // touch without gaps.
        magnetsPanel.setBounds(653, 15, 160, 70);

        speedPanel.setBackground(new Color(203, 239, 251));
        speedPanel.setBorder(BorderFactory.createTitledBorder(null, "Velocidade", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12), Color.BLACK));

        speed3.setBackground(new Color(203, 239, 251));
        speedGroup.add(speed3);
        speed3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        speed3.setText("4v");
        speed3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        speed3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        speed3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speed3ActionPerformed(evt);
            }
        });

        speed2.setBackground(new Color(203, 239, 251));
        speedGroup.add(speed2);
        speed2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        speed2.setText("2v");
        speed2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        speed2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        speed2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speed2ActionPerformed(evt);
            }
        });

        speed1.setBackground(new Color(203, 239, 251));
        speedGroup.add(speed1);
        speed1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // v is the initial choice; as with magnets8, setSelected does not trigger its handler.
        speed1.setSelected(true);
        speed1.setText("v");
        speed1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        speed1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        speed1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speed1ActionPerformed(evt);
            }
        });

        GroupLayout speedPanelLayout = new GroupLayout(speedPanel);
        speedPanel.setLayout(speedPanelLayout);
        // speed1, then a flexible gap of at least 24 pixels, then speed2, a fixed 15-pixel gap and
        // speed3, with container gaps at both ends.
        speedPanelLayout.setHorizontalGroup(
                speedPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING,
                speedPanelLayout.createSequentialGroup().addContainerGap().add(speed1).addPreferredGap(LayoutStyle.RELATED, 24, Short.MAX_VALUE).add(speed2).add(15, 15, 15).add(speed3).addContainerGap()));
        speedPanelLayout.setVerticalGroup(
                speedPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING,
                speedPanelLayout.createSequentialGroup().addContainerGap().add(speedPanelLayout.createParallelGroup(GroupLayout.LEADING).add(speed2).add(speed1).add(speed3)).addContainerGap(13, Short.MAX_VALUE)));

        SchemePanel.add(speedPanel);
        speedPanel.setBounds(653, 85, 160, 70);

        widthPanel.setBackground(new Color(203, 239, 251));
        widthPanel.setBorder(BorderFactory.createTitledBorder(null, "Largura da Espira (cm)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12), Color.BLACK));

        width1.setBackground(new Color(203, 239, 251));
        widthGroup.add(width1);
        width1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // 4 is the initial choice, and its handler is not run for it.
        width1.setSelected(true);
        width1.setText("4");
        width1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        width1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        width1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                width1ActionPerformed(evt);
            }
        });

        width2.setBackground(new Color(203, 239, 251));
        widthGroup.add(width2);
        width2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        width2.setText("2.8");
        width2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        width2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        width2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                width2ActionPerformed(evt);
            }
        });

        width3.setBackground(new Color(203, 239, 251));
        widthGroup.add(width3);
        width3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        width3.setText("2");
        width3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        width3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        width3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                width3ActionPerformed(evt);
            }
        });

        GroupLayout widthPanelLayout = new GroupLayout(widthPanel);
        widthPanel.setLayout(widthPanelLayout);
        // This has the same sequence as the speed panel, a flexible gap then a fixed 15, but the
        // row is aligned to the trailing edge of the panel.
        widthPanelLayout.setHorizontalGroup(
                widthPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
                widthPanelLayout.createSequentialGroup().addContainerGap().add(width1).addPreferredGap(LayoutStyle.RELATED, 24, Short.MAX_VALUE).add(width2).add(15, 15, 15).add(width3).addContainerGap()));
        widthPanelLayout.setVerticalGroup(
                widthPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING,
                widthPanelLayout.createSequentialGroup().addContainerGap().add(widthPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.LEADING, widthPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(width1).add(width2)).add(width3)).addContainerGap(13, Short.MAX_VALUE)));

        SchemePanel.add(widthPanel);
        widthPanel.setBounds(653, 155, 160, 70);

        getContentPane().add(SchemePanel);
        // 847 by 240 from y 440 ends at y 680, inside the 685-pixel applet height.
        SchemePanel.setBounds(5, 440, 847, 240);

        // The icon is loaded from Images/aboutButton.jpg at the classpath root.
        aboutButton.setIcon(new ImageIcon(getClass().getResource("/Images/aboutButton.jpg")));
        aboutButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutButtonActionPerformed(evt);
            }
        });
        dataPanel.add(aboutButton);
        aboutButton.setBounds(70, 170, 87, 24);

        // dataPanel starts at x 627, 5 pixels right of submitPanel's edge at 5 + 617 = 622, and
        // has the same 430 height.
        dataPanel.setBounds(627, 5, 225, 430);
        dataPanel.setVisible(true);
        dataPanel.setBackground(Color.BLUE);
        getContentPane().add(dataPanel);

        back.setBackground(new java.awt.Color(153, 153, 153));
        back.setOpaque(true);
        // In Swing, components added later paint underneath earlier ones, so this grey label,
        // added last and sized to the whole applet, acts as the background.
        getContentPane().add(back);
        back.setBounds(0, 0, 857, 685);

    }

    /**
     * Shows a modal credits dialog with an icon loaded from Images/About.png; JOptionPane splits
     * the message on each \n into separate lines.
     */
    private void aboutButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ImageIcon pic = new ImageIcon(Applet.class.getResource("/Images/About.png"));
      
        JOptionPane.showMessageDialog(null,
                "Pre-Lab de Electromagnetismo 2014\n"
                + "Indução de Faraday I\n\n"
                + "<html><b>v1.0: 2005 </b></html>\n"
                
                + "  Rui Costa (Univ. Exemplo)\n"
                + "  Nuno Lopes (Univ. Exemplo)\n"
                + "  Ana Vieira (Univ. Exemplo)\n\n"
                
                + "<html><b>v1.1: 2007</b></html>\n"
                + "  Rui Costa (Univ. Exemplo)\n\n"
                
                + "  Orientação:\n  H. Santos (Dep. Física Univ. Exemplo)\n"
                + "  J. Faria (Dep. Informática  Univ. Exemplo)\n\n"
                
                + "<html><b>v2.0: 2009</b></hmtl>\n"
                + "  Paulo Reis (Univ. Exemplo)\n\n"
                + "  Orientação:\n  H. Santos (Dep. Física Univ. Exemplo)\n\n"
                + "<html><b>v2.1: 2014</b></html>\n"
                + "  Luis Matos (Empresa Exemplo / Univ. Exemplo)\n"
                + "  Paulo Reis (Empresa Exemplo)\n"
                + "  Henri Santos (Univ. Exemplo)\n\n",
                "Info", JOptionPane.INFORMATION_MESSAGE, pic);

        // showMessageDialog blocks until the dialog closes, so this repaint redraws the applet
        // after the dialog has been dismissed.
        this.repaint();
    }

    /**
     * After a yes answer it empties the form, resets the simulation, draws new simulation values
     * and unlocks every field that generateReport disabled; a no answer changes nothing except the
     * repaint.
     */
    private void restartActionPerformed(java.awt.event.ActionEvent evt) {
        int i = JOptionPane.showConfirmDialog(msgBox,
                "Tem a certeza que quer reiniciar o Applet?\n"
                + "(Terá de simular tudo de novo)",
                "Reiniciar", JOptionPane.YES_NO_OPTION);
        if (i == JOptionPane.YES_OPTION) {
            // Clearing comes before re-enabling, so the fields are already empty when they become
            // editable; restartButtonActionPerformed then resets the simulation and unlocks its
            // options.
            cleanAllActionPerformed(evt);
            restartButtonActionPerformed(evt);
            // Fresh values are drawn, so results taken before the restart no longer match the
            // simulation.
            simulationPanel.generateB();
            simulationPanel.randomnumber();
            cleanAll.setEnabled(true);
            askReport.setEnabled(true);

            // This undoes generateReport's lock list field for field, including the picture
            // transfer and both report buttons.
            dragPicturePanel1.enableTransfer();
            jTable1.setEnabled(true);
            jTable2.setEnabled(true);
            jTable3.setEnabled(true);
            textName.setEnabled(true);
            textNumber.setEnabled(true);
            textCourse.setEnabled(true);
            textTurn.setEnabled(true);
            textGroup.setEnabled(true);
            textDate.setEnabled(true);
            table1F1a.setEnabled(true);
            table1F2a.setEnabled(true);
            table1F3a.setEnabled(true);
            table1F1b.setEnabled(true);
            table1F2b.setEnabled(true);
            table1F3b.setEnabled(true);
            table1U.setEnabled(true);
            table2F1a.setEnabled(true);
            table2F2a.setEnabled(true);
            table2F3a.setEnabled(true);
            table2F1b.setEnabled(true);
            table2F2b.setEnabled(true);
            table2F3b.setEnabled(true);
            table2U.setEnabled(true);
            table3F1a.setEnabled(true);
            table3F2a.setEnabled(true);
            table3F3a.setEnabled(true);
            table3F4a.setEnabled(true);
            table3F5a.setEnabled(true);
            table3F1b.setEnabled(true);
            table3F2b.setEnabled(true);
            table3F3b.setEnabled(true);
            table3F4b.setEnabled(true);
            table3F5b.setEnabled(true);
            table3U.setEnabled(true);
            speed.setEnabled(true);
            B.setEnabled(true);
            askReport.setEnabled(true);
            cleanAll.setEnabled(true);

        }

        // Runs whether or not the user confirmed.
        this.repaint();
    }

    /**
     * Fills jTable3 and copies it: row 0 holds the headings, and rows 1 to 5 pair the labels 8, 6,
     * 5, 4 and 2, the same numbers the magnet buttons offer, with table3F1a to table3F5a.
     */
    private void copyTable3ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        jTable3.setValueAt("B(pares)",0,0);
        jTable3.setValueAt("8",1,0);
        jTable3.setValueAt("6",2,0);
        jTable3.setValueAt("5",3,0);
        jTable3.setValueAt("4",4,0);
        jTable3.setValueAt("2",5,0);
        // Points become commas before copying, so "34.56E-6" is copied as "34,56E-6"; an empty
        // field is copied as an empty cell.
        String s1 = table3F1a.getText();
        s1 = s1.replace('.', ',');
        String s2 = table3F2a.getText();
        s2 = s2.replace('.', ',');
        String s3 = table3F3a.getText();
        s3 = s3.replace('.', ',');
        String s4 = table3F4a.getText();
        s4 = s4.replace('.', ',');
        String s5 = table3F5a.getText();
        s5 = s5.replace('.', ',');
        jTable3.setValueAt("E",0,1);
        jTable3.setValueAt(s1,1,1);
        jTable3.setValueAt(s2,2,1);
        jTable3.setValueAt(s3,3,1);
        jTable3.setValueAt(s4,4,1);
        jTable3.setValueAt(s5,5,1);

        // Every cell is filled above before this loop runs, so no cell contributes a null.
        StringBuffer sbf = new StringBuffer();

        // Build the table as tab-separated text, one line per row.
        int rowCount = jTable3.getRowCount();
        int colCount = jTable3.getColumnCount();

        // Cells in a row are joined by tabs with none after the last cell, and each row ends with
        // a newline; six rows of two columns give six lines of the form "8\t12,5".
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                sbf.append(jTable3.getValueAt(row, col));
                if (col < colCount - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }

        // Put the string into the system clipboard.
        StringSelection stsel = new StringSelection(sbf.toString());
        java.awt.datatransfer.Clipboard system =
                Toolkit.getDefaultToolkit().getSystemClipboard();
        // The StringSelection is passed both as the contents and as the clipboard owner.
        system.setContents(stsel, stsel);

    }                                          

    /**
     * Row 0 holds the headings, and rows 1 to 3 pair the labels 2, 2,8 and 4 with table2F1a to
     * table2F3a; the label 2,8 is written with a comma, matching the converted values.
     */
    private void copyTable2ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        jTable2.setValueAt("b",0,0);
        jTable2.setValueAt("2",1,0);
        jTable2.setValueAt("2,8",2,0);
        jTable2.setValueAt("4",3,0);
        String s1 = table2F1a.getText();
        s1 = s1.replace('.', ',');
        String s2 = table2F2a.getText();
        s2 = s2.replace('.', ',');
        String s3 = table2F3a.getText();
        s3 = s3.replace('.', ',');
        jTable2.setValueAt("E",0,1);
        jTable2.setValueAt(s1,1,1);
        jTable2.setValueAt(s2,2,1);
        jTable2.setValueAt(s3,3,1);
        StringBuffer sbf = new StringBuffer();

        // Build the table as tab-separated text, one line per row.
        int rowCount = jTable2.getRowCount();
        int colCount = jTable2.getColumnCount();

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                sbf.append(jTable2.getValueAt(row, col));
                if (col < colCount - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }

        // Put the string into the system clipboard.
        StringSelection stsel = new StringSelection(sbf.toString());
        java.awt.datatransfer.Clipboard system =
                Toolkit.getDefaultToolkit().getSystemClipboard();
        system.setContents(stsel, stsel);

    }                                          

    /**
     * For example, with a fields 1.5, 3 and 6.2 the clipboard receives
     * "V/V0\tE\n1\t1,5\n2\t3\n4\t6,2\n"; the b fields and table1U are not copied.
     */
    private void copyTable1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        jTable1.setValueAt("V/V0",0,0);
        jTable1.setValueAt("1",1,0);
        jTable1.setValueAt("2",2,0);
        jTable1.setValueAt("4",3,0);
        String s1 = table1F1a.getText();
        s1 = s1.replace('.', ',');
        String s2 = table1F2a.getText();
        s2 = s2.replace('.', ',');
        String s3 = table1F3a.getText();
        s3 = s3.replace('.', ',');
        jTable1.setValueAt("E",0,1);
        jTable1.setValueAt(s1,1,1);
        jTable1.setValueAt(s2,2,1);
        jTable1.setValueAt(s3,3,1);
        StringBuffer sbf = new StringBuffer();

        // Build the table as tab-separated text, one line per row.
        int rowCount = jTable1.getRowCount();
        int colCount = jTable1.getColumnCount();

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                sbf.append(jTable1.getValueAt(row, col));
                if (col < colCount - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }

        // Put the string into the system clipboard.
        StringSelection stsel = new StringSelection(sbf.toString());
        java.awt.datatransfer.Clipboard system =
                Toolkit.getDefaultToolkit().getSystemClipboard();
        system.setContents(stsel, stsel);

    }                                          

    /**
     * Empties the three pictures and every text field, including the student details and the U,
     * speed and B fields; enabled states are left unchanged.
     */
    private void cleanAllActionPerformed(java.awt.event.ActionEvent evt) {
        dragPicturePanel1.pic1.setImage(null);
        dragPicturePanel1.pic2.setImage(null);
        dragPicturePanel1.pic3.setImage(null);
        textName.setText("");
        textNumber.setText("");
        textCourse.setText("");
        textTurn.setText("");
        textGroup.setText("");
        textDate.setText("");
        table1F1a.setText("");
        table1F2a.setText("");
        table1F3a.setText("");
        table1F1b.setText("");
        table1F2b.setText("");
        table1F3b.setText("");
        table1U.setText("");
        table2F1a.setText("");
        table2F2a.setText("");
        table2F3a.setText("");
        table2F1b.setText("");
        table2F2b.setText("");
        table2F3b.setText("");
        table2U.setText("");
        table3F1a.setText("");
        table3F2a.setText("");
        table3F3a.setText("");
        table3F4a.setText("");
        table3F5a.setText("");
        table3F1b.setText("");
        table3F2b.setText("");
        table3F3b.setText("");
        table3F4b.setText("");
        table3F5b.setText("");
        table3U.setText("");
        speed.setText("");
        B.setText("");
    }

    /**
     * Checks in three steps: missing numeric data stops with a message; missing pictures ask
     * whether to continue; otherwise it goes straight to generateReport, which asks for its own
     * confirmation.
     */
    private void askReportActionPerformed(java.awt.event.ActionEvent evt) {
        // The 27 required fields are the three U fields, B, speed and all 22 table a and b fields;
        // the student detail fields are not required. debug bypasses this whole check.
        if (!debug
                && (table1U.getText().length() == 0 || table2U.getText().length() == 0
                    || table3U.getText().length() == 0 || B.getText().length() == 0
                    || speed.getText().length() == 0 || table1F1a.getText().length() == 0
                    || table1F2a.getText().length() == 0 || table1F3a.getText().length() == 0
                    || table1F1b.getText().length() == 0 || table1F2b.getText().length() == 0
                    || table1F3b.getText().length() == 0 || table2F1a.getText().length() == 0
                    || table2F2a.getText().length() == 0 || table2F3a.getText().length() == 0
                    || table2F1b.getText().length() == 0 || table2F2b.getText().length() == 0
                    || table2F3b.getText().length() == 0 || table3F1a.getText().length() == 0
                    || table3F2a.getText().length() == 0 || table3F3a.getText().length() == 0
                    || table3F4a.getText().length() == 0 || table3F5a.getText().length() == 0
                    || table3F1b.getText().length() == 0 || table3F2b.getText().length() == 0
                    || table3F3b.getText().length() == 0 || table3F4b.getText().length() == 0
                    || table3F5b.getText().length() == 0)) {
            // The dialog is modal, and the repaint afterwards redraws the applet once it closes.
            JOptionPane.showMessageDialog(msgBox, "Insira todos os dados correctamente");
            this.repaint();
        } else if (dragPicturePanel1.pic1.getImage() == null || dragPicturePanel1.pic2.getImage() == null
                || dragPicturePanel1.pic3.getImage() == null) {
            // Only reached when the numeric data passed; a yes answer still goes through
            // generateReport's confirmation, so the user answers two dialogs.
            int i = JOptionPane.showConfirmDialog(msgBox,
                    "Os gráficos não foram inseridos. Pretende avançar mesmo sem gráficos?",
                    "Gerar relatório", JOptionPane.YES_NO_OPTION);
            if (i == JOptionPane.YES_OPTION) {
                generateReport();
            }
        } else {
            generateReport();
        }
    }

    /**
     * After a second confirmation it locks every input and both report buttons, then opens an
     * InfoClass window filled from the tables, the pictures, the simulation values and the speed
     * and B text.
     */
    private void generateReport() {
        int i = JOptionPane.showConfirmDialog(msgBox,
                "Tem a certeza que quer gerar o relatório?\n"
                + "(Todos os dados serão bloqueados)",
                "Gerar relatório", JOptionPane.YES_NO_OPTION);
        if (i == JOptionPane.YES_OPTION) {
            // Turning off the transfer stops the pictures from being changed once the report is
            // locked.
            dragPicturePanel1.disableTransfer();

            jTable1.setEnabled(false);
            jTable2.setEnabled(false);
            jTable3.setEnabled(false);
            textName.setEnabled(false);
            textNumber.setEnabled(false);
            textCourse.setEnabled(false);
            textTurn.setEnabled(false);
            textGroup.setEnabled(false);
            textDate.setEnabled(false);
            table1F1a.setEnabled(false);
            table1F2a.setEnabled(false);
            table1F3a.setEnabled(false);
            table1F1b.setEnabled(false);
            table1F2b.setEnabled(false);
            table1F3b.setEnabled(false);
            table1U.setEnabled(false);
            table2F1a.setEnabled(false);
            table2F2a.setEnabled(false);
            table2F3a.setEnabled(false);
            table2F1b.setEnabled(false);
            table2F2b.setEnabled(false);
            table2F3b.setEnabled(false);
            table2U.setEnabled(false);
            table3F1a.setEnabled(false);
            table3F2a.setEnabled(false);
            table3F3a.setEnabled(false);
            table3F4a.setEnabled(false);
            table3F5a.setEnabled(false);
            table3F1b.setEnabled(false);
            table3F2b.setEnabled(false);
            table3F3b.setEnabled(false);
            table3F4b.setEnabled(false);
            table3F5b.setEnabled(false);
            table3U.setEnabled(false);
            speed.setEnabled(false);
            B.setEnabled(false);
            // Disabling both buttons keeps a second report or a clear from running until
            // restartActionPerformed unlocks them.
            askReport.setEnabled(false);
            cleanAll.setEnabled(false);
            
        this.repaint();
            // A new InfoClass window is built on each confirmed report.
            InfoClass info = new InfoClass();
            info.setTables(tableOne, tableTwo, tableThree);
            info.setdragPicturePanel1(dragPicturePanel1);
            // getVel and getgeneratedB come from the simulation, while speed and B are passed as
            // the text the user typed, already normalised by validation.
            info.setInfo(simulationPanel.getVel(),
                    simulationPanel.getgeneratedB(),
                    speed.getText(), B.getText());
            info.getContentPane().setLayout(null);
            info.setSize(515, 390);
            info.setTitle("Resultados - Dados Do Aluno ");
            // Centres the window. On a 1920 by 1080 screen it is placed at (960 - 257, 540 - 195)
            // = (703, 345), where 515 / 2 rounds down to 257 in integer division.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            info.setLocation((int) (screenSize.getWidth() / 2 - info.getWidth() / 2),
                    (int) (screenSize.getHeight() / 2 - info.getHeight() / 2));
            info.setVisible(true);
            info.repaint();
        }
    }

    /**
     * Passes the checkbox state straight to setInvertField.
     */
    private void invertFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (invertField.isSelected()) {
            simulationPanel.setInvertField(true);
        } else {
            simulationPanel.setInvertField(false);
        }

        // Draws through the simulationGraphics clip taken in paint. The same pattern is used by
        // every control handler below.
        simulationPanel.paintAll(simulationGraphics);
    }

    /**
     * The magnet handlers pass the number printed on their button, 2, 4, 5, 6 or 8, to
     * setNumMagnets.
     */
    private void magnets2ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setNumMagnets(2);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void magnets5ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setNumMagnets(5);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void magnets4ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setNumMagnets(4);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void magnets6ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setNumMagnets(6);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void magnets8ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setNumMagnets(8);
        simulationPanel.paintAll(simulationGraphics);
    }

    /**
     * Resets the simulation and unlocks the start button and every option that
     * startButtonActionPerformed disabled; the report form is left untouched.
     */
    private void restartButtonActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.restart();
        startButton.setEnabled(true);
        magnets8.setEnabled(true);
        magnets6.setEnabled(true);
        magnets5.setEnabled(true);
        magnets4.setEnabled(true);
        magnets2.setEnabled(true);
        invertField.setEnabled(true);
        speed1.setEnabled(true);
        speed2.setEnabled(true);
        speed3.setEnabled(true);
        width1.setEnabled(true);
        width2.setEnabled(true);
        width3.setEnabled(true);
        simulationPanel.paintAll(simulationGraphics);

    }

    /**
     * The width buttons map by position rather than by label: width1 ("4") passes 1, width2
     * ("2.8") passes 2 and width3 ("2") passes 3.
     */
    private void width3ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setWireWidth(3);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void width2ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setWireWidth(2);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void width1ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setWireWidth(1);
        simulationPanel.paintAll(simulationGraphics);
    }

    /**
     * The speed buttons map by position: speed1 ("v") passes 0, speed2 ("2v") passes 1 and speed3
     * ("4v") passes 2.
     */
    private void speed3ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setSpeed(2);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void speed2ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setSpeed(1);
        simulationPanel.paintAll(simulationGraphics);
    }

    private void speed1ActionPerformed(java.awt.event.ActionEvent evt) {
        simulationPanel.setSpeed(0);
        simulationPanel.paintAll(simulationGraphics);
    }

    /**
     * Resets the simulation, locks every option so the settings cannot change during a run, then
     * wakes the worker; restartButtonActionPerformed unlocks them again.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.repaint();
        simulationPanel.restart();
        startButton.setEnabled(false);
        magnets8.setEnabled(false);
        magnets6.setEnabled(false);
        magnets5.setEnabled(false);
        magnets4.setEnabled(false);
        magnets2.setEnabled(false);
        invertField.setEnabled(false);
        speed1.setEnabled(false);
        speed2.setEnabled(false);
        speed3.setEnabled(false);
        width1.setEnabled(false);
        width2.setEnabled(false);
        width3.setEnabled(false);
        // This must come last, so the worker starts only after the reset and the locking are done;
        // each release allows one pass.
        sem.release();
    }

    /**
     * Prepared in init with a starting directory, a suggested file name and a filter.
     */
    private JFileChooser fileChooser;

    /**
     * Being an inner class, it reads the applet's current simulationGraphics and simulationPanel
     * fields on every pass, rather than values copied at construction.
     */
    public class Simulation extends Thread {

        SimulationPanel sim;
        Semaphore sp;

        public Simulation(SimulationPanel s, Semaphore sm) {
            sim = s;
            sp = sm;
        }

        @Override
        public void run() {

            while (true) {

                try {
                    // Blocks until a permit is available, so the loop runs one pass per release
                    // and then waits again.
                    sp.acquire();
                    // The panel is redrawn through the applet's clip before stepping begins.
                    sim.paintAll(simulationGraphics);


                    // Each pass is a fixed 220 calls to simulate1, each followed by repaint
                    // requests.
                    for (int i = 0; i < 220; i++) {
                        sim.simulate1();

                        // simulationPanel and sim are the same object, so both calls queue
                        // repaints of one panel.
                        simulationPanel.repaint();
                        sim.repaint();

                    }

                    // After the steps, the voltage is reset and the panel is drawn once more in
                    // its final state.
                    sim.resetVoltage();
                    sim.paintAll(simulationGraphics);

                } catch (InterruptedException e) {
                }

            }
        }
    }

    /**
     * Runs the applet outside a browser: main calls init directly (not start) and places the
     * applet in an 865 by 719 frame.
     */
    public static void main(String[] args) {

        JFrame f = new JFrame();
        Applet applet = new Applet();
        applet.init();
        f.setSize(865, 719);
        f.setTitle("Indução eletromagnética");
        f.add(applet);
        f.setVisible(true);
        f.repaint();
        if (f != null) {
            // System.exit ends the JVM, which also stops the Simulation thread, whose loop
            // otherwise never ends.
            f.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
        }




    }
}
