/*
 * Null-layout panel that paints simul.jpg, reloaded from the classpath on every paint, at its
 * top-left corner.
 */
package Calsato;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class BasePanel extends JPanel{
	
	public BasePanel(){super(null);}
  
	public void paintComponent(Graphics g){
		Image I=new ImageIcon(getClass().getResource("/Images/simul.jpg")).getImage();
		g.drawImage(I,0,0,this);
	}
}
