package za.ac.jaldelio.pipt.common.spectrum;

import java.util.Arrays;
import java.util.List;

import za.ac.jaldelio.pipt.common.SpectrumGrid;

/**
 * Sum of individual {@link Spectrum} instances.
 *
 */
public class SumSpectrum implements Spectrum {
	/** The internal sum spectrum representation. If at least one of the original spectra is grid based, this
	 * can be considered as a grid based representation of that sum as well. Otherwise, only a function will
	 * be used.
	 */
	private Spectrum sumSpectrum;
	
	/** If the spectrum is grid based. */
	private boolean gridBased;

	/**
	 * Creates an instance.
	 * 
	 * @param spectra the spectra to be bundled within this representation.
	 */
	public SumSpectrum( Spectrum... spectra ) {
		List<Spectrum> spectrumList = Arrays.asList( spectra );
		
		gridBased = false;
		// One grid-based constituent is enough to make the whole sum grid-based. An empty array
		// gives a non-grid sum that evaluates to 0.
		for ( Spectrum spectrum : spectrumList ) {
			if ( spectrum.isGridBased() ) {
				gridBased = true;
			}
		}
		
		if ( gridBased ) {
			sumSpectrum = new GridBasedSumSpectrum( spectrumList );
		} else {
			sumSpectrum = new NonGridBasedSumSpectrum( spectrumList );
		}
		
		
	}

	public double valueAt( double wavelength ) {
		return sumSpectrum.valueAt( wavelength );
	}

	/**
	 * Convenience method for grid-based <code>SumSpectrum</code> instances to reset and reallocate its grid.
	 * Does nothing if the instance is not grid based.
	 * 
	 * @param xmin new xmin
	 * @param dx new dx
	 * @param range new range
	 */
	public void reset( double xmin, double dx, double range ) {
		
		// A no-op for non-grid sums, which have no grid to reallocate.
		if ( sumSpectrum instanceof GridBasedSumSpectrum ) {
			((GridBasedSumSpectrum) sumSpectrum).reset( xmin, dx, range );
		}
	}
	
	public String name() {
		return "Sum Spectrum";
	}

	public String information() {
		return sumSpectrum.information();
	}

	public boolean isGridBased() {
		return gridBased;
	}
	
	public void free() {
		sumSpectrum.free();
	}
	
	/**
	 * Grid based implementation of a sum of spectra.
	 */
	private class GridBasedSumSpectrum extends GenericSpectrum {

		
		private List<Spectrum> spectra;

		public GridBasedSumSpectrum( List<Spectrum> spectra ) {
			this.spectra = spectra;
		}

		/**
		 * Default grid: it starts at 2048 with a step of 1/16 and spans 8192, so it ends at 10240.
		 * Powers of two keep the step and the bounds exact in binary floating point.
		 */
		double xmin = Math.pow( 2, 11 );
		double dx = Math.pow( 2, -4 );
		double xmax = xmin + Math.pow( 2, 13 );
		
		/**
		 * Each constituent is freed once it has been added to the grid. The grid holds the sum, so
		 * the constituents' own cached data is no longer needed.
		 */
		protected void allocateGrid() {
			grid = new SpectrumGrid( xmin, dx, xmax - xmin );

			for ( Spectrum spectrum : spectra ) {
				// add each spectrum to the grid and release its own resources afterwards
				grid.add( spectrum );
				spectrum.free();
			}
		}
		
		/**
		 * Only stores the new bounds and drops the current grid; reallocation with these values
		 * happens lazily on the next allocateGrid().
		 */
		private void reset( double xmin, double dx, double range ) {
			this.xmin = xmin;
			this.dx = dx;
			this.xmax = xmin + range;
			
			// invalidate old grid
			free();
		}

		public String information() {
			StringBuilder builder = new StringBuilder();

			for ( int i = 0; i < spectra.size(); i++ ) {
				Spectrum spectrum = spectra.get( i );
				
				builder.append( spectrum.name() ).append( ":<br>" );
				builder.append( spectrum.information() );

				// The separator goes only between entries, so there is no trailing break.
				if ( i < spectra.size() - 1 ) {
					builder.append( "<br><br>" );
				}
			}

			return builder.toString();
		}
	}
	
	/**
	 * Non grid based implementation of a sum of spectra.
	 */
	private class NonGridBasedSumSpectrum implements Spectrum {
		private List<Spectrum> spectra;

		public NonGridBasedSumSpectrum( List<Spectrum> spectra ) {
			this.spectra = spectra;
		}

		public double valueAt( double wavelength ) {
			double sum = 0.0;

			for ( Spectrum spectrum : spectra )
				sum += spectrum.valueAt( wavelength );

			return sum;
		}

		public String name() {
			return "Non Grid Based Sum Spectrum";
		}

		public String information() {
			StringBuilder builder = new StringBuilder();

			for ( int i = 0; i < spectra.size(); i++ ) {
				Spectrum spectrum = spectra.get( i );
				
				builder.append( spectrum.name() ).append( ":<br>" );
				builder.append( spectrum.information() );

				if ( i < spectra.size() - 1 ) {
					builder.append( "<br><br>" );
				}
			}

			return builder.toString();
		}

		public boolean isGridBased() {
			return false;
		}
		
		public void free() {
			for ( Spectrum spectrum : spectra ) {
				spectrum.free();
			}
		}
	}
}
