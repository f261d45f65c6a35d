/*
 * Checks, for each parameter row, that TrackingModelImpl gives the expected east and west track
 * hour-angle limits for a declination. JUnit's Parameterized runner builds one instance per row
 * through the constructor. testHourAngles then turns the expected values into hour angles by
 * subtracting the right ascension. Expected and calculated values both pass through normalize
 * before comparison, so limits written as 24-hour-wrapped values still match. A null in a row
 * means that limit is not expected.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 * Test class for testing the correct calculation of hour angles of east and west track of a given target.
 */
@RunWith(Parameterized.class)
public class TrackingModelImplHourAnglesTest {

    private Double eastTrackStart;

    private Double eastTrackEnd;

    private Double westTrackStart;

    private Double westTrackEnd;

    private Double ra;

    private Double declination;

    /**
     * Every row uses ra 0.0, so the expected hour angles equal the tabulated numbers. The first
     * row, at declination -70, leaves the east end and the west start null to describe a single
     * track.
     */
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        double CF = 0.00027853830815277776;
        return Arrays.asList(new Object[][]{
              //ra, Dec, eastTrackStart, eastTrackEnd, westTrackStart, westTrackEnd
                {0.0, -70.0, -2.7331508101, null, null, 2.7411852150329055},
                {0.0, -50.0, -3.6663016089, -2.2623505902968515, 2.3002737961, 3.6735855988280095},
                {0.0, -33.5, -3.4997262039, -2.441888111333399, 2.4668491899, 3.524687291688268},
                {0.0, -33.25, -3.4997262039, -2.4398571857588007, 2.4668491899, 3.5183620680182828},
                {0.0, -33.33, -3.4997262039, -2.4405070819426675, 2.4668491899, 3.5203861395926825},
                {0.0, -41.25, -3.6328770139, -2.4615410288365656, 2.4690395254, 3.640970563309962},
                {0.0, -41.0, -3.6, -2.4624559733453033, 2.5002737961, 3.6400556188012247},
                {0.0, -41.123, -3.6161754908, -2.4620058206469966, 2.4849065349, 3.640505771499531},
        });
    }

    public TrackingModelImplHourAnglesTest(Double ra, Double declination, Double eastTrackStart, Double eastTrackEnd, Double westTrackStart, Double westTrackEnd) {
        this.ra = ra;
        this.declination = declination;

        this.eastTrackStart = eastTrackStart;
        this.eastTrackEnd = eastTrackEnd;

        this.westTrackStart = westTrackStart;
        this.westTrackEnd = westTrackEnd;
    }

    @Test
    public void testHourAngles() {
        Double  eastTrackStartHA, eastTrackEndHA, westTrackStartHA, westTrackEndHA;
        Double  calculatedEastTrackStartHA, calculatedEastTrackEndHA, calculatedWestTrackStartHA, calculatedWestTrackEndHA;

        eastTrackStartHA = eastTrackStart - ra;
        // When no east end is given, the east track is expected to end where the west track ends;
        // for the -70 row that is 2.7411852150329055.
        eastTrackEndHA = eastTrackEnd != null ? eastTrackEnd - ra : westTrackEnd - ra;
        westTrackStartHA = westTrackStart != null ? westTrackStart - ra : null;
        // The west end is expected only when an east end exists, so a row with a null east end
        // expects no west track at all.
        westTrackEndHA = eastTrackEnd != null ? westTrackEnd - ra : null;

        TrackHA calculatedEastTrackHA = new TrackingModelImpl().eastTrack(declination);
        TrackHA calculatedWestTrackHA = new TrackingModelImpl().westTrack(declination);

        calculatedEastTrackStartHA = calculatedEastTrackHA.getStartHA();
        calculatedEastTrackEndHA = calculatedEastTrackHA.getEndHA();
        // westTrack may return null, in which case both calculated west limits stay null; the east
        // track is assumed to be non-null.
        calculatedWestTrackStartHA = calculatedWestTrackHA != null ? calculatedWestTrackHA.getStartHA() : null;
        calculatedWestTrackEndHA = calculatedWestTrackHA != null ? calculatedWestTrackHA.getEndHA() : null;

        // normalise the hour angles so that expected and calculated values can be compared
        eastTrackStartHA = normalize(eastTrackStartHA);
        eastTrackEndHA = normalize(eastTrackEndHA);
        westTrackStartHA = normalize(westTrackStartHA);
        westTrackEndHA = normalize(westTrackEndHA);
        calculatedEastTrackStartHA = normalize(calculatedEastTrackStartHA);
        calculatedEastTrackEndHA = normalize(calculatedEastTrackEndHA);
        calculatedWestTrackStartHA = normalize(calculatedWestTrackStartHA);
        calculatedWestTrackEndHA = normalize(calculatedWestTrackEndHA);

        // assert the east track HA
        double accuracy = 1e-4;
        // The tolerance is relative: for an expected -2.7331508101 it is about 0.00027 hours. An
        // expected value of exactly zero would demand an exact match.
        Assert.assertEquals(eastTrackStartHA, calculatedEastTrackStartHA, accuracy*Math.abs(eastTrackStartHA));
        Assert.assertEquals(eastTrackEndHA, calculatedEastTrackEndHA, accuracy*Math.abs(eastTrackEndHA));

        // assert west track if one is generated

        if (calculatedWestTrackStartHA == null || calculatedWestTrackEndHA == null || westTrackStartHA == null || westTrackEndHA == null){
            Assert.assertNull(calculatedWestTrackHA);
        }
        else {
            Assert.assertEquals(westTrackStartHA, calculatedWestTrackStartHA, accuracy*Math.abs(westTrackStartHA));
            Assert.assertEquals(westTrackEndHA, calculatedWestTrackEndHA, accuracy*Math.abs(westTrackEndHA));
        }

    }

    /**
     * Maps an hour angle of 15 or more into the negative range by subtracting 24, so 23.5 becomes
     * -0.5, while 14.9 and all negative values are unchanged; null passes through.
     */
    private Double normalize(Double ha) {
        if (ha==null)
            return null;
        else
            return ha < 15 ? ha : ha-24;
    }


}
