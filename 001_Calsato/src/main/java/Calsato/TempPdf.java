package Calsato;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * InfoClass's preview window: the pages of the report PDF drawn one below the other. destroy()
 * closes the document and the window so that the file can be deleted.
 */
public class TempPdf extends JFrame
{
    private PDDocument pdf;

    public TempPdf(String pdfPath) throws IOException
    {
        pdf = Loader.loadPDF(new File(pdfPath));
        JPanel pages = new JPanel();
        pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
        PDFRenderer renderer = new PDFRenderer(pdf);
        for (int i = 0; i < pdf.getNumberOfPages(); i++)
        {
            BufferedImage page = renderer.renderImageWithDPI(i, 96);
            pages.add(new JLabel(new ImageIcon(page)));
        }
        JScrollPane scroll = new JScrollPane(pages);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        add(scroll);
        setSize(850, 700);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void destroy()
    {
        try
        {
            pdf.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        dispose();
    }
}
