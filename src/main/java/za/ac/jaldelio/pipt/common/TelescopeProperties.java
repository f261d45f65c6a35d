package za.ac.jaldelio.pipt.common;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.datamodel.InvalidValueException;

public class TelescopeProperties extends GenericProperties {

   private double targetZenithDistance;
   private double effectiveArea;
   private double seeing;
   
   public static final String TELESCOPE_PROPERTIES_TAG = "TelescopeProperties";
   private static final String TARGET_ZENITH_DISTANCE_TAG = "TargetZenithDistance";
   private static final String EFFECTIVE_AREA_TAG = "EffectiveArea";
   private static final String SEEING_TAG = "Seeing";
   private static final String VALUE_TAG = "Value";
   private static final String UNITS_TAG = "Units";

   
   /**
    * Stores the values without range checks, so instances built here or by fromDOM may hold values
    * that the checked setters would reject.
    */
   public TelescopeProperties(double targetZenithDistance, double effectiveArea,
         double seeing) {
      this.targetZenithDistance = targetZenithDistance;
      this.effectiveArea = effectiveArea;
      this.seeing = seeing;
   }
   
   public double getFWHM() {
      // The seeing is scaled with cos(z)^-0.6 and combined in quadrature with D_0.
      double fwhm = seeing;
      double cos_z = Math.cos(Math.toRadians(targetZenithDistance));
      // cos(z) is zero at z = 90 degrees; a small value is used instead so that
      // a result is still returned.
      if (Math.abs(cos_z) < 1.0e-8)
         cos_z = Math.signum(cos_z) * 1.0e-8;
      // Example: a zenith distance of 60 gives cos_z 0.5, so a seeing of 1.0 becomes 1.0 * 2^0.6,
      // about 1.516.
      fwhm = fwhm * Math.pow(1.0 / cos_z, 0.6);
      final double D_0 = 0.6;
      // With D_0 at 0.6, the previous example yields sqrt(1.516^2 + 0.36), about 1.630.
      fwhm = Math.sqrt(fwhm * fwhm + D_0 * D_0);
      return fwhm;
   }

   /**
    * Skips range checks; the old value is read before assigning so that the change event can carry
    * both values.
    */
   public void setTargetZenithDistanceNoValidation(double targetZenithDistance) {
      Double oldTargetZenithDistance = getTargetZenithDistance();
      this.targetZenithDistance = targetZenithDistance;
      // Double.compareTo decides equality, so an unchanged value fires nothing, while 0.0 and -0.0
      // count as different and NaN counts as equal to itself.
      if(oldTargetZenithDistance.compareTo(targetZenithDistance) != 0) {
         firePropertyChange("targetZenithDistance", oldTargetZenithDistance,
               targetZenithDistance);
      }
   }

   public void setTargetZenithDistance(double targetZenithDistance) {
      // Both bounds are inclusive: 0 and 180 are accepted.
      if(targetZenithDistance < 0.0 || targetZenithDistance > 180.0) {
         throw new InvalidValueException(
               new IllegalArgumentException("The target zenith distance must have " +
                     "a value between 0 and 180 degrees."));
      }

      setTargetZenithDistanceNoValidation(targetZenithDistance);
   }

   public double getTargetZenithDistance() {
      return targetZenithDistance;
   }

   public void setEffectiveAreaNoValidation(double effectiveArea) {
      Double oldEffectiveArea = getEffectiveArea();
      this.effectiveArea = effectiveArea;
      if(oldEffectiveArea.compareTo(effectiveArea) != 0) {
         firePropertyChange("effectiveArea", oldEffectiveArea, effectiveArea);
      }
   }
   
   public void setEffectiveArea(double effectiveArea) {
      // Zero is rejected along with negatives; the same rule holds for seeing.
      if(effectiveArea <= 0.0) {
         throw new InvalidValueException(
               new IllegalArgumentException("The effective telescope area must be positive."));
      }
      
      setEffectiveAreaNoValidation(effectiveArea);
   }

   public double getEffectiveArea() {
      return effectiveArea;
   }
   
   public void setSeeingNoValidation(double seeing) {
      Double oldSeeing = getSeeing();
      this.seeing = seeing;
      if(oldSeeing.compareTo(seeing) != 0) {
         firePropertyChange("seeing", oldSeeing, seeing);
      }
   }
   
   public void setSeeing(double seeing) {
      if(seeing <= 0.0) {
         throw new InvalidValueException(
               new IllegalArgumentException("The seeing must be positive."));
      }
      
      setSeeingNoValidation(seeing);
   }
   
   public double getSeeing() {
      return seeing;
   }

   @Override
   public Element toDOM() {
      // Each parameter becomes a child element holding a Value text and a fixed Units text.
      Element telescopeProperties = DocumentFactory.getInstance().createElement(TELESCOPE_PROPERTIES_TAG);
      Element targetZenithDistance = telescopeProperties.addElement(TARGET_ZENITH_DISTANCE_TAG);
      targetZenithDistance.addElement(VALUE_TAG).addText(String.valueOf(getTargetZenithDistance()));
      targetZenithDistance.addElement(UNITS_TAG).addText("degrees");
      
      Element effectiveArea = telescopeProperties.addElement(EFFECTIVE_AREA_TAG);
      effectiveArea.addElement(VALUE_TAG).addText(String.valueOf(getEffectiveArea()));
      effectiveArea.addElement(UNITS_TAG).addText("square centimeters");
      
      Element seeing = telescopeProperties.addElement(SEEING_TAG);
      seeing.addElement(VALUE_TAG).addText(String.valueOf(getSeeing()));
      seeing.addElement(UNITS_TAG).addText("square arcseconds");
      
      return telescopeProperties;
   }

   public static TelescopeProperties fromDOM(Element element) {
      if(!element.getName().equals(TELESCOPE_PROPERTIES_TAG)) {
         throw new IllegalArgumentException("No telescope properties element: " + element.getName());
      }
      
      // Only the trimmed Value text of each child is read. A missing child or Value element raises
      // NullPointerException, and unparsable text raises NumberFormatException. The values go
      // through the constructor, so no range checks apply.
      double targetZenithDistance = Double.parseDouble(element.element(TARGET_ZENITH_DISTANCE_TAG).
            elementTextTrim(VALUE_TAG));
      double effectiveArea = Double.parseDouble(element.element(EFFECTIVE_AREA_TAG).
            elementTextTrim(VALUE_TAG));
      double seeing = Double.parseDouble(element.element(SEEING_TAG).
            elementTextTrim(VALUE_TAG));
      
      return new TelescopeProperties(targetZenithDistance, effectiveArea, seeing);
   }
   
}
