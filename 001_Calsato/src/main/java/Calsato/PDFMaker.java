/*
 * Builds an A4 PDF report and writes it to fileName when run executes, on its own thread if the
 * object is started. The constructor stores the report text and converts six AWT images into iText
 * images. run then lays out the page in two layers: flowing text at the top, and box outlines with
 * the six images at fixed positions on the direct content. The lower part is split into three
 * bands, and each band pairs a t image on the left with a G graph on the right.
 */
package Calsato;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class PDFMaker extends Thread{
	
	/**
	 * Each PDFMaker keeps its own report data, so several can be writing at once.
	 */
	private String name, number, course, turn, group, date, correctAnswer, fileName;
	private Image G1,G2,G3, t1, t2, t3;
	private String b,speed;
	
	/**
	 * img1 to img3 become G1 to G3 and it1 to it3 become t1 to t3; every other argument is stored
	 * as given.
	 */
	public PDFMaker(String name, String number, String course, String turn, String group, String date, String correctAnswer, java.awt.Image img1, java.awt.Image img2, java.awt.Image img3, java.awt.Image it1, java.awt.Image it2, java.awt.Image it3, String b, String speed, String fileName){
		this.name=name;
		this.number=number;
		this.course=course;
		this.turn=turn;
		this.group=group;
		this.date=date;
		this.correctAnswer=correctAnswer;
		this.fileName=fileName;
		// If any conversion fails, the trace is printed and that image and every one after it stay
		// null, and run then fails on it.
		try{
			this.G1 = Image.getInstance(img1, null);
			this.G2 = Image.getInstance(img2, null);
			this.G3 = Image.getInstance(img3, null);
			this.t1= Image.getInstance(it1, null);
			this.t2 = Image.getInstance(it2, null);
			this.t3 = Image.getInstance(it3, null);
		}
		catch(BadElementException ex){ex.printStackTrace();}
		catch(IOException ex){ex.printStackTrace();}
		this.b=b;
		this.speed=speed;
	}
	public void run(){
		 // Step 1: Create a new document with A4 size.
        Document document = new Document(PageSize.A4, 20, 20, 10, 10);
		  // Index 0 is used for field values, 1 for their labels and 2 for the title.
		  Font[] fonts=new Font[4];
		         fonts[0] = new Font(Font.HELVETICA, 12, Font.NORMAL); //normal
		         fonts[1] = new Font(Font.HELVETICA, 12, Font.BOLD);// bold
		         fonts[2] = new Font(Font.COURIER, 20, Font.BOLDITALIC);// bolditalic
		         fonts[3] = new Font(Font.SYMBOL, 12, Font.NORMAL);  // Symbol 
       try {
         	// Step 2: Write to a PDF file.
			  PdfContentByte cb;
           // FileOutputStream creates or overwrites fileName; if that fails, the IOException is
           // rethrown below.
           PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));

          // Step 3: Open the file for writing.
          document.open();
          {
       		  cb = writer.getDirectContent();
				  // Coordinates are in points from the bottom-left, and A4 is 595 by 842. The
				  // outer box spans y 10–680 and the header box y 690–820; the two inner boxes
				  // mark bands y 10–234 and 234–457, which leaves 457–680 as the top band.
				  cb.rectangle(10, 10, 575, 670);
				  cb.rectangle(10, 690, 575, 130);
				  cb.rectangle(10, 10, 575, 224);
				  cb.rectangle(10, 234, 575, 223);
              // One stroke draws all four queued rectangles; without it, no outline would appear.
              cb.stroke();
				  Paragraph paragraph = new Paragraph("FISICA 3 - Indução Electromagnética",fonts[2]);
				  paragraph.setAlignment(Element.ALIGN_LEFT);
              document.add(paragraph);
				  paragraph = new Paragraph("\n");
              document.add(paragraph);
				  document.add(new Chunk("NOME: ",fonts[1]));
				  document.add(new Chunk(name,fonts[0]));
				  document.add(new Chunk("  Nº: ",fonts[1]));
				  document.add(new Chunk(number,fonts[0]));
				  document.add(new Chunk("\nCURSO: ",fonts[1]));
				  document.add(new Chunk(course,fonts[0]));
				  document.add(new Chunk("  TURNO: ",fonts[1]));
				  document.add(new Chunk(turn,fonts[0]));
				  document.add(new Chunk("  GRUPO: ",fonts[1]));
				  document.add(new Chunk(group,fonts[0]));
				  document.add(new Chunk("\nData da aula: ",fonts[1]));
				  document.add(new Chunk(date,fonts[0]));
				  document.add(new Chunk("  Data de geração do relatório: ",fonts[1]));
				  Calendar cal = Calendar.getInstance(TimeZone.getDefault());
				  // Day-month-year, then a 24-hour time with spaces around the colons, in the
				  // default time zone.
				  String DATE_FORMAT = "dd-MM-yyyy - HH : mm : ss" ;
				  SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
				  sdf.setTimeZone(TimeZone.getDefault());
				  document.add(new Chunk(sdf.format(cal.getTime()),fonts[0]));
				  
				  paragraph=new Paragraph(new Chunk("Valor correcto de B para 8 pares de magnetos(T): ",fonts[1]));
				  paragraph.add(new Chunk(correctAnswer,fonts[0]));
				  document.add(paragraph);
				  
				  paragraph=new Paragraph(new Chunk("Valor calculado de B para 8 pares de magnetos(T): ",fonts[1]));
				  paragraph.add(new Chunk(b,fonts[0]));
				  paragraph.add(new Chunk("  Velocidade medida(m/s): ",fonts[1]));
				  paragraph.add(new Chunk(speed,fonts[0]));
				  document.add(paragraph);
				  
				  
				  // Each t image is shrunk to 70% and placed near the left of its band, at y 510
				  // for the top band, 285 for the middle and 37 for the bottom.
				  t1.setAbsolutePosition(25, 510);
				  t1.scalePercent(70f);
		   	  cb.addImage(t1);
				  t2.setAbsolutePosition(25, 285);
				  t2.scalePercent(70f);
		   	  cb.addImage(t2);
				  t3.setAbsolutePosition(25, 37);
				  t3.scalePercent(70f);
		   	  cb.addImage(t3);
				  
				  // Each graph is scaled to fit 400 by 200 points, keeping its proportions, and
				  // placed at x 200 just above the bottom of its band (y 470, 245 and 20).
				  G1.setAbsolutePosition(200, 470);
				  G1.scaleToFit(400,200);
		   	  cb.addImage(G1);
				  G2.setAbsolutePosition(200, 245);
				  G2.scaleToFit(400,200);
		   	  cb.addImage(G2);
				  G3.setAbsolutePosition(200, 20);
				  G3.scaleToFit(400,200);
		   	  cb.addImage(G3);                 
        	 }
        }
        catch(DocumentException de) {
            // run cannot declare checked exceptions, so they are wrapped in iText's unchecked
            // ExceptionConverter.
            throw new ExceptionConverter(de);
        }
        catch(IOException ioe) {
            throw new ExceptionConverter(ioe);
        }
        // The document is closed after any error too, which then ends the thread with that error.
        finally {
            document.close();
        }
	
	}
	
}
