package za.ac.jaldelio.pipt.common.spectrum.template;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedGenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * A template spectrum without free parameters.
 */
public abstract class UnparameterizedTemplateSpectrum extends RedshiftedGenericSpectrum {
	
	/**
	 * The template name.
	 */
	private String name;
	
	/**
	 * The path of the data resource relative to the template spectra resource
	 * directory. For example, <code>stellar/m3_star.txt</code>.
	 */
	private String dataResourcePath;
	
	/**
	 * RESOURCE_BASE_DIR prefixed to dataResourcePath; this is the path actually loaded, while
	 * dataResourcePath is the one written to state.
	 */
	private String absoluteDataResourcePath;
	
	/**
	 * The base of the template spectra resource directory. 
	 */
	private static final String RESOURCE_BASE_DIR
		= "/za/ac/jaldelio/pipt/common/spectrum/data/";
	
	/**
	 * Creates a new template spectrum with the specified name and template
	 * resource.
	 */
	public UnparameterizedTemplateSpectrum(String name, String dataResourcePath) {
		setSpectrum(name, dataResourcePath);
	}
	
	/**
	 * Returns the resource path of the data, relative to the template spectra
	 * directory. 
	 */
	public String getDataResourcePath() {
		return dataResourcePath;
	}

   /**
	 * Allocates the grid. By default, the grid data is read from the
	 * <code>data</code> directory under the <code>spectrum</code> resource
	 * directory.
    */
   protected void allocateGrid() {
      try {
	      readData();
      } catch(IOException ioe) {
	      // Both a missing resource and unreadable data surface as IllegalArgumentException, with
	      // the IOException kept as the cause.
	      throw new IllegalArgumentException("Illegal spectrum data, or template" +
	      		" resource not found", ioe);
      }
   }

	/**
	 * Reads the spectrum data from the data resource. 
	 * 
	 * @throws IllegalArgumentException if the data is invalid 
	 */
	private void readData() throws IOException, IllegalArgumentException {
		// The leading slash in RESOURCE_BASE_DIR makes this lookup absolute on the classpath
		// rather than relative to this class's package.
		InputStream input
			= UnparameterizedTemplateSpectrum.class.getResourceAsStream(
					absoluteDataResourcePath);
		if(input == null) {
			throw new IOException("Template resource not found: "
					+ absoluteDataResourcePath);
		}
		// Expects two columns: wavelengths first, flux values second.
		List<double[]> data = ColumnDataReader.readDoubleData(input, 2);
		
		double[] wavelengthArray = data.get(0);
		double[] fluxValueArray = data.get(1);
		
		grid = new SpectrumGrid(wavelengthArray, fluxValueArray,
				wavelengthArray.length, false);
	}
	
	
	/**
	 * Returns the template name.
	 */
	public String name() {
		return name;
	}
	
	/**
	 * Sets the spectrum name and template resource.
	 * 
	 * @param name the new name of the template 
	 * @param dataResourcePath the path of the data resource, relative to the
	 * the template spectra resource directory
	 */
	public void setSpectrum(String name, String dataResourcePath) {
		this.name = name;
		this.dataResourcePath = dataResourcePath;
		setAbsoluteDataResourcePath(dataResourcePath);
	}
	
	private void setAbsoluteDataResourcePath(String absoluteDataResourcePath) {
		// The old grid is dropped first so the next allocateGrid reads from the new resource
		// instead of reusing stale data.
		deallocateGrid();

		// Despite the parameter name, the value passed in is the relative path; the base directory
		// is prepended here.
		this.absoluteDataResourcePath
		= RESOURCE_BASE_DIR + absoluteDataResourcePath;
		
		fireSpectrumChangeEvent();
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum#getSpectrumStateIO()
	 */
	protected SpectrumStateIO getSpectrumStateIO() {
		return new UnparameterizedTemplateSpectrumStateIO();
	}

	/**
	 * State I/O for unparameterized template spectra.
	 */
	private class UnparameterizedTemplateSpectrumStateIO implements SpectrumStateIO {
		/** The name tag. */
		private static final String NAME_TAG = "Name";
		
		/** The data resource tag. */
		private static final String DATA_RESOURCE_TAG = "DataResource";
		
		/**
		 * @see za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO#writeStateContent(org.dom4j.Element)
		 */
		public void writeStateContent(Element state) {
			DocumentFactory documentFactory = DocumentFactory.getInstance();
			Element nameElement = documentFactory.createElement(NAME_TAG);
			nameElement.setText(name);
			
			Element resourceElement
				= documentFactory.createElement(DATA_RESOURCE_TAG);
			// The relative path is written, not the absolute one, so parseState can feed it
			// straight back into setSpectrum.
			resourceElement.setText(dataResourcePath);
			
			state.add(nameElement);
			state.add(resourceElement);
		}

		/**
		 * @see za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO#parseState(org.dom4j.Element)
		 */
		public void parseState(Element state) {
			Element nameElement = state.element(NAME_TAG);
			if(nameElement == null) {
				throw new IllegalArgumentException("Missing " + NAME_TAG
						+ " element"); 
			}
			
			Element resourceElement = state.element(DATA_RESOURCE_TAG);
			if(resourceElement == null) {
				throw new IllegalArgumentException("Missing "+ DATA_RESOURCE_TAG
						+ " element");
			}
			
			// Text is trimmed so whitespace added by XML formatting does not end up in the name or
			// path.
			setSpectrum(nameElement.getTextTrim(),
					resourceElement.getTextTrim());
		}
		
	}
}
