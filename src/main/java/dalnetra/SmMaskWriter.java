/*
 * Writes a Dalnetra as a script of text plot commands: a fixed header and mask outline, a rotated
 * rectangle for each slit, and two edges plus radial lines for each arc, each with a box for its
 * spectrum. The constructor sets a spectrum x offset of 0 and an extension of 1000, and every
 * spectrum box uses these. Point rotation and the order in which these draw methods are called
 * come from MaskWriter.
 */
package dalnetra;

import java.awt.geom.Point2D;
import java.io.PrintStream;

/**
 * writes a Dalnetra as a script of plot commands
 */
public class SmMaskWriter extends MaskWriter {   
    public SmMaskWriter(Dalnetra myDalnetra){
        super(myDalnetra);
        // deltax and width are inherited fields that draw_spectrum receives as the spectrum's x
        // offset and extension.
        deltax=0.0;
        width=1e3;
    }

    public void drawHeader(PrintStream printStream){
        printStream.println("dev postencap testmask.ps");
        printStream.println("erase\n lweight 2\n expand 2");
        printStream.println("location 6000 31000 6000 31000");
        printStream.println("limits -10 140 -10 140");
        printStream.println("box\nxlabel X[mm]\n ylabel Y[mm]");
    }

    public void drawSlit(PrintStream ps, GSlit slit){
        final double xshift = Math.sin(slit.getTilt()) * slit.getLength() / 2.;
        // The corners are built around the origin in the order lower-left, lower-right,
        // upper-right, upper-left, then rotated by the tilt in degrees and moved to the slit
        // centre; for example, width 0.2 and length 10 at tilt 0 give corners at x ± 0.1 and y ± 5
        // around the centre.
        Point2D.Double p1 = new Point2D.Double(-slit.getWidth() / 2.,  - slit.getLength() / 2.);
        Point2D.Double p2 = new Point2D.Double(slit.getWidth() / 2.,  - slit.getLength() / 2.);
        Point2D.Double p3 = new Point2D.Double(slit.getWidth() / 2., slit.getLength() / 2.);
        Point2D.Double p4 = new Point2D.Double(-slit.getWidth() / 2., slit.getLength() / 2.);
        rotate(p1, Math.toRadians(slit.getTilt()));
        rotate(p2, Math.toRadians(slit.getTilt()));
        rotate(p3, Math.toRadians(slit.getTilt()));
        rotate(p4, Math.toRadians(slit.getTilt()));
        p1.x+=slit.getXce();
        p1.y+=slit.getYce();
        p2.x+=slit.getXce();
        p2.y+=slit.getYce();
        p3.x+=slit.getXce();
        p3.y+=slit.getYce();
        p4.x+=slit.getXce();
        p4.y+=slit.getYce();
        // relocate moves to the first corner, and four draws trace the closed outline back to it.
        ps.println("relocate "+p1.x+" "+p1.y);
        ps.println("draw "+p2.x+" "+p2.y);
        ps.println("draw "+p3.x+" "+p3.y);
        ps.println("draw "+p4.x+" "+p4.y);
        ps.println("draw "+p1.x+" "+p1.y);
        // The spectrum box uses the slit's unrotated centre and length.
        draw_spectrum(ps,slit.getXce(),slit.getYce(),slit.getLength(),deltax,width);
    }

    public void drawMask(PrintStream ps){
        // Draws the red mask outline and mounting circles at fixed millimetre coordinates, then a
        // blue circle of radius 50 centred at 63, 58.5.
        ps.println("ctype red\n relocate 03 0\n draw 123 0");
        ps.println("draw 126 03\n draw 126 114\n draw 123 117\n");
        ps.println("draw 03 117\n draw 0 114\ndraw 0 03\ndraw 03 0.0");
        ps.println("circle 5 7 02.5\ncircle 121 07 02.5");
        ps.println("circle 5 110 02.5\ncircle 121 110 02.5");
        ps.println("circle 121.5 84.5 0.505");
        ps.println("draw_box 120.995 31.97 122.005 32.98");
        ps.println("ctype black"); 
        ps.println("lweight 1");
        ps.println("ctype blue\n circle 63 58.5 50 ctype black\n");
    }
    
    public void drawArc(PrintStream ps, GArc arc){
        ps.println("circle "+arc.getXce()+" "+arc.getYce()+" 2.1");
        // The inner and outer edges lie at the radius minus and plus half the width, between
        // segstart and segend in degrees.
        smarc(ps,arc.getXce(),arc.getYce(),arc.getRadius()-arc.getWidth()/2.0,arc.getSegstart(),arc.getSegend());
        smarc(ps,arc.getXce(),arc.getYce(),arc.getRadius()+arc.getWidth()/2.0,arc.getSegstart(),arc.getSegend());
        // Draws green radial lines from the centre to the arc's start and end at its nominal
        // radius; angles are measured from +y, with x = xce - r sin(a) and y = yce + r cos(a), so
        // 0 degrees points up and 90 degrees points left.
        ps.println("ctype green\nrelocate "+arc.getXce()+" "+arc.getYce()+
                "\ndraw "
                +(arc.getXce()- arc.getRadius()*Math.sin(arc.getSegstart()*3.14/180.0))+" "
                +(arc.getYce()+ arc.getRadius()*Math.cos(arc.getSegstart()*3.14/180.0))+
                "\nrelocate "+arc.getXce()+" "+arc.getYce()+
                "\ndraw "
                +(arc.getXce()-arc.getRadius()*Math.sin(arc.getSegend()*3.14/180.0))+" "
                +(arc.getYce()+arc.getRadius()*Math.cos(arc.getSegend()*3.14/180.0))+"\nctype black");
        // The spectrum is centred on the midpoint of the two end points; its length is their y
        // separation and its extension is width plus their x separation. For example, radius 10
        // from 0 to 90 degrees gives ends near (xce, yce + 10) and (xce - 10, yce), so the length
        // and the added width are both about 10.
        draw_spectrum(ps,
                (arc.getXce() - arc.getRadius() * Math.sin(arc.getSegstart() * 3.14 / 180.)
                      + (arc.getXce() - arc.getRadius() * Math.sin(arc.getSegend() * 3.14 / 180.0))) / 2.,
                (arc.getYce() + arc.getRadius() * Math.cos(arc.getSegstart() * 3.14 / 180.)
                  + (arc.getYce() + arc.getRadius() * Math.cos(arc.getSegend() * 3.14 / 180.0))) / 2.,
                Math.abs(arc.getYce() + arc.getRadius() * Math.cos(arc.getSegstart() * 3.14 / 180.)
                  - (arc.getYce() + arc.getRadius() * Math.cos(arc.getSegend() * 3.14 / 180.0))),
                deltax,
                width+Math.abs(arc.getXce()- arc.getRadius()*Math.sin(arc.getSegstart()*3.14/180.0)
                  -(arc.getXce()-arc.getRadius()*Math.sin(arc.getSegend()*3.14/180.0))));        
    }

    private void draw_spectrum(PrintStream ps,double xce,double yce, double length, double dx,double extension){
        // A length of zero or less draws nothing, so an arc whose end points share a y value gets
        // no spectrum box.
        if (length>0){
            // The box spans the extension in x and the length in y around the centre shifted by
            // dx; a cyan line then joins the centre to the shifted centre.
            ps.println("ctype blue\ndraw_box "+(xce-extension/2.0+dx)+" "+(yce-length/2.0)+" "+
            (xce+extension/2.0+dx)+" "+(yce+length/2.0));
            ps.println("ctype cyan\nrelocate "+xce+" "+yce+"\ndraw "+(xce+dx)+" "+yce+"\nctype black");
        }
    }
    private void smarc(PrintStream ps,double xce,double yce,double radius, double start, double end){
        // Draws the arc as 1-degree chords from start; a span that is not a whole number of
        // degrees overshoots end by less than one degree, and start >= end draws nothing.
        for (double alpha=start;alpha<end;alpha+=1.0){
            ps.println("relocate "+(xce-radius*Math.sin(alpha*3.14/180.0))+" "
                    +(yce+radius*Math.cos(alpha*3.14/180.0)));
            ps.println("draw "+(xce-radius*Math.sin((alpha+1.)*3.14/180.0))+" "
                    +(yce+radius*Math.cos((alpha+1.)*3.14/180.0)));
        }
    }
}
