package Calsato;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel whose whole content is the submitPanel.jpg background image.
 */
public class SubmitPanel extends JPanel {

	public SubmitPanel() {
		super(null);
	}
	
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		
		g2.drawImage(new ImageIcon(getClass().getResource("/Images/submitPanel.jpg")).getImage(), 0, 0,this);
	}

}
