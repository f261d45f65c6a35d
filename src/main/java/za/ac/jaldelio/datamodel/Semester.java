/*
 * Represents an observing semester as a year and a semester number, and maps dates and proposal
 * codes onto semesters. Semester 1 runs from 1 May to 1 November and semester 2 from 1 November to
 * the next 1 May, each boundary at 12:00 UT, as getSemesterStart, getSemesterEnd and
 * semester(Date) agree. The getObservationSemester methods instead pick the semester that follows
 * a submission. Instances compare on year, then semester, and build their identifier string once
 * in the constructor.
 */
package za.ac.jaldelio.datamodel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.pipt.common.AstronomicalData;

public class Semester implements HasInternalIdentifier, Comparable<Semester> {
    private Long year;
    private Long semester;

    private final String _id;

    /**
     * Matches codes that start with a four-digit year, a one-digit semester and a hyphen, such as
     * 2020-1-007. Only the first two groups are read.
     */
    private static final Pattern SUBMITTED_CODE_PATTERN = Pattern.compile("^(\\d{4})-(\\d)-.*");

    public static Semester getObservationSemester(Date submissionDate) {
        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT);
        calendar.setTime(submissionDate);

        long submissionYear = calendar.get(Calendar.YEAR);
        long submissionMonth = calendar.get(Calendar.MONTH);

        long year;
        long semester;

        // Calendar months are zero-based. January to April give semester 1 of the same year, May
        // to October give semester 2, and November and December give semester 1 of the next year,
        // so 15 November 2020 gives 2021-1.
        if (submissionMonth < 4) {
            year = submissionYear;
            semester = 1;
        } else if (submissionMonth >= 4 && submissionMonth < 10) {
            year = submissionYear;
            semester = 2;
        } else {
            year = submissionYear + 1;
            semester = 1;
        }

        return new Semester(year, semester);
    }

    public static Semester getObservationSemester(String code) {
        Matcher matcher = code != null ? SUBMITTED_CODE_PATTERN.matcher(code) : null;

        // If the proposal was assigned a submission number, then
        // use that to determine the semester in which the proposal
        // was submitted. Otherwise use the current date.
        if (matcher != null && matcher.matches()) {
            long year = Long.parseLong(matcher.group(1));
            long semester = Long.parseLong(matcher.group(2));
            // For example, code 2011-3-004 yields 2011 semester 2 and 2011-2-004 yields 2011
            // semester 1; codes from other years keep the digit as written.
            if(year == 2011) { // the 2011 semester numbers are shifted
                if(semester == 2) semester = 1;
                else if(semester == 3) semester = 2;
            }
            return new Semester(year, semester);
        } else
            return getObservationSemester(new Date());
    }

    /**
     * Get the observation semester to which the supplied proposal belongs. If the proposal has a year and semester,
     * these are used. Otherwise, if the proposal has a submission code (such as 2020-1-007 for 2020 semester 1) or is
     * a Phase 2 proposal, the semester is derived from the code. Failing that, the current date is used.
     *
     * @param proposal the proposal
     * @return the observation semester
     */
    public static Semester getObservationSemester(Proposal proposal) {
        String code = proposal.getCode();
        Matcher matcher = code != null ? SUBMITTED_CODE_PATTERN.matcher(code) : null;

        // An explicit year and semester take precedence over the code. A phase 2 proposal whose
        // code does not match goes to the code method, which then falls back to the current date.
        if(proposal._getYear() != null && proposal._getSemester() != null) {
            return new Semester(proposal._getYear(), proposal._getSemester());
        }
        if ((matcher != null && matcher.matches()) || (proposal.getPhase() != null && proposal.getPhase() == 2)) {
            return getObservationSemester(code);
        }
        return getObservationSemester(new Date());
    }

    public static Semester currentSemester(Date date) {
        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT);
        calendar.setTime(date);

        long year = calendar.get(Calendar.YEAR);
        long month = calendar.get(Calendar.MONTH);

        long semester;

        // No 12-hour shift is applied here, so the switch happens at midnight UT on 1 May and 1
        // November. January to April belong to semester 2 of the previous year.
        if (month < 4) {
            year -= 1;
            semester = 2;
        } else if (month >= 4 && month < 10) {
            semester = 1;
        } else {
            semester = 2;
        }

        return new Semester(year, semester);
    }

    public Semester(Long year, Long semester) {
        this.year = year;
        this.semester = semester;

        this._id = "za.ac.jaldelio.datamodel.Semester " + this.year + '-' + this.semester;
    }

    public Long getYear() {
        return year;
    }

    public Long getSemester() {
        return semester;
    }

    @Override
    public String _id() {
        return _id;
    }

    public Date getSemesterStart() {
        if(year == null || semester == null) return null;

        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT); //this needs to be UTC, can't use local time.
        // Month 4 is May and month 10 is November, so 2020 semester 1 starts on 1 May 2020 at
        // 12:00:00.000 UT, and 2020 semester 2 starts on 1 November 2020 at noon.
        calendar.set((int) (long)year, semester == 1 ? 4 : 10, 1, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public Date getSemesterEnd() {
        if(year == null || semester == null) return null;

        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT); //this needs to be UTC, can't use local time.
        // Semester 2 ends in the following year: 2020 semester 2 ends on 1 May 2021 at 12:00 UT,
        // while 2020 semester 1 ends on 1 November 2020 at 12:00 UT.
        calendar.set((int) (year.longValue() + (semester == 1 ? 0 : 1)), semester == 1 ? 10 : 4, 1, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static Semester semester(Date date) {
        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT); //this needs to be UTC, can't use local time.
        calendar.setTime(date);
        // Shifting back 12 hours puts the boundary at noon UT. For example, 1 May 2020 at 11:00 UT
        // becomes 30 April at 23:00 and gives 2019 semester 2, while 13:00 becomes 1 May at 01:00
        // and gives 2020 semester 1.
        calendar.add(Calendar.HOUR, -12);
        long year = calendar.get(Calendar.YEAR);
        long month = calendar.get(Calendar.MONTH);

        if (month < 4) {
            return new Semester(year - 1, 2L);
        } else if (month < 10) {
            return new Semester(year, 1L);
        } else {
            return new Semester(year, 2L);
        }
    }

    public static Semester currentSemester() {
        return semester(new Date());
    }

    public Semester previousSemester() {
        // Unboxing a null year or semester here throws NullPointerException, as it also does in
        // nextSemester and compareTo.
        long year = getYear();
        long semester = getSemester();

        long previousYear = semester == 1 ? year - 1 : year;
        long previousSemester = semester == 1 ? 2 : 1;

        return new Semester(previousYear, previousSemester);
    }

    public Semester nextSemester() {
        long year = getYear();
        long semester = getSemester();

        long nextYear = semester == 1 ? year : year + 1;
        long nextSemester = semester == 1 ? 2 : 1;

        return new Semester(nextYear, nextSemester);
    }

    @Override
    public int hashCode() {
        if (year == null || semester == null)
            return 1;

        // 2020 semester 2 hashes to 20202. A null year or semester hashes to 1, and equals never
        // treats such an instance as equal to a different object.
        return (int) (10 * year + semester);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Semester))
            return false;

        return ((Semester) o).getYear() != null && ((Semester) o).getSemester() != null && ((Semester) o).getYear()
                .equals(getYear()) &&
                ((Semester) o).getSemester().equals(getSemester());
    }

    @Override
    public String toString() {
        return "Semester " + year + '/' + semester;
    }

    @Override
    public int compareTo(Semester other) {
        if (getYear() < other.getYear())
            return -1;
        if (getYear() > other.getYear())
            return 1;

        return getSemester().compareTo(other.getSemester());
    }
}
