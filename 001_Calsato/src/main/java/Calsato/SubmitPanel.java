/*
 * Null-layout panel that paints the submitPanel.jpg resource at its origin, reloading it on every
 * paint.
 */
package Calsato;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class SubmitPanel extends JPanel {

	public SubmitPanel() {
		super(null);
	}
	
	public void paintComponent(Graphics g) {
		g.drawImage(new ImageIcon(getClass().getResource("/Images/submitPanel.jpg")).getImage(), 0, 0,this);
	}

}
