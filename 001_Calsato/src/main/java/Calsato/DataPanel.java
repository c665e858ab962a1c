/*
 * Null-layout side panel that draws a logo and a panel image, then has four light-blue child
 * panels, added on the first paint, cover parts of them, since Swing paints children after
 * paintComponent.
 */
package Calsato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class DataPanel extends JPanel{
	
	/** Set once the four filler panels are added. */
	private boolean fillersAdded;
	
	public DataPanel(){super(null);}
  
	/**
	 * Adds the four filler panels on the first paint call only.
	 */
	public void paintComponent(Graphics g){
		// Without the flag, each repaint would add four more panels. P1 covers x 0–223 and y
		// 144–639, while P2, P3 and P4 fill the top 60 pixels around and under the logo drawn at x
		// 70.
		if(!fillersAdded){
		fillersAdded=true;
		JPanel P1=new JPanel();
		P1.setBackground(new Color(203,239,251));
		P1.setBounds(0,144,223,495);
		this.add(P1);
			JPanel P2=new JPanel();
			P2.setBackground(new Color(203,239,251));
			P2.setBounds(0,0,70,60);
			this.add(P2);
		
			JPanel P3=new JPanel();
			P3.setBackground(new Color(203,239,251));
			P3.setBounds(155,0,68,60);
			this.add(P3);
			
			JPanel P4=new JPanel();
			P4.setBackground(new Color(203,239,251));
			P4.setBounds(60,30,100,30);
			this.add(P4);
		}
			
		g.drawImage(new ImageIcon(getClass().getResource("/Images/logotipo1.PNG")).getImage(),70,0,this);
		g.drawImage(new ImageIcon(getClass().getResource("/Images/panel.JPG")).getImage(),0,60,this);
		
	}
}
