/*
 * Hands out a catalog target name resolver per proposal, caching it in a static map keyed by the
 * proposal. On the first request for a proposal, the resolver comes from
 * SesameTargetNameResolver.getInstance, and the proposal's locally stored catalog data, if any, is
 * loaded into it. A load error is shown to the user and the resolver is cached anyway, so later
 * calls return it without retrying the load.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetNameResolver;
import za.ac.jaldelio.pipt.common.catalog.SesameTargetNameResolver;

public class TargetNameResolverFactory {
    /**
     * Keyed by the proposal's equals and hashCode; no member removes entries.
     */
    private static Map<Proposal,CatalogTargetNameResolver> nameResolvers = new HashMap<Proposal, CatalogTargetNameResolver>();

    public static CatalogTargetNameResolver getInstance(Proposal proposal) {
        if (!nameResolvers.containsKey(proposal)) {
            CatalogTargetNameResolver nameResolver = SesameTargetNameResolver.getInstance();

            // A null stream means there is no local catalog data, and the resolver is cached
            // without loading anything.
            InputStream input = LocalDataStorage.getInstance().catalogTargetData(proposal);
            if (input != null) {
                try {
                    nameResolver.loadCatalogData(input);
                }
                catch (Exception e) {
                    ThrowableHandler.display(e);
                }
            }
            nameResolvers.put(proposal, nameResolver);
        }
        return nameResolvers.get(proposal);
    }

    /**
     * Returns the resolver without loading any proposal's catalog data and without caching it.
     */
    public static CatalogTargetNameResolver getInstance() {
        return SesameTargetNameResolver.getInstance();
    }
}
