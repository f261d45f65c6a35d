package test.za.ac.salt.pipt.common.gui;

import javax.swing.JFrame;

import za.ac.jaldelio.pipt.common.gui.StateSavingCheckBox;

/**************************************************************************************************
 * Tests the StateSavingCheckBox class.
 *
 *
 */

public class StateSavingCheckBoxTest {

	/**
	 * Create a state saving check box and present it.
	 *
	 */
	public static void main(String[] argv) {
		JFrame f = new JFrame("State Saving Check Box Test");
		// The second argument is the key under which the check box state is saved, so it persists
		// between runs of this test.
		f.add(new StateSavingCheckBox("I'm a check box!", "StateSavingCheckBoxTest"));
		f.pack();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}

}
