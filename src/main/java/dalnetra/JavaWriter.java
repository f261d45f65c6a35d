/*
 * Draws a mask preview onto an AWT canvas in its own window, while printing plotting commands for
 * the shapes to a PrintStream. The constructor opens the window and keeps the canvas and a
 * graphics object taken from it, which every draw method then paints through. Mask units become
 * pixels through convertX, convertY and convertDx. These scale by the canvas's larger side over
 * 150 and flip y so that it grows upwards. drawSlit and drawArc both end in drawSpectrum, which
 * outlines the spectrum area in blue and prints a cyan line offset by deltax.
 */
package dalnetra;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.PrintStream;

import javax.swing.JFrame;

public class JavaWriter extends MaskWriter {
	private Canvas p;
	/**
	 * Fetched once in the constructor and reused by every drawing method below.
	 */
	private  Graphics2D g;
  
  public JavaWriter(Dalnetra myslitmask) {
  	super(myslitmask);
  	// deltax 0 keeps the blue spectrum box centred on its slit; width 1000 is the extension
  	// drawSpectrum gives that box.
  	this.deltax=0;
  	this.width=1000;
  	JFrame myframe = new JFrame("Dalnetra Preview");
  	// PCanvas reports a 600 by 600 preferred size, so pack sizes the window to fit it.
  	this.p=new PCanvas(600,600);
	myframe.getContentPane().add(this.p);
	myframe.pack();
	myframe.setVisible(true);
	// Taken after the frame is visible. Drawing through it goes to the canvas on screen, not into
	// PCanvas's off-screen image.
	this.g=(Graphics2D)p.getGraphics();
  }
  
  /**
   * The scale is the larger canvas side divided by 150, and x is shifted by one unit. On a 600 by
   * 600 canvas the scale is 4, so x 0 maps to pixel 4 and x 126 to 508.
   */
  int convertX(double x){
  	int rv;
  	java.awt.Dimension rv2=new java.awt.Dimension();
  	this.p.getSize(rv2);
  	double scale=(rv2.getWidth()>rv2.getHeight()?rv2.getWidth():rv2.getHeight());
  	scale/=150;
  	rv=(int)((x+1)*(scale));
  	
  	return rv;
  }
  /**
   * Uses the same scale, measured up from the bottom edge so that larger y appears higher. On a
   * 600 pixel canvas, y 0 maps to 596 and y 117 to 128.
   */
  int convertY(double y){
  	int rv;
  	java.awt.Dimension rv2=new java.awt.Dimension();
  	this.p.getSize(rv2);
  	double scale=(rv2.getWidth()>rv2.getHeight()?rv2.getWidth():rv2.getHeight());
  	scale/=150;
  	rv=(int)(rv2.getHeight()-(y+1)*(scale));
  	
  	return rv;
  }
  /**
   * Converts a length with no offset or flip, truncated to int. For example, 100 units become 400
   * pixels at scale 4.
   */
  int convertDx(double dx){
  	int rv;
  	java.awt.Dimension rv2=new java.awt.Dimension();
  	this.p.getSize(rv2);
  	double scale=(rv2.getWidth()>rv2.getHeight()?rv2.getWidth():rv2.getHeight());
  	scale/=150;
  	rv=(int)(scale*dx);
  	
  	return rv;
  }
  
  @Override
  public void drawHeader(PrintStream PS) {
  }
  
	@Override
	public void drawSlit(PrintStream PS, GSlit slit) {
	    // The tilt is used in radians. The bottom edge shifts left and the top edge right by
	    // sin(tilt) times half the length, turning the rectangle into a parallelogram.
	    double xshift = Math.sin(slit.getTilt()) * (slit.getLength() / 2.0d);
	    int x1 = convertX(slit.getXce() - (slit.getWidth() / 2.0d) - xshift);
	    int x2 = convertX(slit.getXce() + (slit.getWidth() / 2.0d) - xshift);
	    int x3 = convertX(slit.getXce() - (slit.getWidth() / 2.0d) + xshift);
	    int x4 = convertX(slit.getXce() + (slit.getWidth() / 2.0d) + xshift);
	    int y1 = convertY(slit.getYce() - (slit.getLength() / 2.0d));
	    int y2 = convertY(slit.getYce() + (slit.getLength() / 2.0d));
		g.setColor(Color.black);
		// The lines trace the bottom edge, the right side, the top edge and then the left side
		// back to the start.
		g.drawLine(x1, y1, x2, y1);
		g.drawLine(x2, y1, x4, y2);
		g.drawLine(x4, y2, x3, y2);
		g.drawLine(x3, y2, x1, y1);

		// These three corners are printed as pixel values from the conversion, not in mask units.
		PS.println("slit " + x4 + " " + y2);
		PS.println("slit " + x3 + " " + y2);
		PS.println("slit " + x1 + " " + y1);

	    drawSpectrum(PS, slit.getXce(), slit.getYce(), slit.getLength(), deltax, width);
	}
  
	@Override
  public void drawMask(PrintStream PS) {
		// Draws a 126 by 117 unit outline with corners cut by 3 units, then a 100 unit circle
		// centred at (63, 58.5). Two 1.25 unit circles have their bounding boxes starting at (5,
		// 7) and (5, 110).
		g.setColor(Color.red);
		g.drawLine(convertX(3), convertY(0), convertX(123), convertY(0));
		g.drawLine(convertX(123), convertY(0), convertX(126), convertY(3));
		g.drawLine(convertX(126), convertY(3), convertX(126), convertY(114));
		g.drawLine(convertX(126), convertY(114), convertX(123), convertY(117));
		g.drawLine(convertX(123), convertY(117), convertX(3), convertY(117));
		g.drawLine(convertX(3), convertY(117), convertX(0), convertY(114));
		g.drawLine(convertX(0), convertY(114), convertX(0), convertY(3));
		g.drawLine(convertX(0), convertY(3), convertX(3), convertY(0));
		g.drawArc(convertX(63 - 50), convertY(58.5 + 50), convertDx(100), convertDx(100), 0, 360);
		g.drawArc(convertX(5), convertY(7), convertDx(1.25), convertDx(1.25), 0, 360);
		g.drawArc(convertX(5), convertY(110), convertDx(1.25), convertDx(1.25), 0, 360);
		// The printed commands use fixed literals and are not derived from the canvas drawing
		// above.
		PS.println("circle 0.5 11 0.25\ncircle 12.1 11 0.25");
		PS.println("circle 12.15 8.45 0.0505");
		PS.println("draw_box 12.0995 3.197 12.2005 3.298");
		PS.println("ctype black");
		PS.println("lweight 1");
		PS.println("ctype blue\n circle 6.3 5.85 5 ctype black\n");
  }
	
  @Override
  public void drawArc(PrintStream printStream, GArc arc) {
  	// Prints a centre marker, then the inner and outer edges of the band at radius minus and plus
  	// half the width, between segstart and segend in degrees. The green lines run from the centre
  	// to both arc ends. Angle 0 points along +y, and larger angles turn towards -x.
  	printStream.println("circle " + arc.getXce() + " " + arc.getYce() + " 0.21");

  	smarc(printStream, arc.getXce(), arc.getYce(), arc.getRadius() - arc.getWidth()
  			/ 2, arc.getSegstart(), arc.getSegend());
  	smarc(printStream, arc.getXce(), arc.getYce(), arc.getRadius() + arc.getWidth()
  			/ 2, arc.getSegstart(), arc.getSegend());
  	printStream.println("ctype green\nrelocate "
  			+ arc.getXce() + " "
  			+ arc.getYce() + "\ndraw "
  			+ (arc.getXce() - arc.getRadius()
  					* Math.sin(arc.getSegstart() * 3.14 / 180)) + " "
  					+ (arc.getYce() + arc.getRadius()
  							* Math.cos(arc.getSegstart() * 3.14 / 180)) + "\n"
  							+ "relocate " + arc.getXce() + " " + arc.getYce()
  							+ "\ndraw "
  							+ (arc.getXce() - arc.getRadius() * Math.sin(arc.getSegend() * 3.14
  									/ 180)) + " "
  									+ (arc.getYce() + arc.getRadius() * Math.cos(arc.getSegend() * 3.14
  											/ 180)) + "\nctype black");
  	// The spectrum is centred between the two arc end points. Its length is their vertical gap and
  	// its extension is width plus their horizontal gap. For example, centre (0,0), radius 10,
  	// segstart 0 and segend 90 give ends near (0,10) and (-10,0), hence centre (-5,5), length 10
  	// and extension width+10.
  	drawSpectrum(
  			printStream,
  			((arc.getXce() - arc.getRadius() * Math.sin(arc.getSegstart() * 3.14 / 180))
  					+ (arc.getXce() - arc.getRadius() * Math.sin(arc.getSegend() * 3.14 / 180))) / 2,
  			((arc.getYce() + arc.getRadius() * Math.cos(arc.getSegstart() * 3.14 / 180))
  					+ (arc.getYce() + arc.getRadius() * Math.cos(arc.getSegend() * 3.14 / 180))) / 2,
  			Math.abs(
  					(arc.getYce() + arc.getRadius() * Math.cos(arc.getSegstart() * 3.14 / 180)) -
  					(arc.getYce() + arc.getRadius() * Math.cos(arc.getSegend() * 3.14 / 180))
  					) , deltax,
  			width
  			+ Math.abs(
  					(arc.getXce() - arc.getRadius() * Math.sin(arc.getSegstart() * 3.14 / 180)) -
  					(arc.getXce() - arc.getRadius() * Math.sin(arc.getSegend() * 3.14 / 180))
  					)
  			);
  	}

	private void drawSpectrum(PrintStream printStream, double xce, double yce,
			double length, double dx, double extension) {
		g.setColor(Color.blue);
		// AWT rectangles start at their top-left corner, so the box starts at xce minus half the
		// extension plus dx, with its top edge at yce + length/2.
		g.drawRect(
				convertX((xce - extension / 2) + dx),
				convertY(yce + length / 2),
				convertDx(extension),
				convertDx(length));

		// The printed line runs from the centre to xce+dx at the same y.
		printStream.println("ctype cyan\nrelocate " + xce + " " + yce + "\ndraw " + (xce + dx) + " " + yce
				+ "\nctype black");
	}
	
	private void smarc(PrintStream PS, double xce, double yce, double radius,
			double segStart, double segEnd) {
		// Steps one degree at a time from segStart while alpha stays below segEnd, printing a
		// chord to the next degree. A span of 10 to 12.5 prints chords starting at 10, 11 and 12.
		// When segEnd is not greater than segStart, nothing is printed.
		for (double alpha = segStart; alpha < segEnd; alpha++) {
			PS.println("relocate " + (xce - radius * Math.sin(alpha * 3.14 / 180)) + " "
					+ (yce + radius * Math.cos(alpha * 3.14 / 180)));
			PS.println("draw "
					+ (xce - radius * Math.sin((alpha + 1) * 3.14 / 180)) + " "
					+ (yce + radius * Math.cos((alpha + 1) * 3.14 / 180)));
		}
	}
  
  
	// Canvas with an off-screen image of fixed size
	class PCanvas extends Canvas {
		/**
		 * The image is created in addNotify because createImage needs a displayable component;
		 * paint copies it to the screen.
		 */
		Image offScreenImage;
		int width,height;
		Graphics pg;
	
		PCanvas(int w,int h) {
			width=w;
			height=h;
			setBackground(Color.white);
			setForeground(Color.red);
		}

		public Graphics getOsGraphics() {
			return pg;
		}

		@Override
		public void addNotify() {
			super.addNotify();
			offScreenImage = createImage(width, height);
			// Once the peer exists, the fixed-size image and its graphics are created, and
			// getOsGraphics hands them out.
			pg     = offScreenImage.getGraphics();
		}

		@Override
		public void paint(Graphics pg) {
			// Paints only the off-screen image; the parameter pg hides the field of the same name.
			pg.drawImage(offScreenImage, 0, 0, null);
		}
	    
		@Override
		public java.awt.Dimension getPreferredSize() {
			return new java.awt.Dimension(width,height);
		}
	}
    
}
