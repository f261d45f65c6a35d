/*
 * Draws an arc primitive as a band on a sky image: the primitive's properties are read in RA/Dec,
 * two concentric sub-arcs mark the inner and outer edges of the band, and two straight lines run
 * from the arc centre to the outer edge at the start and end angles. Each sub-arc is approximated
 * by short line segments produced by subArc, which turns world positions into screen positions
 * with the shared coordinate converter. Arc segments are blue, or red while the group is selected,
 * and the two edge lines are always yellow.
 */
package dalnetra;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureGroup;
import jsky.image.graphics.ImageFigure;
import jsky.image.graphics.ImageFigureGroup;

/**
 * CanvasFigureGroup representing a GArc.
 *
 */
public class ArcFigureGroup extends GPrimitiveFigureGroup
{
    /**
     * Constructor.
     *
     * @param arc                arc primitive
     * @param coordinateConverter coordinate converter
     * @param divaWriter          writer for drawing
     */
    public ArcFigureGroup( GPrimitive arc,
                           CoordinateConverter coordinateConverter,
                           DivaWriter divaWriter )
    {
        super( arc, coordinateConverter, divaWriter );
        // The figures are built once, here, from the primitive's properties as they stand at
        // construction time.
        createContent();
    }


    /**
     * Creates the content for this figure group.
     */
    @Override
    protected void createContent()
    {
        // Each of the six keys must be present, because casting a missing (null) entry to Double
        // and unboxing it throws a NullPointerException.
        Map<String, Object> tp = gp.transformProperties( Coosys.RADEC );
        double xceRADEC = (Double) tp.get( "XCE" );
        double yceRADEC = (Double) tp.get( "YCE" );
        double radiusRADEC = (Double) tp.get( "RADIUS" );
        double segstartRADEC = (Double) tp.get( "SEGSTART" );
        double segendRADEC = (Double) tp.get( "SEGEND" );
        double widthRADEC = (Double) tp.get( "WIDTH" );

        // line width
        float linewidth = getLinewidth();

        // Radius and width are divided by 3600, so a radius of 36 becomes 0.01 and a width of 7.2
        // becomes 0.002.
        double radius = radiusRADEC / 3600.;
        double width = widthRADEC / 3600.;

        // Inner edge of the band; with the numbers above it is drawn at 0.01 - 0.001 = 0.009, and
        // the outer edge below at 0.011.
        add( subArc( xceRADEC, yceRADEC,
                radius - width / 2.,
                segstartRADEC, segendRADEC,
                coordinateConverter,
                linewidth ) );

        add( subArc( xceRADEC, yceRADEC,
                radius + width / 2.,
                segstartRADEC, segendRADEC,
                coordinateConverter,
                linewidth ) );

        // Draw the start edge of the arc.
        double start = Math.toRadians( segstartRADEC );
        double end = Math.toRadians( segendRADEC );
        // The arc centre is converted to screen coordinates once and serves as the common start
        // point of both edge lines.
        Point2D.Double p1 = new Point2D.Double( xceRADEC, yceRADEC );
        coordinateConverter.worldToScreenCoords( p1, false );
        // The x offset is divided by the cosine of the centre declination, so at a declination of
        // 60 degrees (cosine 0.5) an offset in x is doubled, while y offsets are unchanged.
        double cosDec = Math.cos( Math.toRadians( gp.getDalnetra().getCenterDec() ) );
        // Angle 0 points along +y, and growing angles move towards smaller x, the same convention
        // as in subArc.
        Point2D.Double p2 = new Point2D.Double
                ( xceRADEC - ( radius + width / 2. ) * Math.sin( start ) / cosDec,
                        yceRADEC + ( radius + width / 2. ) * Math.cos( start ) );
        coordinateConverter.worldToScreenCoords( p2, false );
        ImageFigure imageFigure = new ImageFigure
                ( new Line2D.Double( p1, p2 ), Color.yellow, Color.yellow, linewidth, null );
        imageFigure.setLineWidth( getLinewidth() );
        add( imageFigure );

        // Draw the end edge of the arc.
        p2 = new Point2D.Double
                ( xceRADEC - ( radius + width / 2. ) * Math.sin( end ) / cosDec,
                        yceRADEC + ( radius + width / 2. ) * Math.cos( end ) );
        coordinateConverter.worldToScreenCoords( p2, false );
        imageFigure = new ImageFigure
                ( new Line2D.Double( p1, p2 ), Color.yellow, Color.yellow, linewidth, null );
        imageFigure.setLineWidth( getLinewidth() );
        add( imageFigure );
    }

    /**
     * Returns the arc imprint.
     *
     * @return an arc imprint for this arc in the form of a GSlit.
     */
    private GSlit getArcImprint()
    {

        GArc arc = (GArc) gp;
        double start = Math.toRadians( arc.getSegstart() );
        double end = Math.toRadians( arc.getSegend() );
        double radius = arc.getRadius() * 7.867;

        double newxcenter = ( arc.getXce() - radius * Math.sin( start )
                + ( arc.getXce() - radius * Math.sin( end ) ) ) / 2.;

        double newycenter = ( arc.getYce() + radius * Math.cos( start )
                + ( arc.getYce() + radius * Math.cos( end ) ) ) / 2.;

        double newwidth = Math.abs( arc.getXce() - arc.getRadius() * Math.sin( start )
                - ( arc.getXce() - arc.getRadius() * Math.sin( end ) ) );

        double newlength = Math.abs( arc.getYce() + arc.getRadius() * Math.cos( start )
                - ( arc.getYce() + arc.getRadius() * Math.cos( end ) ) );

        int id = arc.getDalnetra().createId();
        return new GSlit( id, String.valueOf( id ),
                newxcenter, newycenter, newwidth, newlength, 0., 0., arc.getDalnetra() );
    }

    /**
     * Returns a sub-arc with center (xc, yc) in RA, Dec and given
     * radius, start and end angle.
     */
    private CanvasFigure subArc( double xce, double yce,
                                 double radius, double segstart, double segend,
                                 CoordinateConverter coordinateConverter,
                                 float linewidth )
    {
        // Colour is fixed when the segments are created, so a later selection change shows only
        // once the content is rebuilt.
        Color linecolor = !isSelected() ? Color.BLUE : Color.RED;

        double start, end;
        // The angles are ordered so that the loop always runs upwards; segstart 300 and segend 30
        // therefore draw the span from 30 to 300 degrees rather than wrapping through 0.
        if ( segstart < segend )
        {
            start = segstart;
            end = segend;
        }
        else
        {
            start = segend;
            end = segstart;
        }
        CanvasFigureGroup myFig = new ImageFigureGroup( null );

        // Split the arc into 20 line segments.
        start = Math.toRadians( start );
        end = Math.toRadians( end );
        // The span is split into steps of a twentieth, so 0 to 90 degrees gives steps of 4.5
        // degrees; equal angles give a zero step and the loop body never runs.
        double dalpha = Math.abs( end - start ) / 20.;

        double cosDec = Math.cos( Math.toRadians( gp.getDalnetra().getCenterDec() ) );

        // Each pass converts both ends of one step from world to screen coordinates and joins them
        // with a line.
        for ( double alpha = start; alpha < end; alpha += dalpha )
        {
            Point2D.Double p1 = new Point2D.Double
                    ( xce - radius * Math.sin( alpha ) / cosDec,
                            yce + radius * Math.cos( alpha ) );
            Point2D.Double p2 = new Point2D.Double
                    ( xce - radius * Math.sin( alpha + dalpha ) / cosDec,
                            yce + radius * Math.cos( alpha + dalpha ) );

            coordinateConverter.worldToScreenCoords( p1, false );
            coordinateConverter.worldToScreenCoords( p2, false );

            ImageFigure imageFigure = new ImageFigure
                    ( new Line2D.Double( p1, p2 ), linecolor, linecolor, linewidth, null );

            myFig.add( imageFigure );
            imageFigure.setLineWidth( getLinewidth() );

            add( imageFigure );
        }
        return myFig;
    }
}
