/*
 * Collects student and class details in a Swing form and turns them into a PDF lab report with
 * iText. The report combines snapshots of three table components, three pictures from a drag
 * panel, and measured values compared against the student's own values. The preview button builds
 * the report into the fixed relative file "relatorio1" and opens it in the static TempPdf frame.
 * The OK button checks the form, builds the report into a temporary file and encrypts it into the
 * file picked in a save dialog. setTables and setdragPicturePanel1 must be called before either
 * button is used, and setInfo supplies the values used in the error rows.
 */
package Calsato;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfEncryptor;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class InfoClass extends JFrame
{
    /**
     * Editable combo box, so its selected item can be a listed course code or text the user typed.
     */
    private JComboBox courseBox;
    private JTextField numberField;
    private JTextField nameField;
    private JTextField turnField;
    private JTextField dateField;
    private JTextField classDateField;
    private JButton okButon;
    /**
     * Value shown in the report's generated row under the speed column; it is printed as a double,
     * not parsed.
     */
    private double velocity;
    /**
     * Generated value of B as text; buildReport parses it as a number when it works out the B
     * error.
     */
    private String genB;
    /**
     * Speed typed by the student, kept as text so calcErr can flag input that does not parse as a
     * number.
     */
    private String speed;
    /**
     * B value typed by the student, compared with genB in the report's last row.
     */
    private String B;
    /**
     * Set only by the preview button after a successful build; destroy deletes the preview file
     * only when this is non-null.
     */
    File file;
    TableOne tableOne;
    TableTwo tableTwo;
    TableThree tableThree;
    private DragPicturePanel dragPicturePanel1;
    /**
     * Calendar taken when the form is built; it fills only dateField, while the report's
     * "Realizado em" cell uses a fresh calendar at build time.
     */
    GregorianCalendar c = new GregorianCalendar();
    /**
     * Static, so at most one preview window is tracked across every InfoClass; the preview's close
     * listener sets it back to null.
     */
    public static TempPdf frame;
    /**
     * Shared by buildReport and destroy; each caller replaces it before a build because a closed
     * iText document cannot be written again.
     */
    Document document = new Document();
    JDateChooser jDateChooser = new JDateChooser();
    /**
     * Calendar of the chosen class date; the code treats null as "no class date picked yet".
     */
    Calendar cld;
    
    InfoClass()
    {
        // A null layout means every component below is placed by setBounds with absolute pixel
        // coordinates.
        setLayout(null);
        JButton preVisualizarFicheiroButton = new JButton();
        preVisualizarFicheiroButton.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)
            {
                // A non-null static frame means a preview is already open, so no second build is
                // started over the same file.
                if (frame != null)
                {
                    String message = "O documento j\u00E1 est\u00E1 aberto! \n";
                    JOptionPane.showMessageDialog(new JFrame(), message, "Aviso", JOptionPane.WARNING_MESSAGE);
                }
                else
                {
                    try
                    {
                        document =  new Document();
                        String doc = "relatorio1";
                        // The report is written first, so TempPdf opens a finished file under the
                        // same relative name, resolved against the working directory.
                        buildReport(doc);
                        frame = new TempPdf(doc);
                        frame.setTitle("Relat\u00f3rio provis\u00f3rio");
                        frame.setVisible(true);
                        // file is recorded only after a successful build and open, so destroy has
                        // something to delete only when a preview exists.
                        file = new File("relatorio1");
                        frame.addWindowListener(new WindowAdapter() {
                            public void windowClosing(WindowEvent e)
                            {
                                // destroy closes the preview and deletes its file; clearing frame
                                // afterwards lets the button build a new preview.
                                destroy();
                                frame = null;
                            }});
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        JOptionPane.showMessageDialog(new JFrame(), "N\u00E3o foi poss\u00EDvel gerar o relat\u00F3rio! \n" + exception, "Erro", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        int startLabelX = 10;
        int startEditX = 150;
        int endEditX = 455;
        // With these values labels are 150 - 10 - 10 = 130 pixels wide and edit fields are 455 -
        // 150 = 305 pixels wide.
        int labelWidth = startEditX - startLabelX - 10;
        int editWidth = endEditX - startEditX;
        
        //START -----------------------------------------------------------------     Botao Ver ficheir de resultados
        preVisualizarFicheiroButton.setText("Ver ficheiro de resultados");
        preVisualizarFicheiroButton.setBounds(25,10,238,26);
        add(preVisualizarFicheiroButton);
        //END -------------------------------------------------------------------     Botao Ver ficheir de resultados
        JPanel aulaPanel = new JPanel();
        aulaPanel.setLayout(null);
        //START -----------------------------------------------------------------     Painel geral - aula
        aulaPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Informa\u00E7\u00E3o geral", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null, new Color(0,128,255)));
        aulaPanel.setForeground(Color.blue);
        aulaPanel.setBounds(25,50,465,141);
        add(aulaPanel);
        dateField = new JTextField();
        // Calendar months are zero based, and data passes the index straight to mes, which maps 0
        // to Janeiro.
        dateField.setText(data(c.get(Calendar.YEAR), c.get(Calendar.MONTH), (c.get(Calendar.DAY_OF_MONTH))));
        dateField.setBounds(startEditX, 34, editWidth, 19);
        dateField.setEditable(false);
        aulaPanel.add(dateField);
        classDateField = new JTextField();
        // The class date field is 30 pixels narrower (275) so the 26-pixel chooser button fits at
        // x 429 and ends at endEditX.
        classDateField.setBounds(startEditX, 72, editWidth - 30, 19);
        classDateField.setEditable(false);
        aulaPanel.add(classDateField);
        jDateChooser.setBounds(endEditX - 26, 72, 26, 19);
        cld = jDateChooser.getCalendar();
        // The listener runs on any property change of the chooser, not only date changes, so it
        // first reloads cld and then writes the field only when a date is set.
        jDateChooser.addPropertyChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){
                getDate();
                if(cld != null){
                    // Sets the chooser's own display format each time; classDateField gets the
                    // separate Portuguese text from data.
                    jDateChooser.setDateFormatString("dd/MMMM/yyyy");
                    String s2 = data(cld.get(Calendar.YEAR), cld.get(Calendar.MONTH), cld.get(Calendar.DAY_OF_MONTH));
                    classDateField.setText(s2);
                }
            }
        });
        aulaPanel.add(jDateChooser);
        turnField = new JTextField();
        turnField.setBounds(startEditX, 97, editWidth, 19);
        aulaPanel.add(turnField);
        JLabel dataLabel = new JLabel();
        dataLabel.setText("Data");
        dataLabel.setBounds(startLabelX, 36, labelWidth, 14);
        aulaPanel.add(dataLabel);
        JLabel dataDaAulaLabel = new JLabel();
        dataDaAulaLabel.setText("Data da aula pr\u00E1tica");
        dataDaAulaLabel.setBounds(startLabelX, 74, labelWidth, 14);
        aulaPanel.add(dataDaAulaLabel);
        JLabel turnoLabel = new JLabel();
        turnoLabel.setText("Turno Pr\u00E1tico");
        turnoLabel.setBounds(startLabelX, 99, labelWidth, 14);
        aulaPanel.add(turnoLabel);
        //END -------------------------------------------------------------------     Painel geral - aula
        //START -----------------------------------------------------------------     Painel Aluno
        JPanel alunoPanel = new JPanel();
        alunoPanel.setLayout(null);
        alunoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Informa\u00E7\u00E3o do Aluno", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null, new Color(0,128,255)));
        alunoPanel.setBounds(25,200,465,114);
        add(alunoPanel);
        JLabel nomeLabel = new JLabel();
        nomeLabel.setText("Nome");
        nomeLabel.setBounds(startLabelX, 32, labelWidth, 14);
        alunoPanel.add(nomeLabel);
        JLabel numeroLabel = new JLabel();
        numeroLabel.setText("N\u00FAmero");
        numeroLabel.setBounds(startLabelX, 60, labelWidth, 14);
        alunoPanel.add(numeroLabel);
        JLabel cursoLabel = new JLabel();
        cursoLabel.setText("Curso");
        cursoLabel.setBounds(startLabelX, 90, labelWidth, 14);
        alunoPanel.add(cursoLabel);
        nameField = new JTextField();
        nameField.setBounds(startEditX, 30, editWidth, 19);
        alunoPanel.add(nameField);
        numberField = new JTextField();
        numberField.setBounds(startEditX, 58, editWidth, 19);
        alunoPanel.add(numberField);
        courseBox = new JComboBox();
        courseBox.setBounds(startEditX, 88, editWidth, 19);
        // The empty first entry is the default selection, and canSubmit rejects it until a course
        // is chosen or typed.
        courseBox.addItem("");
        courseBox.addItem("LCEmat");
        courseBox.addItem("LEGI");
        courseBox.addItem("LEMc");
        courseBox.addItem("LEQ");
        courseBox.addItem("MIEEC");
        courseBox.addItem("MIEF");
        courseBox.addItem("MIEBM");
        courseBox.addItem("LBq");
        courseBox.addItem("LQA");
        courseBox.addItem("MIEQB");
        courseBox.addItem("'outro/a'");
        courseBox.setEditable(true);
        alunoPanel.add(courseBox);
        //END -------------------------------------------------------------------     Painel Aluno
        //START -----------------------------------------------------------------     Botao OK
        JButton okButton = new JButton();
        okButton.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                // Any empty field stops the save here, before a file dialog is shown.
                if (!canSubmit()){
                    String message = "Faltam preencher campos! \n";
                    JOptionPane.showMessageDialog(new JFrame(), message, "Aviso", JOptionPane.WARNING_MESSAGE);
                }
                else{
                    JFileChooser fc = new JFileChooser();
                    String fileName = "";
                    String directory = "";
                    //In response to a button click:
                    fc.addChoosableFileFilter(new MyFileFilter());
                    // The dialog is owned by this frame's parent, not by the frame itself.
                    int returnVal = fc.showSaveDialog(InfoClass.this.getParent());
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        File file = fc.getSelectedFile();
                        File file1 = fc.getCurrentDirectory();
                        try
                        {
                            // Replaced before every save because a previous preview or save left
                            // the shared document closed.
                            document =  new Document();
                            fileName = file.getCanonicalPath();
                            // The report is built first in this temporary file and then re-read
                            // and encrypted into the chosen file.
                            String tmpFileName = new File(System.getProperties().getProperty("java.io.tmpdir"), "." + System.currentTimeMillis() + ".pdf").getPath();
                            directory = file1.getCanonicalPath();
                            // The extension check ignores case, so "x.PDF" stays "x.PDF".
                            if (!fileName.toLowerCase().endsWith(".pdf")) fileName = fileName + ".pdf";
                            fc.setVisible(false);
                            FileOutputStream os = null;
                            try {
                                buildReport(tmpFileName);
                                os = new FileOutputStream(fileName);
                                PdfReader reader = new PdfReader(tmpFileName);
                                // Null user and owner passwords with only printing allowed; the
                                // strength flag true selects 128-bit encryption in this iText API.
                                // The encryption closes the reader when it is done.
                                PdfEncryptor.encrypt(reader, os, null, null, PdfWriter.AllowPrinting, true);
                                os.flush();
                            } finally {
                                if (os != null) os.close();
                                // The temporary plain report is deleted in the finally block,
                                // whether or not the encryption succeeded.
                                new File(tmpFileName).delete();
                            }
                            restartSP();
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();
                            JOptionPane.showMessageDialog(new JFrame(), "N\u00E3o foi poss\u00EDvel guardar o relat\u00F3rio! \n" + exception, "Erro", JOptionPane.ERROR_MESSAGE);
                            // Returning here skips dispose, so the form and its entries stay open
                            // for another try.
                            return;
                        }
                    }
                    // The window is disposed whether the save dialog was approved or cancelled; a
                    // failed write keeps it open with its data.
                    dispose();
                }
            }
        });
        okButton.setText("OK");
        okButton.setBounds(391,325,93,26);
        add(okButton);
    }
    
    /**
     * Called from the chooser listener so cld always matches the chooser's latest selection, or
     * null when no date is set.
     */
    public void getDate(){
        cld = jDateChooser.getCalendar();
    }
    
    /**
     * Must be called before a report is built; speed1 and Beta are parsed later by calcErr, B1 by
     * buildReport.
     */
    public void setInfo(double vel ,String B1 ,String speed1, String Beta){
        velocity=vel;
        genB=B1;
        speed=speed1;
        B=Beta;
    }
    
    /**
     * Returns false when any of these is the empty string. dateField is always filled at
     * construction, while classDateField is filled only after a date is picked, so a class date is
     * required. Text of only spaces still passes, because nothing is trimmed.
     */
    private boolean canSubmit(){
        if (dateField.getText().equals("") || jDateChooser.equals("") ||
                turnField.getText().equals("") || nameField.getText().equals("") ||
                    numberField.getText().equals("") || classDateField.getText().equals("") ||
                        courseBox.getSelectedItem().equals("")) return false;
        return true;
    }
    
    /**
     * Writes the whole report into the shared document field, which must be a fresh Document each
     * call because a closed iText Document cannot be reopened; both callers replace it just before
     * calling. tableOne, tableTwo, tableThree and dragPicturePanel1 must be set beforehand, or the
     * method throws and leaves a partial file.
     */
    private void buildReport(String fileName) throws Exception{
        FileOutputStream out = null;
        try{
            // The stream is opened outside the writer so the catch below can close it if anything
            // after this point fails.
            out = new FileOutputStream(fileName);
            // Any exception from here on closes the file and goes on to the caller, so a broken
            // report is never taken for a finished one.
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            // Images are loaded from the classpath folder /Images, looked up relative to the
            // Applet class.
            com.lowagie.text.Image img1 = com.lowagie.text.Image.getInstance(Applet.class.getResource("/Images/logotipoP.gif"));
            img1.scaleToFit(200,300);
            document.add(img1);
            com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent();
            cb.setColorStroke(new Color(0, 164, 192));
            PdfContentByte cb1 = writer.getDirectContent();
            // The 200 by 100 template holds the centred heading at x 100; placed at (22, 715), the
            // text is centred near page x 122 with its baseline at y 755.
            com.lowagie.text.pdf.PdfTemplate template = cb1.createTemplate(200, 100);
            com.lowagie.text.pdf.BaseFont bf = com.lowagie.text.pdf.BaseFont.createFont(com.lowagie.text.pdf.BaseFont.TIMES_BOLD, com.lowagie.text.pdf.BaseFont.CP1252, false);
            template.beginText();
            template.setFontAndSize(bf, 12);
            template.setColorFill(new Color(0, 164, 192));
            template.showTextAligned(com.lowagie.text.Element.ALIGN_CENTER, "DEPARTAMENTO DE F\u00CDSICA", 100, 40, 0);
            template.endText();
            cb1.addTemplate(template, 22, 715);
            PdfContentByte cb2 = writer.getDirectContent();
            com.lowagie.text.pdf.PdfTemplate template1 = cb2.createTemplate(200, 100);
            com.lowagie.text.pdf.BaseFont bf1 = com.lowagie.text.pdf.BaseFont.createFont(com.lowagie.text.pdf.BaseFont.TIMES_BOLD, com.lowagie.text.pdf.BaseFont.CP1252, false);
            PdfContentByte cb3 = writer.getDirectContent();
            Color cl = new Color(0, 164, 192);
            cb3.setColorStroke(cl);
            // A 24-point line from x 55 to 350 at y 730 paints a solid band from y 718 to 742
            // behind the header images.
            cb3.setLineWidth(24);
            cb3.moveTo(55, 730);
            cb3.lineTo(350, 730);
            cb3.stroke();
            com.lowagie.text.Image img2 = com.lowagie.text.Image.getInstance(Applet.class.getResource("/Images/quadro.gif"));
            img2.scaleToFit(250,300);
            // Absolute positions draw these images at fixed page coordinates (points from the
            // bottom left) instead of in the text flow.
            img2.setAbsolutePosition(337, 720);
            document.add(img2);
            com.lowagie.text.Image img4 = com.lowagie.text.Image.getInstance(Applet.class.getResource("/Images/newCanto.gif"));
            img4.scaleToFit(34,24);
            img4.setAbsolutePosition(33, 719);
            document.add(img4);
            // Three blank paragraphs push the flowing content below the header drawn at absolute
            // positions.
            document.add( new Paragraph( " " ) );
            document.add( new Paragraph( " " ) );
            document.add( new Paragraph( " " ) );
            // The relative widths add up to 100 over a locked total of 546 points, so "Nome" gets
            // 196.56 points, each 8 column gets 43.68 and each 20 column gets 109.2.
            float[] headerwidths = {36f, 8f, 8f, 8f, 20f, 20f};
            com.lowagie.text.pdf.PdfPTable datatable = new com.lowagie.text.pdf.PdfPTable(headerwidths);
            datatable.setTotalWidth(546);
            datatable.setLockedWidth(true);
            datatable.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            PdfPCell cell1 = new PdfPCell(new Phrase("Nome",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell1.setBorderColor(cl);
            cell1.setBorderWidth(3);
            datatable.addCell(cell1);
            PdfPCell cell2 = new PdfPCell(new Phrase("N\u00BA",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell2.setBorderColor(cl);
            cell2.setBorderWidth(3);
            datatable.addCell(cell2);
            PdfPCell cell3 = new PdfPCell(new Phrase("Turno",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell3.setBorderColor(cl);
            cell3.setBorderWidth(3);
            datatable.addCell(cell3);
            PdfPCell cell4 = new PdfPCell(new Phrase("Curso",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell4.setBorderColor(cl);
            cell4.setBorderWidth(3);
            datatable.addCell(cell4);
            PdfPCell cell5 = new PdfPCell(new Phrase("Realizado em",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell5.setBorderColor(cl);
            cell5.setBorderWidth(3);
            datatable.addCell(cell5);
            PdfPCell cell6 = new PdfPCell(new Phrase("Data da aula pr\u00E1tica",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell6.setBorderColor(cl);
            cell6.setBorderWidth(3);
            datatable.addCell(cell6);
            datatable.getDefaultCell().setBorderWidth(3);
            datatable.getDefaultCell().setBorderColor(cl);
            // This local calendar hides the field c, so "Realizado em" shows the moment the report
            // is built.
            GregorianCalendar c=new GregorianCalendar();
            PdfPCell cell7 = new PdfPCell(new Phrase(nameField.getText(),FontFactory.getFont(FontFactory.TIMES,10f)));
            cell7.setBorderColor(cl);
            cell7.setBorderWidth(3);
            datatable.addCell(cell7);
            PdfPCell cell8 = new PdfPCell(new Phrase(numberField.getText(),FontFactory.getFont(FontFactory.TIMES,10f)));
            cell8.setBorderColor(cl);
            cell8.setBorderWidth(3);
            datatable.addCell(cell8);
            PdfPCell cell9 = new PdfPCell(new Phrase(turnField.getText(),FontFactory.getFont(FontFactory.TIMES,10f)));
            cell9.setBorderColor(cl);
            cell9.setBorderWidth(3);
            datatable.addCell(cell9);
            PdfPCell cell10 = new PdfPCell(new Phrase(courseBox.getSelectedItem().toString(),FontFactory.getFont(FontFactory.TIMES,10f)));
            cell10.setBorderColor(cl);
            cell10.setBorderWidth(3);
            datatable.addCell(cell10);
            PdfPCell cell11 = new PdfPCell(new Phrase(data(c.get(Calendar.YEAR), c.get(Calendar.MONTH), (c.get(Calendar.DAY_OF_MONTH))),FontFactory.getFont(FontFactory.TIMES,10f)));
            cell11.setBorderColor(cl);
            cell11.setBorderWidth(3);
            datatable.addCell(cell11);
            PdfPCell cell12 = null;
            // Without a chosen class date a blank cell is still added, so the second row keeps all
            // six cells and is drawn.
            if(cld!=null){
                cell12 = new PdfPCell(new Phrase(data(cld.get(Calendar.YEAR), cld.get(Calendar.MONTH), (cld.get(Calendar.DAY_OF_MONTH))),FontFactory.getFont(FontFactory.TIMES,10f)));
            }else{
                cell12 = new PdfPCell(new Phrase(" ",FontFactory.getFont(FontFactory.TIMES,10f)));
            }
            cell12.setBorderColor(cl);
            cell12.setBorderWidth(3);
            datatable.addCell(cell12);
            document.add(datatable);
            document.add( new Paragraph( " " ) );
            // The component is painted at its current size into an offscreen image; a zero width
            // or height makes BufferedImage throw, so the table must already be laid out.
            BufferedImage image1 = new BufferedImage(tableOne.getWidth(), tableOne.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g1 = image1.createGraphics();
            g1.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g1.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            tableOne.paint(g1);
            g1.dispose();
            // The snapshot stays in the flow on the left, scaled to fit 177 by 150 points with its
            // aspect ratio kept.
            com.lowagie.text.Image itextImage = com.lowagie.text.Image.getInstance(Toolkit.getDefaultToolkit().createImage(image1.getSource()), null);
            itextImage.scaleToFit(177,150);
            document.add(itextImage);
            java.awt.Image picture1;
            // When a slot of the drag panel holds no image, the bundled grafico_na.png is drawn in
            // its place.
            if (dragPicturePanel1.pic1.getImage() != null) picture1 = dragPicturePanel1.pic1.getImage();
            else picture1 = new ImageIcon(getClass().getResource("/Images/grafico_na.png")).getImage();
            com.lowagie.text.Image itextImage4=  com.lowagie.text.Image.getInstance(java.awt.Toolkit.getDefaultToolkit().createImage(picture1.getSource()),null);
            itextImage4.scaleToFit(270,160);
            // The three pictures sit in a right-hand column at x 280 with y 500, 327 and 150,
            // beside the table snapshots flowing on the left.
            itextImage4.setAbsolutePosition(280, 500);
            document.add(itextImage4);
            BufferedImage image2 = new BufferedImage(tableTwo.getWidth(), tableTwo.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = image2.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            tableTwo.paint(g2);
            g2.dispose();
            com.lowagie.text.Image itextImage2 = com.lowagie.text.Image.getInstance(Toolkit.getDefaultToolkit().createImage(image2.getSource()), null);
            itextImage2.scaleToFit(177,150);
            document.add(itextImage2);
            java.awt.Image picture2;
            if (dragPicturePanel1.pic2.getImage() != null) picture2 = dragPicturePanel1.pic2.getImage();
            else picture2 = new ImageIcon(getClass().getResource("/Images/grafico_na.png")).getImage();
            com.lowagie.text.Image itextImage5=  com.lowagie.text.Image.getInstance(java.awt.Toolkit.getDefaultToolkit().createImage(picture2.getSource()),null);
            itextImage5.scaleToFit(270,160);
            itextImage5.setAbsolutePosition(280, 327);
            document.add(itextImage5);
            BufferedImage image3 = new BufferedImage(tableThree.getWidth(), tableThree.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g3 = image3.createGraphics();
            g3.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g3.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            tableThree.paint(g3);
            g3.dispose();
            com.lowagie.text.Image itextImage3 = com.lowagie.text.Image.getInstance(Toolkit.getDefaultToolkit().createImage(image3.getSource()), null);
            // The third table snapshot may be taller (213 points) than the other two.
            itextImage3.scaleToFit(177,213);
            document.add(itextImage3);
            java.awt.Image picture3;
            if (dragPicturePanel1.pic3.getImage() != null) picture3 = dragPicturePanel1.pic3.getImage();
            else picture3 = new ImageIcon(getClass().getResource("/Images/grafico_na.png")).getImage();
            com.lowagie.text.Image itextImage6 = com.lowagie.text.Image.getInstance(java.awt.Toolkit.getDefaultToolkit().createImage(picture3.getSource()),null);
            itextImage6.scaleToFit(270,160);
            itextImage6.setAbsolutePosition(280, 150);
            document.add(itextImage6);
            repaint();
            document.add( new Paragraph( " " ) );
            // The widths 45:80:85 over a locked 500 points give columns of about 107.14, 190.48
            // and 202.38 points.
            float[] headerwidths2 = {45f, 80f, 85f};
            com.lowagie.text.pdf.PdfPTable datatable2 = new com.lowagie.text.pdf.PdfPTable(headerwidths2);
            datatable2.setTotalWidth(500);
            datatable2.setLockedWidth(true);
            datatable2.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            // The twelve cells fill four rows of three: the header row with a blank corner, the
            // generated row, the student row and the error row.
            PdfPCell cell21 = new PdfPCell(new Phrase("",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell21.setBackgroundColor(new Color(211, 211, 169));
            cell21.setBorderWidth(1);
            datatable2.addCell(cell21);
            PdfPCell cell22 = new PdfPCell(new Phrase("Velocidade da espira rectangular(m/s)",FontFactory.getFont(FontFactory.TIMES_BOLD,11f)));
            cell22.setBackgroundColor(new Color(234, 234, 234));
            cell22.setBorderWidth(1);
            datatable2.addCell(cell22);
            PdfPCell cell23 = new PdfPCell(new Phrase("Valor de B (para 8 pares de magnetes)(T)",FontFactory.getFont(FontFactory.TIMES_BOLD,11f)));
            cell23.setBackgroundColor(new Color(234, 234, 234));
            cell23.setBorderWidth(1);
            datatable2.addCell(cell23);
            PdfPCell cell24 = new PdfPCell(new Phrase("Gerado (pelo aplete)",FontFactory.getFont(FontFactory.TIMES_BOLD,11f)));
            cell24.setBackgroundColor(new Color(234, 234, 234));
            cell24.setBorderWidth(1);
            datatable2.addCell(cell24);
            PdfPCell cell25 = new PdfPCell(new Phrase(""+velocity+"  m/s",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell25.setBackgroundColor(new Color(248, 248, 248));
            cell25.setBorderWidth(1);
            datatable2.addCell(cell25);
            PdfPCell cell26 = new PdfPCell(new Phrase(genB+"  T",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell26.setBackgroundColor(new Color(248, 248, 248));
            cell26.setBorderWidth(1);
            datatable2.addCell(cell26);
            PdfPCell cell27 = new PdfPCell(new Phrase("Determinado pelo/a aluno/a",FontFactory.getFont(FontFactory.TIMES_BOLD,11f)));
            cell27.setBackgroundColor(new Color(234, 234, 234));
            cell27.setBorderWidth(1);
            datatable2.addCell(cell27);
            PdfPCell cell28 = new PdfPCell(new Phrase(speed+"  m/s",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell28.setBackgroundColor(new Color(248, 248, 248));
            cell28.setBorderWidth(1);
            datatable2.addCell(cell28);
            PdfPCell cell29 = new PdfPCell(new Phrase(B+"  T",FontFactory.getFont(FontFactory.TIMES,11f)));
            cell29.setBackgroundColor(new Color(248, 248, 248));
            cell29.setBorderWidth(1);
            datatable2.addCell(cell29);
            PdfPCell cell30 = new PdfPCell(new Phrase("Erro relativo",FontFactory.getFont(FontFactory.TIMES_BOLD,11f)));
            cell30.setBackgroundColor(new Color(234, 234, 234));
            cell30.setBorderWidth(1);
            datatable2.addCell(cell30);
            Phrase f2;
            // Relative error of the student's speed against the generated one, rounded to one
            // decimal. For example, speed "0.45" with velocity 0.5 gives |0.45 - 0.5| / 0.5 * 100
            // = 10.0, which shows as "10.0 %" followed by a green OK.
            double q1 = round(calcErr(speed,velocity),1);
            // 0 to 15 percent is marked OK, above 15 up to 40 gets no mark, and above 40 is marked
            // ERRADO; the -2 from calcErr falls into the no-mark branch here.
            if (q1 <= 15 && q1 >= 0){
                f2 = new Phrase("    OK", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.GREEN));
            }else{
                if(q1 <= 40){
                    f2 = new Phrase(" ", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.BLACK));
                }else{
                    f2 = new Phrase("ERRADO", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.RED));
                }
            }
            Phrase f3;
            // The percentage is printed only from 0 to 40. Above 40 only ERRADO shows, and a
            // negative value shows the invalid-characters message without f2.
            if(q1 >= 0 && q1 <= 40){
                f3 = new Phrase(q1+" %",FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                f3.add(f2);
            }else{
                if(q1 > 40){
                    f3 = new Phrase(" ",FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                    f3.add(f2);
                }else{
                    f3 = new Phrase(" Inser\u00E7\u00E3o de caracteres inv\u00E1lidos ", FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                }
            }
            PdfPCell cell31 = new PdfPCell();
            cell31.setBackgroundColor(new Color(248, 248, 248));
            cell31.addElement(f3);
            cell31.setBorderWidth(1);
            datatable2.addCell(cell31);
            // genB is parsed here outside calcErr's try block, so a non-numeric genB throws and
            // falls to the outer catch, leaving the output file incomplete.
            double q2 = round(calcErr(B,new Double(genB)),1);
            Phrase f4;
            // Same bands as for the speed error: 15 and 40 percent separate OK, no mark and
            // ERRADO.
            if (q2 <= 15 && q2 >= 0){
                f4 = new Phrase("    OK", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.green));
            }else{
                if(q2 <= 40){
                    f4 = new Phrase(" ", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.black));
                }else{
                    f4 = new Phrase("ERRADO", FontFactory.getFont(FontFactory.TIMES,11f, Font.NORMAL ,Color.red));
                }
            }
            Phrase f5;
            if(q2 >= 0 && q2 <= 40){
                f5 = new Phrase(q2+" %",FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                f5.add(f4);
            }else{
                if(q2 > 40){
                    f5 = new Phrase(" ",FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                    f5.add(f4);
                }else{
                    f5 = new Phrase(" Inser\u00E7\u00E3o de caracteres inv\u00E1lidos ", FontFactory.getFont(FontFactory.TIMES,11f,Font.NORMAL,Color.black));
                }
            }
            PdfPCell cell32 = new PdfPCell();
            cell32.addElement(f5);
            cell32.setBackgroundColor(new Color(248, 248, 248));
            cell32.setBorderWidth(1);
            datatable2.addCell(cell32);
            document.add(datatable2);
            // Closing the document writes the finished PDF; the catch below closes the stream only
            // on the failure path.
            document.close();
        }catch (Exception e) {
            // The same exception is thrown again, so each caller shows its own error dialog.
            if (out != null) out.close();
            throw e;
        }
    }
    
    public void restartSP(){
    }
    
    /**
     * Multiplies by ten to the power determinant, rounds half up with Math.round and divides back.
     * For example, round(12.345, 1) gives 123.45, then 123, then 12.3. A determinant of zero or
     * less rounds to a whole number, and NaN comes back as 0.0 because Math.round(NaN) is 0.
     */
    public double round(double d,int determinant){
        double power_of_ten=1;
        while (determinant-->0) power_of_ten*=10;
        return Math.round(d*power_of_ten)/power_of_ten;
    }
    
    /**
     * Returns |e1 - e2| / e2 * 100 as a percentage. Text that does not parse as a number gives the
     * sentinel -2, which buildReport shows as invalid characters. A negative e2 also gives a
     * negative result and is shown the same way. e2 of 0 gives Infinity or NaN before round is
     * applied.
     */
    public double calcErr(String e1, double e2){
        double res;
        try{
            res = Math.abs(new Double(e1).doubleValue() - e2) / e2 * 100;
        }catch(NumberFormatException e){
            res = -2;
        }
        return res;
    }
    
    /**
     * Must be called before any build, because buildReport paints all three tables without
     * checking them.
     */
    public void setTables(TableOne t1,TableTwo t2,TableThree t3){
        tableOne = t1;
        tableTwo = t2;
        tableThree = t3;
    }
    
    /**
     * Provides the three picture slots that buildReport reads; a null panel makes the build throw.
     */
    public void setdragPicturePanel1(DragPicturePanel p){
        dragPicturePanel1 = p;
    }
    
    /**
     * Maps a zero-based Calendar month to its Portuguese name; any index outside 0 to 11 gives an
     * empty string.
     */
    private String mes(int month){
        switch(month){
            case 0: return "Janeiro";
            case 1: return "Fevereiro";
            case 2: return "Mar\u00E7o";
            case 3: return "Abril";
            case 4: return "Maio";
            case 5: return "Junho";
            case 6: return "Julho";
            case 7: return "Agosto";
            case 8: return "Setembro";
            case 9: return "Outubro";
            case 10: return "Novembro";
            case 11: return "Dezembro";
        }
        return "";
    }
    
    /**
     * Builds Portuguese date text such as "5 de Março de " followed by the year, from a zero-based
     * month index.
     */
    private String data(int year, int month, int day){
        return day+" de "+mes(month)+" de "+year;
    }
    
    /**
     * Divides and rounds up to three decimals: media(10, 3) gives 3.3333…, then ceil(3333.33) =
     * 3334, so 3.334. An n of 0 gives Infinity or NaN.
     */
    private double media(double valor, int n){
        double var = valor/n;
        double var1 = Math.ceil(var * 1000)/1000;
        return var1;
    }
    
    /**
     * Called when the preview window closes: it closes the preview frame and, if a preview file
     * was recorded, closes the document and deletes that file.
     */
    public void destroy(){
        if(frame!=null){
            frame.destroy();
        }
        if(file!=null){
            document.close();
            file.delete();
        }
    }
    
    /**
     * Sums the squared deviations from media of elements 0 through n - 2, divides by n - 1, takes
     * the square root and rounds up to three decimals. For example, [1, 2, 3] with media 2 gives
     * sqrt(1 / 2) = 0.7071…, which becomes 0.708. Every element must be a Double, or the cast
     * throws.
     */
    private double variancia(Vector values, double media)
    {
        int n = values.size(), i;
        double sum = 0;
        for (i=0; i<n-1;i++)
        {
            double value = ((Double)values.get(i)).doubleValue();
            sum += Math.pow((value-media), 2);
        }
        sum = Math.sqrt(sum/(n-1));
        return Math.ceil(sum *1000)/1000;
    }
}
