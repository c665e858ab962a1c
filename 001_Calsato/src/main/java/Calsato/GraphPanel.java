/*
 * Null-layout panel painting graphics.jpg at its top-left; each paint schedules another repaint,
 * so painting repeats while it is shown.
 */
package Calsato;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GraphPanel extends JPanel{
	
	public GraphPanel(){super(null);}
  
	public void paintComponent(Graphics g){
		Image I=new ImageIcon(getClass().getResource("/Images/graphics.jpg")).getImage();
		g.drawImage(I,0,0,this);
		this.repaint();
	}
}
