package test.za.ac.salt.pipt.common.catalog;

import java.net.BindException;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.sesame.SesameStandIn;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.SesameTargetNameResolver;

/**
 * Target names resolved through the name resolver (the stand-in of the Sesame service on this
 * machine, where the resolver's setting pipt.sesame.url points).
 */
public class NameResolverJobTest {

    private static HttpServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        System.setProperty("pipt.sesame.url", "http://127.0.0.1:" + SesameStandIn.DEFAULT_PORT + "/cgi-bin/nph-sesame/-ox/~SNV");
        try {
            server = SesameStandIn.start(SesameStandIn.DEFAULT_PORT);
        } catch (BindException e) {
            // the stand-in is running already
        }
    }

    @AfterClass
    public static void stopStandIn() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void testKnownName() throws Exception {
        CatalogTargetInfo info = SesameTargetNameResolver.getInstance().resolveName("Sirius");
        Assert.assertNotNull(info);
        Assert.assertEquals("alf CMa", info.getObjectName());
        Assert.assertEquals(101.28715533, info.getRightAscension(), 1e-8);
        Assert.assertEquals(-16.71611586, info.getDeclination(), 1e-8);
        // proper motions are converted from milliarcseconds to arcseconds per year
        Assert.assertEquals(-0.54601, info.getPmRightAscension(), 1e-8);
        Assert.assertTrue(info.getAliases().contains("HD 48915"));
    }

    @Test
    public void testUnknownNameIsNotFound() throws Exception {
        // An unknown name yields null rather than an exception.
        Assert.assertNull(SesameTargetNameResolver.getInstance().resolveName("No Such Object 4711"));
    }
}
