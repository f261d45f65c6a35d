package test.generic;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Assert;

/**
 * A utility class for testing mathematical functions against test data.
 * 
 */
public class FunctionTester
{
  private final List<TestParameter> parameters;
  private final TestFunction function;
  private final File baseDir;
  private final String prefix;

  private static final String FUNCTION_VALUES_START = "# x values and corresponding function values";

  public FunctionTester(List<TestParameter> parameters, TestFunction function, File baseDir, String prefix)
  {
    this.parameters = parameters;
    this.function = function;
    this.baseDir = baseDir;
    this.prefix = prefix;
  }

  /**
   * Creates (or recreates) test data files. If test data files exist, confirmation for recreation is required from the
   * user.
   */
  public void createTestData() throws IOException
  {
    // Test files go into a subdirectory named after the prefix; mkdir creates only that last
    // level, so baseDir must already exist.
    File dir = new File(this.baseDir, this.prefix);
    if (!dir.isDirectory())
    {
      boolean success = dir.mkdir();
      if (!success)
      {
        throw new IllegalArgumentException("Couldn't create directory: " + dir);
      }
    }
    // remove all existing test data
    String message = "If you create new test data files, the following files will be removed:\n\n";
    FileFilter filter = new FileFilter()
    {
      @Override
      public boolean accept(File pathname)
      {
        // Only files named "<prefix>-..." are offered for deletion; other files in the directory
        // are kept.
        return pathname.getName().startsWith(FunctionTester.this.prefix + "-");
      }
    };
    File[] removedFiles = dir.listFiles(filter);
    for (File file : removedFiles)
    {
      message += file.getAbsolutePath() + "\n";
    }
    JTextArea messageTextArea = new JTextArea(message);
    JScrollPane messageScrollPane = new JScrollPane(messageTextArea);
    messageScrollPane.setPreferredSize(new Dimension(700, 300));
    int result =
        JOptionPane.showConfirmDialog(null, messageScrollPane,
                                      "Create test data files?",
                                      JOptionPane.OK_CANCEL_OPTION);
    // Cancelling or closing the dialog leaves everything unchanged; files are deleted only after
    // confirmation.
    if (result != JOptionPane.OK_OPTION)
    {
      return;
    }
    for (File file : removedFiles)
    {
      boolean deleted = file.delete();
      if (!deleted)
      {
        throw new IOException("File couldn't be deleted: " + file.getAbsolutePath());
      }
    }
    // create new test data
    int fileCounter = 1;
    // One parameter varies at a time across its values, while all the others stay at their
    // defaults.
    for (int i = 0; i < this.parameters.size(); i++)
    {
      // collect the values to use for each parameter
      Object[][] values = new Object[this.parameters.size()][];
      for (int j = 0; j < this.parameters.size(); j++)
      {
        if (j == i)
        {
          values[j] = this.parameters.get(j).getValues();
        } else
        {
          values[j] = new Object[] { this.parameters.get(j).getDefaultValue() };
        }
      }
      // init parameters (except for the current one) with default values
      for (int l = 0; l < this.parameters.size(); l++)
      {
        if (l != i)
        {
          this.parameters.get(l).init(values[l][0]);
        }
      }
      for (int k = 0; k < values[i].length; k++)
      {
        // initialize the current parameter
        this.parameters.get(i).init(values[i][k]);
        // create the file and write out all the data
        File file = new File(dir, this.prefix + "-" + fileCounter);
        fileCounter++;
        PrintWriter writer = new PrintWriter(file);
        // write parameter values to the file
        writer.println("# This file contains " + this.function.getName() + " values for the specified parameters.");
        writer.println();
        writer.println("# Parameters");
        for (int l = 0; l < this.parameters.size(); l++)
        {
          Object value = (l == i) ? values[l][k] : values[l][0];
          writer.println(this.parameters.get(l).getName() + ": " + value);
        }
        writer.println();
        // write function values for the values of x
        writer.println(FUNCTION_VALUES_START);
        // Each line is "x value", separated by whitespace, which checkAgainstTestDataFile splits
        // on; a string form containing spaces would break that parsing.
        for (Object x : this.function.getXValues())
        {
          writer.println(x + " " + this.function.value(x));
        }
        writer.close();
      }
    }
  }

  /**
   * Compares a function to all test data files in the test data directory whose name starts with the prefix.
   */
  public void checkAgainstTestData() throws IOException
  {
    File dir = new File(baseDir, this.prefix);
    for (File file : dir.listFiles())
    {
      // Files are filtered by the prefix alone, so a name starting with the prefix without a dash
      // is also checked.
      if (!file.getName().startsWith(this.prefix))
        continue;
      checkAgainstTestDataFile(this.parameters, file);
    }
  }

  /**
   * A parameter line sets that parameter's value for every x/value line that follows, so the
   * parameter lines must come before the function values.
   */
  public void checkAgainstTestDataFile(List<TestParameter> parameters,
                                       File file)
                                       throws IOException
  {
    System.out.println("Reading in test data from " + file.getPath() + "...");
    BufferedReader reader = new BufferedReader(new FileReader(file));
    String line;
    while ((line = reader.readLine()) != null)
    {
      line = line.trim();
      if (line.equals("") || line.startsWith("#"))
        continue;
      // otherwise we have either a parameter or a x/value pair
      if (line.contains(":"))
      {
        // we have a parameter
        String[] parts = line.split("\\s*:\\s*");
        String name = parts[0];
        String value = parts[1];
        TestParameter parameter = TestParameter.getParameter(parameters, name);
        if (parameter == null)
        {
          throw new IllegalArgumentException("Unknown parameter: " + name);
        }
        parameter.init(parameter.valueFromString(value));
      } else
      {
        // we have an x/val pair
        String[] parts = line.split("\\s+");
        Object x = this.function.xFromString(parts[0]);
        Object value = this.function.value(x);
        Object testDataValue = this.function.valueFromString(parts[1]);
        // doubles are compared within the accuracy, all other values for equality
        if ((value instanceof Double) && (testDataValue instanceof Double))
        {
        	double a = (Double)value;
        	double b = (Double) testDataValue;
            Assert.assertEquals(a, b, accuracy(a,b));
        } else {
            Assert.assertEquals(value, testDataValue);
        }
      }
    }
  }

  /**
   * The accuracy within which to form comparisons. Default is 0.
   */
  public double accuracy( double a, double b )
  {
      // Subclasses override this to allow a tolerance; with 0, doubles must match exactly.
      return 0.0;
  }
}
