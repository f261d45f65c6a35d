package za.ac.jaldelio.pipt.common.spectrum.template;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dom4j.Comment;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedGenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * Represents a user-supplied spectrum, which is composed of a list of
 * wavelengths and a list of flux values.
 */
public class UserSuppliedSpectrum extends RedshiftedGenericSpectrum {
   /**
    * Initialised here because the constructor and setUserData add to these lists in place rather
    * than replacing them.
    */
   private List<Double> userWavelengths = new ArrayList<Double>();
   private List<Double> userFluxValues;
   private JohnsonFilter filter;
   private Double magnitude;
   private JohnsonNormalizedFlux johnsonNormalizedFlux;

   public UserSuppliedSpectrum() {
      this(null, null);
   }
   
   /**
    * @param filter filter to calculate flux scaling factor
    * @param magnitude if filter was provided, then the magnitude in the band of that filter
    * @throws IllegalArgumentException
    */
   public UserSuppliedSpectrum(final JohnsonFilter filter, final Double magnitude)
   		throws IllegalArgumentException {
      // Two placeholder points give a valid grid before any user data arrives.
      userWavelengths.addAll(Arrays.asList(3300., 10000.));     // just some values, they'll be replaced when the user does something
      userFluxValues = new ArrayList<Double>();
      userFluxValues.addAll(Arrays.asList(1., 1.));      // same here
      
      setFilterAndMagnitude(filter, magnitude);
   }

   public double valueAt(double wavelength) {
   	// The grid is built lazily; deallocateGrid after any change forces a rebuild, which also
   	// refreshes johnsonNormalizedFlux.
   	if(grid == null) {
   		allocateGrid();
   	}
   	
   	// With a filter set, values come from the normalized wrapper so the spectrum has the requested
   	// magnitude in that band; otherwise raw user flux is returned.
   	return (johnsonNormalizedFlux != null) ?
   			johnsonNormalizedFlux.valueAt(wavelength)
   			: super.valueAt(wavelength);
   }

   public String name() {
      return "User Supplied";
   }

   public String information() {
      return "Supplied by the user";
   }
   
	/**
	 * Returns the filter used to put the spectrum in absolute flux units
	 * @return filter or <code>null</code> if none
	 */
	public JohnsonFilter getFilter() {
		return filter;
	}
	
	/**
	 * Returns magnitude in band specified by <code>getFilter()</code>.
	 * If no such filter, methods always returns <code>null</code> .
	 * @return magnitude or <code>null</code> 
	 */
	public Double getMagnitude() {
		return magnitude;
	}
	
	/**
	 * Sets filter and magnitude. If not <code>null</code>, spectrum normalization will 
	 * be applied before returning the value. 
	 * @param filter
	 * @param magnitude must be <code>null</code> if and only if <code>filter</code> is <code>null</code>.
	 */
	public void setFilterAndMagnitude(final JohnsonFilter filter, final Double magnitude) {
   	//if filter and magnitude did not really change, don't do anything
   	if( (this.filter == null && filter == null || this.filter != null && this.filter.equals(filter))
   			&& (this.magnitude == null && magnitude == null || this.magnitude != null && this.magnitude.equals(magnitude)) ) {
   		// Leaving unchanged settings alone avoids dropping the grid and firing a change event for
   		// nothing.
   		return;
   	}
   	
   	// Filter and magnitude must be both null or both non-null; a mixed pair is rejected before any
   	// field changes.
   	if(filter == null && magnitude != null) {
   		throw new IllegalArgumentException("If the filter is null, the magnitude must be null as well.");
   	} else if(filter != null && magnitude == null) {
   		throw new IllegalArgumentException("If the magnitude is null, the filter must be null as well.");
   	}
   	
		this.filter = filter;
		this.magnitude = magnitude;
		
		// Dropping the grid forces allocateGrid to rebuild the normalization with the new filter
		// and magnitude.
		deallocateGrid();
		fireSpectrumChangeEvent();
	}

   /**
    * Reads a user spectrum file.
	 * @throws IllegalArgumentException if the data is invalid 
	 */
	public void readFile(File file) throws IOException, IllegalArgumentException {
		List<Double> wavelengths = new ArrayList<Double>(100);
		List<Double> fluxValues = new ArrayList<Double>(100);

		FileInputStream input = new FileInputStream(file);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
			String line;
			while((line = reader.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with # are skipped as comments.
				if(!line.equals("") && !line.startsWith("#")) {
					// Columns are split on any whitespace; columns after the second are ignored.
					String[] parts = line.split("\\s+");
					if(parts.length < 2) {
						throw new IllegalArgumentException("Invalid line: " + line); 
					}
			
					try {
						double wavelength = Double.parseDouble(parts[0]);
						wavelengths.add(wavelength); 
					} catch(NumberFormatException nfe) {
						throw new IllegalArgumentException("Illegal wavelength value: "
								+ parts[0]);
					}
					
					try {
						double fluxValue = Double.parseDouble(parts[1]);
						fluxValues.add(fluxValue); 
					} catch(NumberFormatException nfe) {
						throw new IllegalArgumentException("Illegal flux value: "
								+ parts[1]);
					}
				}
			}
		}
		
		// Nothing is stored until the whole file has parsed, so a bad line leaves the current data
		// unchanged.
		setUserData(wavelengths, fluxValues);
	}
	
	/**
	 * Sets the user data by specifying lists of wavelengths and flux values.
	 * 
	 * @param userWavelengths the list of wavelengths 
	 * @param userFluxValues the list of flux values
	 * @throws IllegalArgumentException
	 */
	public void setUserData(List<Double> userWavelengths, List<Double> userFluxValues) {
		// A size mismatch throws before the existing data is cleared, so the old data survives the
		// failure.
		if(userWavelengths.size() != userFluxValues.size()) {
			throw new IllegalArgumentException("Different numbers of wavelengths and"
					+ " flux values");
		}
		
		// The argument may be a list from getUserWavelengths, which wraps this field; clearing
		// first would then empty both, so pass a separate copy.
		this.userWavelengths.clear();
		this.userFluxValues.clear();

		this.userWavelengths.addAll(userWavelengths);
		this.userFluxValues.addAll(userFluxValues);
		

		deallocateGrid();
		fireSpectrumChangeEvent();
	}
	
	public List<Double> getUserWavelengths() {
		return Collections.unmodifiableList(userWavelengths);
	}
	
	public List<Double> getUserFluxValues() {
		return Collections.unmodifiableList(userFluxValues);
	}
	
	/* (non-Javadoc)
	 * @see za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum#allocateGrid()
	 */
	protected void allocateGrid() {
		double [] wavelengths = new double[userWavelengths.size()];
		double [] fluxValues = new double[userFluxValues.size()];

		// Indexing both lists by wavelength position relies on setUserData keeping them the same
		// length.
		for(int i = 0; i < userWavelengths.size(); i++) {
			wavelengths[i] = userWavelengths.get(i);
			fluxValues[i] = userFluxValues.get(i);
		}
		grid = new SpectrumGrid(wavelengths, fluxValues, wavelengths.length, false);
		if(filter != null) {
			// Wrapping the grid in a helper that never allocates lets the normalization read this
			// grid without recursing into this class's valueAt.
			UserSuppliedSpectrumHelper ussh = new UserSuppliedSpectrumHelper(grid);
			SpectrumFlux sf = new SpectrumFlux(ussh);
			johnsonNormalizedFlux = new JohnsonNormalizedFlux(sf, filter, magnitude);
		} else {
			johnsonNormalizedFlux = null;
		}
	}

	/**
	 * Returns an instance of <code>UserSuppliedSpectrumStateIO</code> for
	 * user-supplied spectrum state I/O.
	 */
	protected SpectrumStateIO getSpectrumStateIO() {
		return new UserSuppliedSpectrumStateIO();
	}
	
	/**
	 * State I/O for user-supplied spectra.
	 */
	private class UserSuppliedSpectrumStateIO implements SpectrumStateIO {
		private static final String USER_DATA_TAG = "UserData";
		private static final String FILTER_TAG = "Filter";
		private static final String MAGNITUDE_TAG = "Magnitude";
		private static final String WAVELENGTH_TAG = "W";
		/**
		 * W and F elements alternate per point; parseState reads them back by tag in document
		 * order.
		 */
		private final String FLUX_VALUE_TAG = "F";

		/**
		 * @see za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO#writeStateContent(org.dom4j.Element)
		 */
		public void writeStateContent(Element state) {
			DocumentFactory documentFactory = DocumentFactory.getInstance();
			Element userData = documentFactory.createElement(USER_DATA_TAG);
			
			String comment = "First column: wavelengths in Angstrom\n"
				+ "Second column: flux values";
			Comment commentNode = documentFactory.createComment(comment);
			userData.add(commentNode);
			
			if(getFilter() != null) {
				userData.addElement(FILTER_TAG).addText(getFilter().getBand());
				userData.addElement(MAGNITUDE_TAG).addText("" + getMagnitude());
			}
			
			for(int i = 0; i < userWavelengths.size(); i++) {
				Element wavelength = documentFactory.createElement(WAVELENGTH_TAG);
				wavelength.addText("" + userWavelengths.get(i));
				
				userData.add(wavelength);

				Element fluxValue = documentFactory.createElement(FLUX_VALUE_TAG);
				fluxValue.addText("" + userFluxValues.get(i));
				
				userData.add(fluxValue);
				
				// The newline after each pair keeps one point per line in the written XML.
				userData.addText("\n");
			}
			
			state.add(userData);
		}

		/**
		 * @see za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO#parseState(org.dom4j.Element)
		 */
		public void parseState(Element state) {
			Element userData = state.element(USER_DATA_TAG);
			if(userData == null) {
				throw new IllegalArgumentException("Missing " + USER_DATA_TAG
						+ " element");
			}
			
			List<Double> wavelengths = new ArrayList<Double>();
			List<Double> fluxValues = new ArrayList<Double>();
			
			for(Object o : userData.elements()) {
				Element element = (Element)o;
				
				if(element.getName().equals(WAVELENGTH_TAG)) {
					// Unparsable numbers throw NumberFormatException; unknown child elements,
					// including Filter and Magnitude, are skipped.
					wavelengths.add(Double.parseDouble(element.getTextTrim()));
				} else if(element.getName().equals(FLUX_VALUE_TAG)) {
					fluxValues.add(Double.parseDouble(element.getTextTrim()));
				}
			}
			
			// Unequal numbers of W and F elements are rejected here by setUserData.
			setUserData(wavelengths, fluxValues);
			
			// A Filter element without a Magnitude element fails when the missing magnitude is
			// read; with no Filter element the current filter setting is kept.
			if(userData.element(FILTER_TAG) != null) {
				setFilterAndMagnitude(JohnsonFilter.filterForBand(userData.element(FILTER_TAG).getTextTrim()),
						Double.parseDouble(userData.element(MAGNITUDE_TAG).getTextTrim()));
			}
		}
	}
	
	
	/**
	 * Implements the functionality of a <code>RedshiftedGenericSpectrum</code>
	 * without allocating a grid.
	 */
	private static class UserSuppliedSpectrumHelper extends RedshiftedGenericSpectrum {
		/**
		 * The grid is shared, not copied, so this helper reflects the same data as the owning
		 * spectrum.
		 */
		public UserSuppliedSpectrumHelper(SpectrumGrid userSuppliedGrid) {
			grid = userSuppliedGrid;
		}

		/**
		 * @see za.ac.jaldelio.pipt.common.spectrum.RedshiftedGenericSpectrum#allocateGrid()
		 */
		protected void allocateGrid() {
		}
		
		public String information() {
			return "A helper spectrum";
		}
	}
}
