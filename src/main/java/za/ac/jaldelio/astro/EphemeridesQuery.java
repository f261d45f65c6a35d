package za.ac.jaldelio.astro;

import java.util.Date;
import java.util.List;

import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.pipt.common.Interval;

/**
 * An interface for queries that return a list of (sky position) ephemeris points for a target over
 * a specified time range. The time range specified includes the start time but excludes the end
 * time.
 *
 */
public interface EphemeridesQuery {
    /**
     * Return a list of target positions (ephemeris points) of a Solar System target for the
     * specified time range. The ephemeris list lies between the specified start and end time, where
     * the latter is exclusive. If neither start nor end times are supplied, the returned list may
     * be anything between an empty list and a list as long as the resource permits.
     *
     * @param interval a pair (start, end) of date objects with start <= end, which may be open
     *            intervals indicating that there is no limit for the respective boundary of the
     *            resulting ephemeris list. If this interval is not null, the return list is
     *            guaranteed to be contained in the interval but may be a shorter list.
     * @param siteCode the (presently) three character code of the site for which to get the
     *            ephemerides
     * @param stepSize the step size to be used for positions, if the implementation supports it.
     *            If this value is less than or equal to zero, the default is defined by the
     *            implementation.
     * @return a list of Ephemeris points
     * @throws Exception if any of the parameters do not fit (start <= end, siteCode not
     *             meaningful) or if there is a general problem on the lower levels
     */
    public List<Ephemeris> ephemerides(Interval<Date> interval, String siteCode, long stepSize) throws Exception;
}
