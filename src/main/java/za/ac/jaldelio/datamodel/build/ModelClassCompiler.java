/*
 * Compiles generated Java sources by running an external compiler as a child process, and clears
 * compiled output for each extension package. compile builds the command from the configured
 * compiler string, encoding, classpath and destination directory, then appends the source paths.
 * It copies the child's merged output to standard output and polls until it gets the exit code,
 * which it returns. removeCompiledClasses deletes files in each package's compiled directory and
 * one level of subdirectories below it.
 */
package za.ac.jaldelio.datamodel.build;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ModelClassCompiler
{
    static int compile(ModelGenerationProperties mgp, Set<File> compiledFiles)
            throws Exception
    {
        List<String> compileCommandParts = new ArrayList<String>();
        // The compiler setting is split on single spaces, so it can carry its own options; for
        // example "javac -g" becomes two command parts.
        compileCommandParts.addAll(Arrays.asList(mgp.getJavac().split(" ")));
        // Set character encoding.
        compileCommandParts.add("-encoding");
        compileCommandParts.add(mgp.getEncoding());
        // Set classpath.
        String classpath = mgp.getClasspath();
        compileCommandParts.add("-cp");
        compileCommandParts.add(classpath);
        // Set the destination directory.
        compileCommandParts.add("-d");
        compileCommandParts.add(mgp.getCompiledRootDirectory().getAbsolutePath());
        // Add the java files.
        for (File file : compiledFiles)
        {
            // Only paths ending in ".java" reach the compiler; other entries in the set are
            // skipped.
            if (file.getName().endsWith(".java"))
            {
                compileCommandParts.add(file.getAbsolutePath());
            }
        }
        ProcessBuilder processBuilder = new ProcessBuilder(compileCommandParts);
        // Merging the error stream into standard output lets the single read loop below drain all
        // compiler output.
        processBuilder.redirectErrorStream(true);
        Process process = processBuilder.start();
        InputStream input = process.getInputStream();
        // This loop ends only when the child closes its output stream.
        int readByte = input.read();
        while (readByte != -1)
        {
            System.out.write(readByte);
            readByte = input.read();
        }
        int r = -1;
        while (true)
        {
            try
            {
                // exitValue throws IllegalThreadStateException while the process is still running,
                // so the loop retries every 100 ms until an exit code exists.
                r = process.exitValue();
                break;
            }
            catch (IllegalThreadStateException itse)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException ie)
                {
                    throw new Exception("Unexpected interrupt");
                }
            }
        }
        return r;
    }

    public static void removeCompiledClasses(ModelGenerationProperties mgp) throws Exception
    {
        for (ModelGenerationProperties m: mgp.allProperties()) {
            File compiledGeneratedDirectory = ModelGenerationProperties.directoryForPackage(mgp.getCompiledRootDirectory(), m.getExtensionPackage());
            File[] files = compiledGeneratedDirectory.listFiles();
            // listFiles returns null when the package directory is missing, so that package is
            // skipped.
            if (files == null) {
                continue;
            }
            for (File file: files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Only files one level down are deleted; deeper directories and the
                    // subdirectories themselves remain.
                    for (File subfile: file.listFiles()) {
                        if (subfile.isFile()) {
                            subfile.delete();
                        }
                    }
                }
            }
        }        
    }
}
