/*
 * Grid-based sky emission spectrum whose samples are read from a bundled resource file the first
 * time the grid is needed.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

/**
 * The SALT prediction for the sky emission
 * 
 */
public class AirGlowSpectrum extends GenericSpectrum
	{

	private String salt_path = "salt.airglow.txt";

	@Override
	protected void allocateGrid()
		{
		GridResource gr = new GridResource(this.salt_path);
		// GenericSpectrum calls this only while grid is null, so the file is read again after
		// free() clears the grid.
		this.grid = new SpectrumGrid(gr.getInputStream(), true);
		}

	
	public String name()
		{
		return "air glow string";
		}


	public String information()
		{
		return "SALT airglow prediction based on UVES (Hanischik 2003) airglow spectrum,<br>" +
		"moonless nights.<br><br>See SALT Document SALT-3172AS0005.";
		}


	}
