/*
 * Builds a night-sky spectrum as the sum of three parts added to one grid: airglow, zodiacal light
 * and moonlight. allocateGrid reads the solar, lunar and telescope properties given to the
 * constructor. It converts zenith distances to airmasses and then adds each part in turn. Each
 * part is a product of spectra, grids and constant factors.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.TelescopeProperties;

public class SkySpectrum extends GenericSpectrum {
    /**
     * These three fields are set only by the constructor and are read by allocateGrid.
     */
    SolarProperties solarProperties;
    LunarProperties lunarProperties;
    TelescopeProperties telescopeProperties;

    public SkySpectrum(TelescopeProperties telescopeProperties,
            SolarProperties solarProperties, LunarProperties lunarProperties) {
        this.telescopeProperties = telescopeProperties;
        this.solarProperties = solarProperties;
        this.lunarProperties = lunarProperties;
    }

    // implementation of GenericSpectrum

    /**
     * Allocates the grid for the spectrum.
     */
    public void allocateGrid() {
        // A fresh grid is created here, and each contribution below is added to it.
        grid = new SpectrumGrid();

        // Variables
        double t = solarProperties.getObservationYear(); // [year.month]
        double Z = telescopeProperties.getTargetZenithDistance(); // [degree]
        // The solar elongation is in radians from here on, but the ecliptic latitude b stays in
        // degrees and is compared against 45 as it is.
        double l = Math.toRadians(solarProperties.getSolarElongation()); // [radian]
        double b = solarProperties.getEclipticLatitude();
        double Zm = lunarProperties.getMoonZenithDistance(); // [degree]
        double beta = lunarProperties.getLunarPhase(); // [degree]
        double rho = lunarProperties.getLunarElongation(); // [degree]

        Z = Math.toRadians(Z);
        Zm = Math.toRadians(Zm);

        // Air mass
        double X = 1.0 / Math.sqrt(1.0 - 0.96*Math.pow(Math.sin(Z), 2));
        // The same airmass formula is used for target and moon. For example, a zenith distance of
        // 30° gives sin² = 0.25 and 1 / sqrt(1 − 0.24) ≈ 1.147, and the zenith itself gives 1.
        double Xm = 1.0 / Math.sqrt(1.0 - 0.96*Math.pow(Math.sin(Zm), 2));

        // Airglow spectrum
        {
            AirGlowSpectrum ags = new AirGlowSpectrum();

            // The airglow extinction is given the airmass minus one, so a target at the zenith
            // passes 0.
            Atmosphere.AirmassExtinction a =
                new Atmosphere.AirmassExtinction(X - 1.0);
            ConstantSpectrum xContribution = new ConstantSpectrum(X);

            double Cs = 0.37; // solar cycle amplitude [relative units]
            double Ps = 9.67; // period of the cycle in years
            double t0 = 2014.3; // time of maximum
            double f = (t - t0) / Ps;
            f *= 2.0 * Math.PI;

            // This is the solar-cycle factor g = (1 + 0.37 cos f) / 1.37. At t = 2014.3, g is 1.
            // Half a period later, near 2019.1, g is 0.63 / 1.37 ≈ 0.46.
            double g = (1.0 + Cs * Math.cos(f)) / (1.0 + Cs);
            ConstantSpectrum solarCycle = new ConstantSpectrum(g);

            grid.add(new ProductSpectrum(ags, a, xContribution, solarCycle));
        }

        // Zodiacal Light spectrum
        {
            double Cz0 = 56.5; // [relative units]
            double Cz1 = 92.0; // [relative units]
            double Cz2 = 0.0;

            // The sunward term applies only when the elongation is below 100° and the latitude, in
            // degrees, is below 45.
            if ((l < Math.toRadians(100)) && (Math.abs(b) < 45)) {
                Cz2 = 219.2; // [relative units]
            }

            double asb = Math.abs(Math.sin(Math.toRadians(b)));
            double s45 = Math.sin(Math.toRadians(45.0));
            double h;

            // Zodiacal light contributions

            // Roughly-isotropic background zodiacal light spectrum
            h = Cz0;

            // Sunward enhancement about the ecliptic plane
            h += (Cz1 * (1.0 - asb));

            // The factor (100° − l) / 40° falls linearly to 0 at 100°. For example, l = 60° and b
            // = 0 give h = 56.5 + 92 + 219.2 = 367.7.
            h += (Cz2 * ((Math.toRadians(100) - l) / Math.toRadians(40)) *
                ((s45 - asb) / s45) * (1.0 - asb));

            SolarSpectrum zls = new SolarSpectrum();
            // The solar spectrum is normalised to 1 at 5500 Å. The final constant then sets the
            // zodiacal level to 2.92e-20·h.
            ScaledSpectrum scaledZLS = new ScaledSpectrum(zls, 5500, 1.0);
            // Zodiacal extinction uses sec Z, not the airmass X computed above.
            Atmosphere.AirmassExtinction zlsExtinction =
                new Atmosphere.AirmassExtinction(1.0 / Math.cos(Z));
            ConstantSpectrum zlsFinalScaling =
                new ConstantSpectrum(2.92e-20 * h);
            ProductSpectrum contribution = new ProductSpectrum(
                    scaledZLS, zlsExtinction, zlsFinalScaling);
            grid.add(contribution);
            contribution.free();
        }

        // Moonlight spectrum
        Spectrum mls;
        // When the moon is at or below the horizon, the moonlight term is a constant zero.
        if (Zm >= Math.PI/2.0) {
            mls = new ConstantSpectrum(0.0);
        } else {
            // air scattering contribution fr
            SpectrumGrid atmosphere = new Atmosphere().getGrid();
            atmosphere.scale(5500.0, 1.0);
            {
                SpectrumGrid fr = new SpectrumGrid();
                for (int i = 0; i < fr.n(); i++) {
                    double x = fr.x(i);
                    double y = x / 5500.0;
                    fr.setValue(i, y);
                }
                // fr now holds (λ/5500)^-4; for example, 11000 Å gives 1/16.
                fr.power(-4.0);
                fr.div(atmosphere);
                double cosRho = Math.cos(Math.toRadians(rho));
                // fr is scaled by (1.06 + cos²ρ) and then by 10^5.36, with ρ in degrees.
                fr.scale(1.06 + (cosRho * cosRho));
                fr.scale(Math.pow(10.0, 5.36));

                // air scattering contribution fm
                SpectrumGrid fm = new SpectrumGrid();
                for (int i = 0; i < fm.n(); i++) {
                    double x = fm.x(i);
                    double y = x / 5500.0;
                    fm.setValue(i, y);
                }
                fm.power(-0.5);
                fm.div(atmosphere);
                // fm holds (λ/5500)^-0.5 divided by the atmosphere grid, times 10^(6.15 − ρ/40).
                // For example, ρ = 40 gives 10^5.15.
                fm.scale(Math.pow(10.0, 6.15 - (rho / 40.0)));

                SpectrumGrid frho = new SpectrumGrid();
                frho.add(fr);
                frho.add(fm);

                SpectrumGrid B = new SpectrumGrid(1.0);
                // Starting from a constant 1 grid and scaling by frho makes B equal fr + fm.
                B.scale(frho);

                // At phase 0, Vm = −12.73 and Istar = 10^(−0.4·3.64) ≈ 0.035. At 90°, Vm ≈ −10.13.
                double Vm =
                    -12.73 + 0.026 * Math.abs(beta) + 4.0e-9 * Math.pow(beta, 4);
                double Istar = Math.pow(10.0, -0.4 * (Vm + 16.37));
                Atmosphere.AirmassExtinction moonExtinction =
                    new Atmosphere.AirmassExtinction(Xm);
                ConstantSpectrum IstarSpectrum = new ConstantSpectrum(Istar);
                ProductSpectrum contribution = new ProductSpectrum(
                        moonExtinction, IstarSpectrum);
                B.scale(contribution);
                contribution.free();
                final Atmosphere.AirmassExtinction otherExtinction =
                    new Atmosphere.AirmassExtinction(X);
                // This spectrum is 1 minus the extinction at airmass X; isGridBased and free are
                // passed on to that extinction.
                Spectrum otherSpectrum = new Spectrum() {
                    public double valueAt(double x) {
                        return 1.0 - otherExtinction.valueAt(x);
                    }

                    public String name() {
                        return "Other Spectrum";
                    }

                    public String information() {
                        return NO_INFORMATION_PROVIDED;
                    }

                    public boolean isGridBased() {
                        return otherExtinction.isGridBased();
                    }

                    public void free() {
                        otherExtinction.free();
                    }
                };

                B.scale(otherSpectrum);
                SpectrumGrid albedo = new SpectrumGrid();
                for (int i = 0; i < albedo.n(); i++) {
                    double x = albedo.x(i);
                    // The albedo is linear in wavelength: 1 at 5500 Å and 1.21 at 6500 Å.
                    double y = 1.0 + (0.00021 * (x - 5500.0));
                    albedo.setValue(i, y);
                }

                SolarSpectrum ss = new SolarSpectrum();
                // The solar spectrum is scaled to 1.12e-19 at 5500 Å before the albedo is applied.
                ScaledSpectrum scaledSolarSpectrum =
                    new ScaledSpectrum(ss, 5500.0, 1.12e-19);

                SpectrumGrid ssGrid = new SpectrumGrid(scaledSolarSpectrum);
                ssGrid.scale(albedo);

                SpectrumGrid mlsGrid = new SpectrumGrid(1.0);
                mlsGrid.scale(B);
                // The moonlight grid is B times the albedo-weighted scaled solar spectrum.
                mlsGrid.scale(ssGrid);

                // This wrapper lets the precomputed moonlight grid be used as a Spectrum, because
                // allocateGrid only hands over mlsGrid.
                mls = new GenericSpectrum() {
                    protected void allocateGrid() {
                        grid = mlsGrid;
                    }

                    public String information() {
                        return NO_INFORMATION_PROVIDED;
                    }
                };
            }
        }

        // Both branches reach this point, so the moonlight term, possibly zero, is always the last
        // one added.
        grid.add(mls);

    }

    // properties

    public SolarProperties getSolarProperties() {
        return solarProperties;
    }

    public LunarProperties getLunarProperties() {
        return lunarProperties;
    }

    public TelescopeProperties getTelescopeProperties() {
        return telescopeProperties;
    }

    // implementation of Spectrum

    /**
     * Returns additional information about the spectrum. In case no additional
     * information can be provided, {@link Spectrum#NO_INFORMATION_PROVIDED}
     * shall be returned.
     *
     * @return the information about the spectrum
     */
    public String information() {
        // A fixed reference string is returned instead of NO_INFORMATION_PROVIDED.
        return "SALT Document SALT-3172AS0005";
    }
}
