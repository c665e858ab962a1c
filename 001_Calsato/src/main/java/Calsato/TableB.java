/*
 * Null-layout panel that paints the B.jpg resource at its origin, reloading it on every paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableB extends JPanel {

	
	public TableB() {
		super(null);
	
	}
	
	public void paintComponent(Graphics g) {			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/B.jpg")).getImage(), 0, 0,this);
		
	}


}
