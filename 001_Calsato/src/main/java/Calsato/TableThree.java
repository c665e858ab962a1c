/*
 * Null-layout panel that paints the table3.jpg resource at its top-left corner, reloading it on
 * every paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableThree extends JPanel{

	
	public TableThree() {
		super(null);
				
	}
	
	public void paintComponent(Graphics g) {			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/table3.jpg")).getImage(), 0, 0,this);
		
	}


}
