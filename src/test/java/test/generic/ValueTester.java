package test.generic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Assert;

/**
 * Class for creating and checking test data for a value depending on a list of parameters.
 */
public class ValueTester
{
  private final List<TestParameter> parameters;
  private final TestValue value;
  private final File baseDir;
  private final String filename;

  /**
   * Separates the parameter values on a header line; neither the values nor their string forms may
   * contain it or a colon.
   */
  private final char PARAMETER_VALUE_SEPARATOR = '|';
  private final String DEFAULT_VALUE_SEPARATOR = "default:";
  private static final String VALUES_START = "# Values";
  private static final String VARYING_PARAMETER_START = "# ------ Varying";
  private static final String CURRENT_PARAMETER_VALUE_SEPARATOR = "//";

  public ValueTester(List<TestParameter> parameters, TestValue value,
                     File baseDir, String filename)
  {
    this.parameters = parameters;
    this.value = value;
    this.baseDir = baseDir;
    this.filename = filename;
  }

  /**
   * Creates (or recreates) the test data file. If the test data file exists, confirmation for recreation is required
   * from the user.
   */
  public void createTestData() throws IOException
  {
    if (!this.baseDir.isDirectory())
    {
      throw new IllegalArgumentException("Non-existing or no directory: " + this.baseDir);
    }
    File removedFile = new File(this.baseDir, this.filename);
    if (removedFile.exists())
    {
      String message = "If you create new test data, the following file will be replaced:\n\n" +
          removedFile.getAbsolutePath();

      // showConfirmDialog offers Yes/No/Cancel; YES_OPTION has the same value as OK_OPTION, so
      // only Yes goes on to replace the file.
      int result = JOptionPane.showConfirmDialog(null, message);
      if (result != JOptionPane.OK_OPTION)
      {
        return;
      }
    }
    // create new test data
    // create the file and write out all the data
    File file = new File(this.baseDir, this.filename);
    PrintWriter writer = new PrintWriter(file);
    writer.println("# This file contains " + this.value.getName() + " values for the specified parameters.");
    writer.println();
    // write parameter values to the file
    writer.println("# Parameters");
    for (TestParameter parameter : this.parameters)
    {
      writer.print(parameter.getName() + ": ");
      for (Object parameterValue : parameter.getValues())
      {
        writer.print(parameterValue + " " + this.PARAMETER_VALUE_SEPARATOR + " ");
      }
      // Produces, for example, "n: 1 | 2 | default: 1"; the parsing below depends on this exact
      // shape.
      writer.println(this.DEFAULT_VALUE_SEPARATOR + " " + parameter.getDefaultValue());
    }
    writer.println();
    writer.println(this.VALUES_START);
    for (int i = 0; i < this.parameters.size(); i++)
    {
      // init parameters (except for the current one) with default values
      for (int l = 0; l < this.parameters.size(); l++)
      {
        if (l != i)
        {
          this.parameters.get(l).init(this.parameters.get(l).getDefaultValue());
        }
      }
      writer.println(this.VARYING_PARAMETER_START + " " + this.parameters.get(i).getName());
      Object[] parameterValues = this.parameters.get(i).getValues();
      for (Object parameterValue: parameterValues)
      {
        // initialize the current parameter
        this.parameters.get(i).init(parameterValue);
        // write out value
        writer.println(this.value.value() + "    " + this.CURRENT_PARAMETER_VALUE_SEPARATOR + " " + parameterValue);
      }
    }
    writer.close();
  }


  /**
   * Compares a function to test data contained in a test data file; this file needs to be formatted according to the
   * test data file specification.
   */
  public void checkAgainstTestData() throws IOException
  {
    File file = new File(this.baseDir, this.filename);
    System.out.println("Checking " + file.getAbsolutePath() + "...");
    BufferedReader reader = new BufferedReader(new FileReader(file));
    String line;
    while ((line = reader.readLine()) != null)
    {
      line = line.trim();
      // we have either a parameter or a marker meaning 'values start' or a particular string
      if (line.contains(":"))
      {
        // we have a parameter line
        String[] parts = line.split("\\s*\\|\\s*");
        String[] firstPartParts = parts[0].split("\\s*:\\s*");
        String parameterName = firstPartParts[0];
        TestParameter parameter = TestParameter.getParameter(this.parameters, parameterName);
        // retrieve values
        List<Object> parameterValues = new ArrayList<Object>();
        parameterValues.add(parameter.valueFromString(firstPartParts[1].trim()));
        // The first value came from the part after the colon and the last part holds the default,
        // so only the middle parts are plain values.
        for (int i=1; i < parts.length - 1; i++)
        {
          parameterValues.add(parameter.valueFromString(parts[i].trim()));
        }
        String lastPart = parts[parts.length - 1];
        String defaultValueString = lastPart.substring(
            lastPart.indexOf(this.DEFAULT_VALUE_SEPARATOR) + this.DEFAULT_VALUE_SEPARATOR.length()).trim();
        Object defaultValue = parameter.valueFromString(defaultValueString);
        parameter.setValues(parameterValues.toArray());
        parameter.setDefaultValue(defaultValue);
      } else if (line.startsWith(this.VARYING_PARAMETER_START))
      {
        // we have a line indicating that value comparisons are next
        String[] parts = line.split(this.VARYING_PARAMETER_START);
        String parameterName = parts[1].trim();
        checkAgainstTestDataForParameter(parameterName, reader);
      }
    }
  }

  /**
   * Reads exactly one line for each of the parameter's values, in order. A listed value must equal
   * the value in the file, so a value list that doesn't match the header fails here.
   */
  private void checkAgainstTestDataForParameter(String parameterName, BufferedReader reader)
      throws IOException
  {
    // find the parameter
    TestParameter parameter = TestParameter.getParameter(this.parameters, parameterName);
    // init all other parameters with their default value
    for (TestParameter p : this.parameters)
    {
      if (!p.equals(parameter))
      {
        p.init(p.getDefaultValue());
      }
    }
    // read in the values and compare
    for (Object parameterValue: parameter.getValues())
    {
      // A file that ends early returns null here, and the split below then fails.
      String line = reader.readLine();
      String[] parts = line.split("\\s*" + this.CURRENT_PARAMETER_VALUE_SEPARATOR + "\\s*");
      String testValueString = parts[0].trim();
      String parameterValueString = parts[1].trim();
      Assert.assertEquals(parameterValue, parameter.valueFromString(parameterValueString));
      parameter.init(parameterValue);
      System.out.println("Checking for " + parameterName + " = " + parameterValueString);
      Assert.assertEquals(this.value.value(), this.value.valueFromString(testValueString));
    }
  }
}
