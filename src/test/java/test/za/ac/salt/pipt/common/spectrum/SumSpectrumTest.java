package test.za.ac.salt.pipt.common.spectrum;

import org.dom4j.Element;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeListener;
import za.ac.jaldelio.pipt.common.spectrum.SumSpectrum;

/**************************************************************************************************
 * Tests the SumSpectrum class.
 *
 *
 */

public class SumSpectrumTest {

	@Test
	public void testSumSpectrum () {
		SumSpectrum sum1 = new SumSpectrum(new Spectrum1(), new Spectrum2());
		// At 5000 the sum is 5000 + 5000² = 25,005,000; the sum counts as grid based only if one
		// of its parts is.
		Assert.assertEquals(sum1.valueAt(5000), 2.5005e7, 1e-8);
		Assert.assertEquals(sum1.isGridBased(), false);
		SumSpectrum sum2 = new SumSpectrum(new Spectrum3(), new Spectrum4());
		// At 7654 the sum is 7654 + 7654² = 58,591,370, computed through the grids of both parts.
		Assert.assertEquals(sum2.valueAt(7654), 5.859137e7, 1e-8);
		Assert.assertEquals(sum2.isGridBased(), true);
		SumSpectrum sum3 = new SumSpectrum(new Spectrum1(), new Spectrum4());
		// At 8112 the sum is 8112 + 8112² = 65,812,656; one grid-based part is enough to make the
		// sum grid based.
		Assert.assertEquals(sum3.valueAt(8112), 6.5812656e7, 1e-8);
		Assert.assertEquals(sum3.isGridBased(), true);
	}

	/*
	 * A dummy spectrum, returning the wavelength as the dependent variable.
	 * This spectrum is not grid based.
	 */

	private class Spectrum1 implements RedshiftedSpectrum {

		public double valueAt (double wavelength) {
			return wavelength;
		}

		public void addSpectrumChangeListener (SpectrumChangeListener listener) {
		}

		public void removeSpectrumChangeListener (SpectrumChangeListener listener) {
		}

		public void writeState (Element state) {
		}

		public void restoreState (Element state) {
		}

		public String name () {
			return "Linear";
		}

		public String information () {
			return "none provided";
		}

		public boolean isGridBased () {
			return false;
		}

		public void free () {
		}

		public double getZ() {
			return 0;
		}

		public void setZ(double z) {
		}

	}

	/*
	 * A dummy spectrum, returning the square of the wavelength as the dependent
	 * variable. This spectrum is not grid based.
	 */
	
	private class Spectrum2 implements RedshiftedSpectrum {

		public double valueAt (double wavelength) {
			return wavelength * wavelength;
		}

		public void addSpectrumChangeListener (SpectrumChangeListener listener) {
		}

		public void removeSpectrumChangeListener (SpectrumChangeListener listener) {
		}

		public void writeState (Element state) {
		}

		public void restoreState (Element state) {
		}

		public String name () {
			return "Square";
		}

		public String information () {
			return "none provided";
		}

		public boolean isGridBased () {
			return false;
		}

		public void free () {
		}

		public double getZ() {
			return 0;
		}

		public void setZ(double z) {
		}

	}

	/*
	 * A dummy spectrum that is based on a grid, returning the wavelength as the
	 * dependent variable.
	 */
	
	private class Spectrum3 extends GenericSpectrum implements RedshiftedSpectrum {

		protected void allocateGrid () {
			// The grid samples Spectrum1, so its values match the linear spectrum at the grid
			// points.
			grid = new SpectrumGrid(new Spectrum1());
		}

		public String information () {
			return "none provided";
		}

		public double getZ() {
			return 0;
		}

		public void setZ(double z) {
		}
	}

	/*
	 * A dummy spectrum that is based on a grid, returning the square of the
	 * wavelength as the dependent variable.
	 */

	private class Spectrum4 extends GenericSpectrum implements RedshiftedSpectrum {

		protected void allocateGrid () {
			grid = new SpectrumGrid(new Spectrum2());
		}

		public String information () {
			return "none provided";
		}

		public double getZ() {
			return 0;
		}

		public void setZ(double z) {
		}
	}
}
