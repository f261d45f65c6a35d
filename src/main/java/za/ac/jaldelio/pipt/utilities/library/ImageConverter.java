package za.ac.jaldelio.pipt.utilities.library;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.pipt.common.OSDependentCode;

public class ImageConverter {
	//this method attempts to execute the convertCommand with the in file, OS dependent options,
	//optional output size, and the out file; it returns true if the return code of the process is 0
	//and the out file is a non-empty file
	public static boolean convert(String convertCommand, File in, File out, Dimension outSize, StringBuilder messages) {
		try {
			// On Mac the arguments are "-s format <suffix> [-z height width] in --out out".
			// Elsewhere they are "-density 150x150 [-thumbnail WxH] in out".
			boolean isMAC = OSDependentCode.getUsedOperatingSystem() == OSDependentCode.OS.MAC;
			List<String> commandParts = new ArrayList<String>();
			commandParts.add(convertCommand);
			
			//on Mac the command takes different options to produce the output
			if(isMAC){				
				commandParts.add("-s");
				commandParts.add("format");
				
				String[] nameParts = out.getName().toLowerCase().split("\\.");
				
				// The last dot-separated part of the lower-cased out name: "page.PNG" gives "png".
				// A name with no dot yields the whole name.
				String suffix = nameParts[nameParts.length-1];
				commandParts.add(suffix);
							
			}else {
				commandParts.add("-density");
				commandParts.add("150x150");
			}
			
			//optional output size
			if (outSize != null) {
				if(isMAC){
					commandParts.add("-z");
					// This option takes the height before the width.
					commandParts.add(String.valueOf(outSize.height));
					commandParts.add(String.valueOf(outSize.width));
				}else{
					commandParts.add("-thumbnail");
					// For example, width 200 and height 100 give "200x100".
					commandParts.add(String.format("%dx%d", outSize.width, outSize.height));
				}
			}
			//in file
			commandParts.add(in.getAbsolutePath());
			
			if(isMAC){
				commandParts.add("--out");				
				
			}
			
			
			commandParts.add(out.getAbsolutePath());
			ProcessBuilder processBuilder = new ProcessBuilder(commandParts);
			// Error output is merged and fully read before waitFor, so the process cannot stall on
			// a full pipe. Lines are appended without separators.
			processBuilder.redirectErrorStream(true);
			Process process = processBuilder.start();
			InputStream processOutput = process.getInputStream();
			Reader reader = new InputStreamReader(processOutput);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				messages.append(line);
			}
			int result;
			try {
				result = process.waitFor();
			} catch (InterruptedException ie) {
				messages.append(ie.getMessage());
				// An interrupted wait counts as failure.
				result = -1;
			}
			return result == 0 && out.isFile() && out.length() > 0L;
		} catch (Exception e) {
			messages.append(e.getMessage());
			return false;
		}
	}
}
