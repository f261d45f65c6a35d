/*
 * Adds queries derived from wavelengths, and a filter warning, to the generated etalon pattern
 * type. The smallest and largest listed wavelength values give a central wavelength, which selects
 * the standard interference filter. collectWarnings compares that filter with the filters the full
 * set of wavelengths requires. Wavelength elements report value changes through wavelengthChanged,
 * which fires an element change for "Wavelength".
 */
package za.ac.jaldelio.rss.datamodel.shared.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.rss.datamodel.RssInterferenceFilter;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.EtalonPatternImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.EtalonWavelengthImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPattern")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPattern")
public class EtalonPattern extends EtalonPatternImpl {

	/**
	 * Key under which collectWarnings stores its additional-filters message in nonSchemaWarnings.
	 */
	public static final String ADDITIONAL_FILTERS_WARNING = "AdditionalFiltersWarning";

	public EtalonPattern() {
		init();
	}

	@Override
	protected void customInit() {
		// nothing
	}

	/**
	 * Folds from positive infinity and skips null values, so an empty list, or one holding only
	 * nulls, yields an empty Optional; for 650, null and 655 the result is 650.
	 */
	public Optional<Double> minimumWavelength() {
		final Stream<Double> wavelengths = getWavelength().stream().map(EtalonWavelengthImpl::getValue);
		double minimum = wavelengths.reduce(Double.POSITIVE_INFINITY,
				(a, b) -> b != null ? Math.min(a, b) : a);
		if (minimum < Double.POSITIVE_INFINITY)
			return Optional.of(minimum);
		return Optional.empty();
	}

	@Override
	protected void collectWarnings() {
		Optional<Double> wavelength = centralWavelength();

		// if we know the wavelength, we can check if the requiredFilter matches the standard filter
		if (wavelength.isPresent()) {
			Optional<RssFilterId> standardFilter = standardFilter();
			if (standardFilter.isPresent()) {
				// see if there are additional filters implied by the combination of wavelengths
				final Set<RssFilterId> requiredFiltersSet = RssInterferenceFilter.requiredFilters(this);
				// A warning needs more than one required filter; the standard filter is then
				// dropped from the list, so the message names only the others.
				if (requiredFiltersSet.size() > 1) {
					// Copied into a list so it can be sorted by each filter's central wavelength,
					// which puts the filters in the message in ascending order.
					final List<RssFilterId> requiredFiltersList = new ArrayList<>(requiredFiltersSet);
					// sort the required filters list by wavelength
					requiredFiltersList.sort((f1, f2) -> Double.valueOf(RssInterferenceFilter.centralWavelength(f1.value()))
						.compareTo(Double.valueOf(RssInterferenceFilter.centralWavelength(f2.value()))));
					StringBuilder message = new StringBuilder();
					List<String> additionalFilters = requiredFiltersList.stream().filter(f -> !f.equals(standardFilter.get()))
							.map(RssInterferenceFilter::filterRepresentation).collect(Collectors.toList());
					message.append("Based on its central wavelength, the Fabry-Perot wavelength scan uses the filter ")
							.append(RssInterferenceFilter.filterRepresentation(standardFilter.get()))
							.append(", but it includes wavelengths which might require the following filter(s): ")
							.append(String.join(", ", additionalFilters));
					nonSchemaWarnings.put(ADDITIONAL_FILTERS_WARNING, message.toString());
				}
			}
		}
	}

	/**
	 * Mirrors minimumWavelength, folding from negative infinity; for 650, null and 655 it gives
	 * 655.
	 */
	public Optional<Double> maximumWavelength() {
		final Stream<Double> wavelengths = getWavelength().stream().map(EtalonWavelengthImpl::getValue);
		double maximum = wavelengths.reduce(Double.NEGATIVE_INFINITY,
				(a, b) -> b != null ? Math.max(a, b) : a);
		if (maximum > Double.NEGATIVE_INFINITY)
			return Optional.of(maximum);
		return Optional.empty();
	}

	/**
	 * Midpoint of the two extremes, for example 652.5 for 650 and 655, and empty when no
	 * wavelength value is set.
	 */
	public Optional<Double> centralWavelength() {
		Optional<Double> minimumWavelength = minimumWavelength();
		Optional<Double> maximumWavelength = maximumWavelength();
		boolean wavelengthDefined = minimumWavelength.isPresent() && maximumWavelength.isPresent();
		
		return wavelengthDefined ? Optional.of((minimumWavelength.get() + maximumWavelength.get()) / 2) : Optional.empty();
	}

	/**
	 * The filter that would be automatically included based on the specified wavelengths of this etalon pattern.
	 *
	 * @return filter that would be automatically included based on the specified wavelengths of this etalon pattern.
	 */
	public Optional<RssFilterId> standardFilter() {
		Optional<Double> wavelength = centralWavelength();
		if (wavelength.isPresent())
			return RssInterferenceFilter.requiredFilter(wavelength.get());
		return Optional.empty();
	}

	/**
	 * Called by EtalonWavelength.setValue with the element's index in the wavelength list and its
	 * old and new values; it only fires the change event.
	 */
	void wavelengthChanged(int index, Double oldValue, Double newValue) {
		elementChangeSupport.fireElementChange(new ElementDescription(this, "Wavelength"), index, oldValue,
				newValue);
	}
}
