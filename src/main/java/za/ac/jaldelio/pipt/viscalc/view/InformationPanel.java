/*
 * Builds a white, bevel-bordered panel of night-time facts for one target and date, laid out on a
 * two-column GridBagLayout. Every time, the Moon phase and the illuminated fraction come from one
 * AirmassPlot built from the constructor arguments. The rows hold sun set and rise, evening and
 * morning twilight, moonset and moonrise, the smallest target-to-Moon distance between the two
 * twilights, and a Moon image beside its lit percentage. The getTime overloads format times as
 * "HH:MM UT"; the double and Date forms both finish in the int form.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.astro.JulianDay;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/** Class for the lower panel that presents times of interest.
 */

class InformationPanel extends JPanel {
        
   /**
    * ra and dec feed AirmassPlot and, after conversion to the astro package's types, the
    * Moon-distance row; jd is also given to that Position.
    */
   public InformationPanel(TrackStart trackStart, RightAscension ra, Declination dec, Date jd) {
    
        AirmassPlot data = new AirmassPlot(trackStart, ra, dec, jd);

        setBorder(BorderFactory.createLoweredBevelBorder());

        setLayout(new GridBagLayout());

        setBackground(Color.white);

        JLabel ss = new JLabel();    // sun set
        ss.setText("Sun set: " + getTime(data.getUTSet()));
        ss.setFont(new Font("sansserif",Font.PLAIN,14));
        // One GridBagConstraints is reused for every label, and only the fields changed before
        // each add differ, so insets and anchor carry over to later rows.
        GridBagConstraints gBC = new GridBagConstraints();
        gBC.gridx = 0;
        gBC.gridy = 0;
        gBC.insets = new Insets(0,4,0,4);
        gBC.anchor = GridBagConstraints.EAST;
        add(ss, gBC);

        JLabel sr = new JLabel();    // sun rise
        sr.setText("Sun rise: " + getTime(data.getUTRise()));
        sr.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 1;
        gBC.gridy = 0;
        add(sr, gBC);

        JLabel es = new JLabel();    // evening twilight
        es.setText("Evening twilight: " + getTime(data.getTwiSet()));
        es.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 0;
        gBC.gridy = 1;
        add(es, gBC);
                 
        JLabel mr = new JLabel();    // morning twilight
        mr.setText("Morning twilight: " + getTime(data.getTwiRise()));
        mr.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 1;
        gBC.gridy = 1;
        add(mr, gBC);
         
        JLabel mos = new JLabel();    //  moonset
        String moonSetString;
        Date moonSet =  data.getMoonSet();
        // A null moonset is shown as a dash instead of being passed to getTime.
        if (moonSet == null) {
            moonSetString = "-";
        } else {
          moonSetString = getTime(moonSet);  
        }
        mos.setText("Moon set: " + moonSetString);
        mos.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 0;
        gBC.gridy = 2;
        add(mos, gBC);

        JLabel mor = new JLabel();    // moonrise
        Date moonRise =  data.getMoonRise();
        String moonRiseString;
        // A null moonrise is shown as a dash in the same way.
        if (moonRise == null) {
            moonRiseString = "-";
        } else {
          moonRiseString = getTime(moonRise);  
        }
        mor.setText("Moon rise: " + moonRiseString);
        mor.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 1;
        gBC.gridy = 2;
        add(mor, gBC);
                        
        // Any sign whose text is not "+" is taken as negative.
        char ds = dec.getSign().toString().equals("+") ? '+' : '-';
        // Rebuilds the datamodel RA and Dec as astro types so that the Moon's angular distance can
        // be measured from this position.
        Position target = new Position(new za.ac.jaldelio.astro.RightAscension(ra.getHours().intValue(), ra.getMinutes().intValue(), ra.getSeconds().doubleValue()), 
                                    new za.ac.jaldelio.astro.Declination(ds, dec.getDegrees().intValue(), dec.getArcminutes().intValue(), dec.getArcseconds().doubleValue()), jd);
        JLabel dmin = new JLabel();    // minimum distance from moon during night
        // Only the span from evening to morning twilight is sampled, so Moon positions outside it
        // do not count.
        double dmindeg = minimumLunarElongation(target, data.getTwiSet(), data.getTwiRise());
        // With zero fraction digits the distance is rounded to whole degrees; for example, 23.6
        // shows as 24°.
        DecimalFormat degDF = new DecimalFormat();
        degDF.setMinimumFractionDigits(0);
        degDF.setMaximumFractionDigits(0);
        dmin.setText("Minimum target distance from Moon: " + degDF.format(dmindeg) + "\u00B0");
        dmin.setFont(new Font("sansserif",Font.PLAIN,14));
        gBC.gridx = 0;
        gBC.gridy = 3;
        // The distance label spans both columns, and gridwidth is reset afterwards so the image
        // and the percentage take separate columns again.
        gBC.gridwidth = 2;
        add(dmin, gBC);
        gBC.gridwidth = 1;

        // m180 is the image kept if none of the branches below matches.
        String LIP = "za/ac/jaldelio/pipt/images/m180.gif";
        float LIPhase = (float) data.getMoonPhase();   
        // A float remainder keeps the sign of the phase, so negative results are raised by 360 to
        // fall in [0, 360).
        LIPhase = LIPhase % 360;

        if (LIPhase < 0) {
            LIPhase = LIPhase + 360;
        }
        
        // The branches are tested in order and the first match wins, so a boundary shared by two
        // ranges goes to the earlier one: 155 selects m150 and 205 selects m180.
        if (LIPhase >= 0 && LIPhase < 35) {
            LIP= "za/ac/jaldelio/pipt/viscalc/images/m000.gif";
        } else if (LIPhase >=25 && LIPhase <35) {
                LIP= "m030.gif";
        } else if (LIPhase >= 35 && LIPhase < 45) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m040.gif";
        } else if (LIPhase >= 45 && LIPhase < 55) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m050.gif";
        } else if (LIPhase >= 55 && LIPhase < 65) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m060.gif";
        } else if (LIPhase >= 65 && LIPhase < 75) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m070.gif";
        } else if (LIPhase >= 75 && LIPhase < 85) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m080.gif";
        } else if (LIPhase >= 85 && LIPhase < 95) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m090.gif";
        } else if (LIPhase >= 95 && LIPhase < 105) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m100.gif";
        } else if (LIPhase >= 105 && LIPhase < 115) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m110.gif";
        } else if (LIPhase >= 115 && LIPhase < 125) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m120.gif";
        } else if (LIPhase >= 125 && LIPhase < 135) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m130.gif";
        } else if (LIPhase >= 135 && LIPhase < 145) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m140.gif";
        } else if (LIPhase >= 145 && LIPhase <= 155) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m150.gif";
        } else if (LIPhase >= 155 && LIPhase <= 205) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m180.gif";
        } else if (LIPhase >= 205 && LIPhase <= 215) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m210.gif";
        } else if (LIPhase >= 215 && LIPhase <= 225) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m220.gif";
        } else if (LIPhase >= 225 && LIPhase <= 235) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m230.gif";
        } else if (LIPhase >= 235 && LIPhase <= 245) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m240.gif";
        } else if (LIPhase >= 245 && LIPhase <= 255) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m250.gif";
        } else if (LIPhase >= 255 && LIPhase <= 265) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m260.gif";
        } else if (LIPhase >= 265 && LIPhase <= 275) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m270.gif";
        } else if (LIPhase >= 275 && LIPhase <= 285) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m280.gif";
        } else if (LIPhase >= 285 && LIPhase <= 295) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m290.gif";
        } else if (LIPhase >= 295 && LIPhase <= 305) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m300.gif";
        } else if (LIPhase >= 305 && LIPhase <= 315) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m310.gif";
        } else if (LIPhase >= 315 && LIPhase <= 325) {
                LIP= "za/ac/jaldelio/pipt/viscalc/images/m320.gif";
        } else if (LIPhase >= 325 && LIPhase <= 335) {
               LIP= "za/ac/jaldelio/pipt/viscalc/images/m330.gif";
        } else if (LIPhase >= 335 && LIPhase <= 360) {
              LIP= "za/ac/jaldelio/pipt/viscalc/images/m000.gif";
        }
      
        double LIPHS =  data.getMoonIlluminatedFraction();

        JLabel LipL = new JLabel();    // Lunar image 
        // The path is looked up as a class loader resource on the classpath, not as a file.
        LipL.setIcon(new ImageIcon(getClass().getClassLoader().getResource(LIP)));
        gBC.gridx = 0;
        gBC.gridy = 4;
        // From this row on, the wider insets also apply to the percentage label.
        gBC.insets = new Insets(4,4,4,4);
        add(LipL, gBC);
        
        JLabel LipHSL = new JLabel();    // Lunar illumination percentage
        // The fraction is shown as a whole percent; for example, 0.456 gives 46%.
        LipHSL.setText(Math.round(100*LIPHS) + "%");
        LipHSL.setFont(new Font("sansserif",Font.PLAIN,32));
        gBC.gridx = 1;
        gBC.gridy = 4;
        gBC.anchor = GridBagConstraints.CENTER;
        add(LipHSL, gBC);
    }        
        
    /**
     * Splits decimal hours into a whole hour and a rounded minute; for example, 18.5 gives 18 and
     * 30, shown as 18:30 UT.
     */
    public String getTime(double dtime) {
        int Xhr,Xmin;
        Xhr = (int)dtime;
        // Adding 0.5 before truncating rounds to the nearest minute.
        Xmin = (int)(((float)dtime - Xhr)*60.0F + 0.5F);
        // A minute that rounds up to 60 carries into the hour: 18.995 becomes 19:00, and 23.999
        // becomes hour 24, which the int overload shows as 00.
        if (Xmin == 60)
        {
            Xhr++;
            Xmin = 0;
        }
        return getTime(Xhr, Xmin);
    }
        
    /**
     * Hour and minute are read in the UT zone, so the label shows UT whatever the default time
     * zone is.
     */
    public String getTime(Date d) {
        
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        calendar.setTime(d);
        return getTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }
    
    /**
     * Pads hour and minute to two digits each; for example, 7 and 5 give "07:05 UT".
     */
    public String getTime(int hr, int min) {
        String sTime = "";
        // Hour 24, which comes from a carried minute, wraps to 0.
        if (hr == 24){hr=0;}
        if(min<10) {
          if(hr< 10){ sTime = "0"+Integer.toString(hr) + ":" +"0"
          +Integer.toString(min) + " UT";}
          else {sTime = Integer.toString(hr) + ":" +"0"
+Integer.toString(min) + " UT";}
        } else {
          if(hr< 10){ sTime = "0"+Integer.toString(hr)+ ":"+ Integer.toString(min) + " UT";}
           else {sTime = Integer.toString(hr) + ":"+  Integer.toString(min) + " UT";}
        }
       return sTime;
    }
            
/**
 * Get the minimum distance between the target position and the Moon during the night.
 *
 * @param target target position
 * @param twiSet time of the evening twilight
 * @param twiRise time of the morning twilight
 * @return the minimum distance
 */
    
    private double minimumLunarElongation(Position target, Date twiSet, Date twiRise) {
        
        // With the step below, the first of the 100 samples falls at evening twilight and the last
        // at morning twilight.
        int numberOfElongations = 100;
        double min = Double.MAX_VALUE;
        
        double twiSetJulianDay = JulianDay.toJulianDay(twiSet);
        double twiRiseJulianDay = JulianDay.toJulianDay(twiRise);
        double jd = twiSetJulianDay;
        
        // Dividing by 99 rather than 100 places the last of the 100 samples exactly on twiRise.
        double increment = (twiRiseJulianDay - twiSetJulianDay)/(double)(numberOfElongations -1);
        
        Moon moon = Moon.getInstance();
        
        for (int i = 0; i < numberOfElongations; i++) {
            // Only the sampled instants are checked, so the result can be larger than the true
            // minimum between samples.
            double d = moon.position(jd).angularDistanceTo(target);
            if (d < min) {
                min = d;
            }
            jd = jd + increment;
        }
        
        return min;
    }
    
}
