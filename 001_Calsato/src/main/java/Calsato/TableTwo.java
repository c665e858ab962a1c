/*
 * Null-layout panel that paints the table2.jpg resource at its origin, reloading it on every
 * paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableTwo extends JPanel {

	public TableTwo() {
		super(null);
		
	}
	
	
	
	public void paintComponent(Graphics g) {			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/table2.jpg")).getImage(), 0, 0,this);
		
	}

}
