/*
 * Null-layout panel that paints the table1.jpg resource at its origin, reloading it on every
 * paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableOne extends JPanel {
	
	public TableOne() {
		super(null);
		
	}
	
	public void paintComponent(Graphics g) {			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/table1.jpg")).getImage(), 0, 0,this);
		
	}


}
