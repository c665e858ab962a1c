/*
 * Swing panel that animates a wire loop sliding past two rows of field markers and computes a
 * simulated induced voltage and an elapsed time, shown in two labels. Each call of simulate or
 * simulate1 sleeps, advances the shared step counter inc and updates time, and every 11 steps
 * recomputes voltage from field strength, wire width and speed. paintComponent reads inc as the
 * loop's horizontal pixel offset, together with the setter-controlled options, voltage and time.
 * generatedB starts at 0, so voltage is only noise until generateB has been called.
 */
package Calsato;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimulationPanel extends JPanel {
private Stroke stroke;
/**
 * Step counter, also the loop's x offset in pixels; restart sets it back to 0.
 */
private int inc = 0;
/**
 * Valid values are numMagnets 2, 4, 5, 6 or 8, width 1 to 3 and speedType 0 to 2; any other value
 * matches no switch case, leaving the field or width at 0 and drawing nothing for that part. speed
 * is set by randomnumber to 5..104.
 */
private int numMagnets = 8, speed = 25, sleepSpeed=25,  width = 1, speedType=0;
/**
 * time is kept in milliseconds, since the clock label shows time/1000.
 */
private double time, voltage, tempo;
private JLabel  voltageLabel, clockLabel;
private double generatedB;
private Applet.Simulation timer = null;
/**
 * When true, paintComponent draws the dot markers and shows the voltage with its sign flipped.
 */
private boolean invertField = false;
	
	public SimulationPanel() {
		// Null layout, so the labels' setBounds positions are used as given.
		super(null);
		
		
		time = 0.00;
		voltage = 0.00;
		
		generatedB = 0;

		
		voltageLabel = new JLabel();
		voltageLabel.setBounds(365, 30, 42, 15);
		voltageLabel.setForeground(Color.white);
		super.add(voltageLabel);
		
		clockLabel = new JLabel();
		clockLabel.setBounds(52, 39, 40, 15);
		clockLabel.setForeground(Color.white);
		
		// Picks speed before the first step, because calcVel and the sleep times depend on it.
		randomnumber();
	
		super.add(clockLabel);	
		

	}
	
	public  JLabel getLabel(){
		return clockLabel;
	}
	
	/**
	 * Stops the running simulation thread, if any, and puts the loop back at its start position with the
	 * clock at zero. The voltage is kept; resetVoltage clears it separately.
	 */
	public void restart(){
		
		
		if(timer !=null )
			timer.interrupt();
		
		timer = null;
		// With inc at 0 the loop is drawn back at x 25.
		inc = 0;
		time = 0.00;	
		
		repaint();

	}
	
	/**
	 * Worked example: round(0.012345, 4) scales by 10000 to 123.45, Math.round gives 123, and the
	 * result is 0.0123; a decimalPlace of 0 or less rounds to a whole number.
	 */
	public double round(double value, int decimalPlace){
		
        /* arredonda value para decimalPlace casas decimais */
		double power_of_ten = 1;
        while (decimalPlace-- > 0) {
            power_of_ten *= 10.0;
        }
        return Math.round(value * power_of_ten) / power_of_ten;
    }
	
	public double generateB(){
		
		// nextInt(600) gives 0..599, so generatedB falls in 0.00325..0.00924.
		generatedB =(new Random().nextInt(600)+ 325)/100000.00;
		return generatedB;
	}
	
	public void simulate(){	
		double w=0, v=0, b=0;
		try{
			Thread.sleep(speed);

		}catch(InterruptedException ex){
			// An interrupt, such as the one from restart, is only printed; the step still runs.
			ex.printStackTrace();
		}
		
		inc++;
			
		// The field scales linearly with the number of magnets.
		switch(numMagnets){
		case 2:  b=generatedB*2.0;
		break;
		case 4:  b=generatedB*4.0;
		break;
		case 5:  b=generatedB*5.0;
		break;
		case 6:  b=generatedB*6.0;
		break;
		case 8:  b=generatedB*8.0;
		break;
		}
				
		switch(width){			
		case 1: w=0.040;
		break;
		case 2: w=0.028;
		break;
		case 3: w=0.020;
		break;
		}
		
		switch(speedType){	
		case 0: time += 12.123;
		v=0.0141; 
		break;
		case 1: time+= 6.064;
		v=0.02999;
		break;
		case 2: time+= 3.032;
		v=0.05997;
		break;
		}	
		
		// Voltage refreshes on steps 1, 12, 23 and so on. The noise term is nextDouble mod 6e-8
		// minus 3e-8, so it lies in [-3e-8, 3e-8) and adds at most ±0.03 after scaling. Example:
		// generatedB 0.005 with 8 magnets gives b 0.04; width 1 gives w 0.04; speed 25 gives
		// calcVel 0.0114; 0.04*0.04*0.0114*1e6 ≈ 18.24.
		if((inc % 11)==1)
			voltage = ((b*w*this.calcVel()+((new Random().nextDouble()%.00000006) - .00000003)) * 1000000);

		// At exactly step 220, time jumps by a random -10..9.
		if(inc == 220)
			time+= (new Random().nextInt(20)-10);
			
	}
	
	/**
	 * Alternative step: the time increment and the sleep come from calcTime and speed, and the
	 * velocity is doubled or quadrupled for the faster speed types.
	 */
	public void simulate1(){
		
		double w=0, v=0, b=0;
		
		try{
			switch(speedType){	
			// Example: speed 25 gives calcTime ≈ 3.509, so type 0 adds 90.9*3.509/20 ≈ 15.95 and
			// then sleeps 95 ms.
			case 0: time += 90.9*this.calcTime()/20;
			Thread.sleep(70+speed);
			// The repaint is requested before voltage is updated, so it may show the previous
			// voltage.
			repaint();
			v = this.calcVel();
			break;
			case 1: time += 90.9*this.calcTime()/40;
			Thread.sleep((70+speed)/2);							
			repaint();
			v = this.calcVel()*2;	
			break;
			case 2: time += 90.9*this.calcTime()/80;
			Thread.sleep((70+speed)/4);
			repaint();
			v = this.calcVel()*4;
			break;
			}
			}catch(InterruptedException ex){
				ex.printStackTrace();
			}
			inc++;
				
			switch(numMagnets){
			case 2:  b=generatedB*2.0;
			break;
			case 4:  b=generatedB*4.0;
			break;
			case 5:  b=generatedB*5.0;
			break;
			case 6:  b=generatedB*6.0;
			break;
			case 8:  b=generatedB*8.0;
			break;
			}
					
			switch(width){			
			case 1: w=0.040;
			break;
			case 2: w=0.028;
			break;
			case 3: w=0.020;
			break;
			}			
			
			
			if((inc % 11)==1)
				voltage = ((b*w*v+((new Random().nextDouble()%.00000006) - .00000003)) * 1000000);

			if(inc == 220)
				time+= (new Random().nextInt(20)-10);
		
	}
	
	//recalcula a velocidade 
	public double calcVel(){
		// Linear in speed: 0.008 at speed 5, rising by 0.00017 per unit to about 0.02483 at speed
		// 104.
		return (.008 + ((speed-5)*.00017));
				
	}
	
	public double calcTime(){
		// Time to cover 0.040 at calcVel; about 3.509 for speed 25.
		return (.040/this.calcVel());	
	}
	
	public double getVel(){
		return this.calcVel();
	}	
		
	public String getgeneratedB(){
		// Reports the field for eight magnets, rounded to four places; generatedB 0.005 gives
		// "0.04".
		double generatedB1 = round((generatedB*8),4);
		return Double.toString(generatedB1);
	}
	
	
	public void randomnumber(){
		
		// Truncating Math.random()*100 gives 0..99, so speed ends up in 5..104.
		int generator = (int)(Math.random()*100);
		generator = 5+generator;
		speed = generator;
		sleepSpeed = generator; 
		
		
	}
	
	public void setNumMagnets(int num){
		numMagnets = num;
	}
	
	public void setInvertField(boolean field){
		invertField = field;
	}
	
	public void setSpeed(int type){
		// Stores the speed type (0..2) only; the numeric speed comes from randomnumber.
		speedType = type;
	}	
	
	public void setWireWidth(int width){
		this.width = width;
	}
	
	public void resetVoltage(){
		voltage = 0.0;
	}
	
 	//desenha o eletroima apontando para baixo
	public void drawDownMagneticField(Graphics2D g2){
		
		// Each marker is a 15-pixel circle crossed by two diagonals, in rows at y 107 and 155; the
		// start x and spacing depend on the count (for 8: x = 24 + 31k).
		g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		
		switch(numMagnets){
		case 2:  		
			for(int x=0; x<2; x++){
				g2.drawOval(81+(100*x), 107, 15, 15);
				g2.drawLine(84+(100*x), 110, 93+(100*x), 119);
		        g2.drawLine(93+(100*x), 110, 84+(100*x), 119);		   
			}
			
			for(int x=0; x<2; x++){
				g2.drawOval(81+(100*x),155, 15, 15);
				g2.drawLine(84+(100*x), 158, 93+(100*x), 167);
		        g2.drawLine(93+(100*x), 158, 84+(100*x), 167);
			}

		break;	
			
		case 4: 			
			for(int x=0; x<4; x++){
			g2.drawOval(38+(62*x), 107, 15, 15);
			g2.drawLine(41+(62*x), 110, 50+(62*x), 119);
	        g2.drawLine(50+(62*x), 110, 41+(62*x), 119);		   
			}
			
			for(int x=0; x<4; x++){
			g2.drawOval(38+(62*x), 155, 15, 15);
			g2.drawLine(41+(62*x), 158, 50+(62*x), 167);
	        g2.drawLine(50+(62*x), 158, 41+(62*x), 167);
			}	
		break;
			
		case 5:			
			for(int x=0; x<5; x++){
			g2.drawOval(34+(50*x), 107, 15, 15);
			g2.drawLine(37+(50*x), 110, 46+(50*x), 119);
	        g2.drawLine(46+(50*x), 110, 37+(50*x), 119);		   
			}
			
			for(int x=0; x<5; x++){
				g2.drawOval(34+(50*x),155, 15, 15);
				g2.drawLine(37+(50*x), 158, 46+(50*x), 167);
		        g2.drawLine(46+(50*x), 158, 37+(50*x), 167);
			}				
		break;
			
		case 6:		
			for(int x=0; x<6; x++){
			g2.drawOval(30+(41*x), 107, 15, 15);
			g2.drawLine(33+(41*x), 110, 42+(41*x), 119);
	        g2.drawLine(42+(41*x), 110, 33+(41*x), 119);		   
			}
			
			for(int x=0; x<6; x++){
				g2.drawOval(30+(41*x),155, 15, 15);
				g2.drawLine(33+(41*x), 158, 42+(41*x), 167);
		        g2.drawLine(42+(41*x), 158, 33+(41*x), 167);
			}				
		break;
			
		case 8: 			
			for(int x=0; x<8; x++){
			g2.drawOval(24+(31*x), 107, 15, 15);
			g2.drawLine(27+(31*x), 110, 36+(31*x), 119);
	        g2.drawLine(36+(31*x), 110, 27+(31*x), 119);		   
			}
			
			for(int x=0; x<8; x++){
			g2.drawOval(24+(31*x),155, 15, 15);
			g2.drawLine(27+(31*x), 158, 36+(31*x), 167);
	        g2.drawLine(36+(31*x), 158, 27+(31*x), 167);
			}			
		break;			
		}
	
	}
	
	//desenha o eletroima apontando para cima
	public void drawUpMagneticField(Graphics2D g2){
		
		// Same positions as the down markers, but each circle holds a 1-pixel dot instead of a
		// cross.
		g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		
		switch(numMagnets){
		case 2:  		
			for(int x=0; x<2; x++){
				g2.drawOval(81+(100*x), 107, 15, 15);
				 g2.drawOval(88+(100*x), 114, 1, 1);	   
			}
			 
			for(int x=0; x<2; x++){
				g2.drawOval(81+(100*x),155, 15, 15);
				 g2.drawOval(88+(100*x), 162, 1, 1);	   
			}
			 
		break;	
			
		case 4: 			
			for(int x=0; x<4; x++){
			g2.drawOval(38+(62*x), 107, 15, 15);
			g2.drawOval(45+(62*x), 114, 1, 1);
			}
			
			for(int x=0; x<4; x++){
			g2.drawOval(38+(62*x), 155, 15, 15);
			g2.drawOval(45+(62*x), 162, 1, 1);
			}	
		break;
			
		case 5:			
			for(int x=0; x<5; x++){
			g2.drawOval(34+(50*x), 107, 15, 15);
			g2.drawOval(41+(50*x), 114, 1, 1);	   
			}
			
			for(int x=0; x<5; x++){
				g2.drawOval(34+(50*x),155, 15, 15);
				g2.drawOval(41+(50*x), 162, 1, 1);
			}				
		break;
			
		case 6:		
			for(int x=0; x<6; x++){
			g2.drawOval(30+(41*x), 107, 15, 15);
			g2.drawOval(37+(41*x), 114, 1, 1);	   
			}
			
			for(int x=0; x<6; x++){
				g2.drawOval(30+(41*x),155, 15, 15);
				g2.drawOval(37+(41*x), 162, 1, 1);	   
			}				
		break;
			
		case 8: 			
			for(int x=0; x<8; x++){
			g2.drawOval(24+(31*x), 107, 15, 15);
			g2.drawOval(31+(31*x), 114, 1, 1);	   
			}
			
			for(int x=0; x<8; x++){
			g2.drawOval(24+(31*x),155, 15, 15);
			g2.drawOval(31+(31*x), 162, 1, 1);	   
			}			
		break;			
		}
	
	}
	
	public void update(Graphics g) {
		// Paints straight through paintComponent instead of the inherited update.
		paintComponent(g);
	}
	
	
	/**
	 * The base image is reloaded from the classpath on every paint. The loop, its wire and the
	 * rope to the motor all shift by inc.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		
		//desenha a base
		g2.drawImage(new ImageIcon(getClass().getResource("/Images/simulationBase.jpg")).getImage(), 0, 0,this);
		
		//desenha os eletroimas
		if(invertField)
			drawUpMagneticField(g2);
		else
			drawDownMagneticField(g2);
		
		//desenha o roldana
		g2.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		// Loop frame is 250×60, starting at x 25+inc.
		g2.drawRect(25+inc, 109, 250, 60);
		g2.setColor(new Color(170,0,0));
		g2.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
		g2.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		g2.setColor(new Color(255,255,255,125));
		g2.fillRect(25+inc,109, 250, 60);
		
		//desenha o fio
		g2.setColor(new Color(215,170,15));	
		// The wire sits 5, 10 or 15 pixels inside the frame for widths 1, 2 and 3. Its top edge
		// stops at x 225, and two red circles at 222 and 254 mark the open ends.
		switch(width){		
		case 1: g2.drawLine(30+inc, 114, 225+inc,114);
		g2.drawLine(30+inc, 114, 30+ inc, 164);
		g2.drawLine(30+inc, 164, 255+ inc, 164);
		g2.drawLine(255+inc, 114, 255+inc,164);
		g2.setColor(new Color(170,0,0));
		g2.drawOval(254+inc, 113, 3, 3);
		g2.drawOval(222+inc, 113, 3, 3);
		 
		break;
		case 2: g2.drawLine(30+inc, 119, 225+inc,119);
		g2.drawLine(30+inc, 119, 30+ inc, 159);
		g2.drawLine(30+inc, 159, 255+ inc, 159);
		g2.drawLine(255+inc, 119, 255+inc,159);
		g2.setColor(new Color(170,0,0));
		g2.drawOval(254+inc, 118, 3, 3);
		g2.drawOval(222+inc, 118, 3, 3);
		 
		break;
		case 3: g2.drawLine(30+inc, 124, 225+inc,124);
		g2.drawLine(30+inc, 124, 30+ inc, 154);
		g2.drawLine(30+inc, 154, 255+ inc, 154);
		g2.drawLine(255+inc, 124, 255+inc,154);
		g2.setColor(new Color(170,0,0));
		g2.drawOval(254+inc, 123, 3, 3);
		g2.drawOval(222+inc, 123, 3, 3);
		
		}
		
		//desenha os ponto de contato
		g2.setColor(Color.BLACK);
		// Leads run from the two wire ends to fixed points at (371,68) and (402,68), so they
		// stretch as the loop moves.
		switch(width){
		case 1: g2.drawLine(223+inc, 114, 371, 68);
		g2.drawLine(255+inc, 114, 402, 68);
		break;
		case 2: g2.drawLine(223+inc, 119, 371, 68);
		g2.drawLine(255+inc, 119, 402, 68);
		break;
		case 3: g2.drawLine(223+inc, 124, 371, 68);
		g2.drawLine(255+inc, 124, 402, 68);
		}	
		
		//desenha o motor
		switch(speedType){	
		case 0:
			g2.drawImage(new ImageIcon(getClass().getResource("/Images/motor1.jpg")).getImage(), 560, 130,this);
			g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.drawLine(559,133,567,133);
			g2.drawLine(559,135,567,135);
			g2.drawLine(559,137,567,137);
			g2.drawLine(275+inc,139,567,139);
		break;
		case 1:
			g2.drawImage(new ImageIcon(getClass().getResource("/Images/motor2.jpg")).getImage(), 557, 130,this);
			g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.drawLine(556,133,569,133);
			g2.drawLine(556,135,569,135);
			g2.drawLine(556,137,569,137);
			g2.drawLine(275+inc,139,569,139);
		break;
		case 2:
			g2.drawImage(new ImageIcon(getClass().getResource("/Images/motor3.jpg")).getImage(), 555, 130,this);
			g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.drawLine(554,133,572,133);
			g2.drawLine(554,135,572,135);
			g2.drawLine(554,137,572,137);
			g2.drawLine(275+inc,139,572,139);
		}
		
		//desenha o digitoo de voltagem
		NumberFormat nf = NumberFormat.getNumberInstance();
		// Two fixed decimals with no grouping; the decimal separator follows the default locale.
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		
		if(invertField)
			voltageLabel.setText(nf.format(voltage*-1.0));
		else
			voltageLabel.setText(nf.format(voltage));		
		
		//desenha o digito do tempo
		nf.setMaximumFractionDigits(3);
		nf.setMinimumFractionDigits(3);
		
		// Shown in seconds to three places; time 15947 reads "15.947".
		clockLabel.setText(nf.format(time/1000));
	
	}

}
