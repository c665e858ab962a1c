/*
 * Stacks three picture slots in one column, all sharing one PictureTransferHandler so drag and
 * drop runs between them; disableTransfer and enableTransfer detach and reattach that same
 * handler.
 */
package Calsato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class DragPicturePanel extends JPanel
{
    DTPicture pic1, pic2, pic3;
    /**
     * Shared by all three slots, so enableTransfer restores exactly the handler the constructor
     * set.
     */
    PictureTransferHandler picHandler = new PictureTransferHandler();

    public DragPicturePanel()
	  {super(new BorderLayout());
        // Three rows and one column, so the slots split the height equally.
        JPanel slots = new JPanel(new GridLayout(3, 1));
		  slots.setBackground(new Color(203,239,251));
        pic1 = new DTPicture(null);
        pic1.setTransferHandler(picHandler);
        slots.add(pic1);

        pic2 = new DTPicture(null);
        pic2.setTransferHandler(picHandler);
        slots.add(pic2);

        pic3 = new DTPicture(null);
        pic3.setTransferHandler(picHandler);
        slots.add(pic3);
		  // With BorderLayout and no constraint, the grid goes to the center and fills the panel.
		  add(slots);
    }
	 /**
	  * Removing the handlers stops drag and drop on all three slots, and enableTransfer turns it
	  * back on.
	  */
	 public void disableTransfer(){
		pic1.setTransferHandler(null); 
		pic2.setTransferHandler(null); 
		pic3.setTransferHandler(null); 
	 }	
	 public void enableTransfer(){
		 pic1.setTransferHandler(picHandler);
		 pic2.setTransferHandler(picHandler);
		 pic3.setTransferHandler(picHandler);
		 
	 }	
    /**
     * The path is looked up relative to this class's package unless it starts with '/'; when no
     * resource is found, it logs to standard error and returns null.
     */
    protected static ImageIcon createImageIcon(String path,String description){
		  URL imageURL = DragPicturePanel.class.getResource(path);
        if (imageURL == null) 
		  {
            System.err.println("Resource not found: " + path);
            return null;
        } 
		  else return new ImageIcon(imageURL, description);
    }
}
