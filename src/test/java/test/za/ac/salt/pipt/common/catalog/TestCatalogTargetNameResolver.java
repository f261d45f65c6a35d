/*
 * Test double for name resolution: resolveNameFromCatalog answers only the names "Test A" and
 * "Test B" with fixed CatalogTargetInfo values and returns null for any other name. The nested
 * info class stores its constructor arguments and hands them back from overridden getters,
 * stamping its query time when built. CatalogTargetInfoTest uses Test A as a fully populated
 * target and Test B as one without coordinates, proper motion, equinox or epoch.
 */
package test.za.ac.salt.pipt.common.catalog;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetNameResolver;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

public class TestCatalogTargetNameResolver extends CatalogTargetNameResolver {
    public final static String TEST_A = "Test A";
    public final static String TEST_B = "Test B";

    @Override
    public CatalogTargetInfo resolveNameFromCatalog(String name) throws Exception {
        // Names must match exactly and case-sensitively; a null name throws a NullPointerException
        // here.
        if (name.equals(TEST_A)) {
            // The user-supplied name gets a suffix so that it differs from the object name.
            return new TestCatalogTargetInfo(name + " (user supplied)", name,
                    177.31, -34.16, -2.7, 1.9, 2000.0,
                    new  Date(946684800000l), TargetType.UNKNOWN.value(),
                    new String[] {});
        } else if (name.equals(TEST_B)) {
            // Only the names and the type are set; every coordinate, proper-motion, equinox and
            // epoch value is null.
            return new TestCatalogTargetInfo(name + " (user supplied)", name,
                    null, null, null, null, null,
                    null, TargetType.AGN.value(),
                    new String[] {});
        }
        return null;
    }

    /**
     * Plain value holder whose getters return the stored fields as they are, nulls included.
     */
    private static class TestCatalogTargetInfo extends CatalogTargetInfo {
        private String userSuppliedName;
        private String objectName;
        private Double rightAscension;
        private Double declination;
        private Double pmRightAscension;
        private Double pmDeclination;
        private Double equinox;
        private Date epoch;
        private TargetType targetType;
        private Set<String> aliases;
        private Date queryTime;

        public TestCatalogTargetInfo(String userSuppliedName, String objectName,
                                     Double rightAscension, Double declination,
                                     Double pmRightAscension, Double pmDeclination,
                                     Double equinox, Date epoch, String targetType,
                                     String[] aliases) {
            this.userSuppliedName = userSuppliedName;
            this.objectName = objectName;
            this.rightAscension = rightAscension;
            this.declination = declination;
            this.pmRightAscension = pmRightAscension;
            this.pmDeclination = pmDeclination;
            this.equinox = equinox;
            this.epoch = epoch;
            this.targetType = TargetType.fromValue(targetType);
            // Aliases go into a fresh HashSet, so duplicates collapse and later changes to the
            // argument array don't reach it.
            this.aliases = new HashSet<String>();
            this.aliases.addAll(Arrays.asList(aliases));
            // The query time is the moment of construction, so two infos built at different times
            // differ; the round-trip tests compare the copy read from XML against this same
            // instance's value.
            queryTime = new Date();
        }

        @Override
        public String getUserSuppliedName() {
            return userSuppliedName;
        }

        @Override
        public String getObjectName() {
            return objectName;
        }

        @Override
        public Double getRightAscension() {
            return rightAscension;
        }

        @Override
        public Double getDeclination() {
            return declination;
        }

        @Override
        public Double getPmRightAscension() {
            return pmRightAscension;
        }

        @Override
        public Double getPmDeclination() {
            return pmDeclination;
        }

        @Override
        public Double getEquinox() {
            return equinox;
        }

        @Override
        public Date getEpoch() {
            return epoch;
        }

        @Override
        public TargetType getTargetType() {
            return targetType;
        }

        @Override
        public Set<String> getAliases() {
            return aliases;
        }

        @Override
        public Date getQueryTime() {
            return queryTime;
        }
    }
}
