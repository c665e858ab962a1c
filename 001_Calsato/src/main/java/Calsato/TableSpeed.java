/*
 * Null-layout panel that paints the speed.jpg resource at its top-left corner, reloading it on
 * every paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableSpeed extends JPanel {

	public TableSpeed() {
		super(null);
	
		
	}
	
	
	public void paintComponent(Graphics g) {			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/speed.jpg")).getImage(), 0, 0,this);
		
	}

}
