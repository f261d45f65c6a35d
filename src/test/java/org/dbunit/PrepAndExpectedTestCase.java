package org.dbunit;

import org.dbunit.dataset.IDataSet;

/**
 * Test case based on a preparation data set and an expected data set, including methods related to verification.
 */
public interface PrepAndExpectedTestCase
{

    /**
     * Configures the verification test for assertEqualsByQuery() calls. Subclasses should implement the
     * configuration and setup here. This will split concerns between assumptions / data prep
     * and the actual test stuff.
     *
     * @param pTestData
     *         defines how the test data set should be truncated
     * @param pExprectedData
     *         defines how the expected data set should be truncated
     * @param pMaskData
     *         what should be blanked out (for current date, timestamp)?
     *
     * @throws Exception
     */
    public void configureTest( VerifyTableDefinition[] pTestData, String[] pExprectedData, String[] pMaskData )
            throws Exception;

    /**
     * Called prior to the test. At this point data prep is done but some sort of filtering is required before doing those
     * checks. In most cases nothing needs to be done but in some cases a SQL update may be required to pre process the
     * test or expected data before verification can take place. For example to properly blank out origination or
     * timestamp columns.
     *
     * @throws Exception
     */
    public void preTest() throws Exception;

    /**
     * Called prior to the test. At this point data prep is done but some sort of filtering is required before doing those
     * checks. In most cases nothing needs to be done but in some cases a SQL update may be required to pre process the
     * test or expected data before verification can take place. For example to properly blank out origination or
     * timestamp columns.
     * <p/>
     * Allows for additional data masking
     *
     * @param pTestData
     *         defines how the test data set should be truncated
     * @param pExpectedData
     *         defines how the expected data set should be truncated
     * @param pMaskData
     *         what should be blanked out (for current date, timestamp)?
     *
     * @throws Exception
     */
    public void preTest( VerifyTableDefinition[] pTestData, String[] pExpectedData, String[] pMaskData )
            throws Exception;

    /**
     * Called after to the test. This is where any post test verification might take place. For example we may need to log
     * the number of differences etc. In most cases nothing needs to be done.
     *
     * @throws Exception
     */
    public void postTest() throws Exception;

    /**
     * Called after to the test. This is where any post test verification might take place. For example we may need to log
     * the number of differences etc. In most cases nothing needs to be done.
     *
     * @param inTestStatus
     *         whether the test passed (true) or failed (false).
     *
     * @throws Exception
     */
    public void postTest( boolean inTestStatus ) throws Exception;

    /**
     * Allows for the test result data to be removed from the database. If the tearDown() method isn't doing a rollback
     * this is where the test data will be deleted.
     *
     * @throws Exception
     */
    public void cleanupData() throws Exception;

    /**
     * The Data Set used for the test.
     *
     * @return a viable Data Set
     */
    public IDataSet getPrepDataset();

    /**
     * The Expected Data Set.
     *
     * @return a viable Data Set
     */
    public IDataSet getExpectedDataset();
}
