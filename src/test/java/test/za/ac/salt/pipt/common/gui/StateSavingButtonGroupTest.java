/*
 * Opens a window with two radio buttons that are joined in one StateSavingButtonGroup and stacked
 * vertically, so the group can be tried out by hand.
 */
package test.za.ac.salt.pipt.common.gui;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

import za.ac.jaldelio.pipt.common.gui.StateSavingButtonGroup;

/**************************************************************************************************
 * Tests the StateSavingButtonGroup class.
 *
 *
 */

public class StateSavingButtonGroupTest {

	/**
	 * Create a state saving button group with two radio buttons.
	 *
	 */
	public static void main (String[] argv) {
		JFrame f = new JFrame("State Saving Button Group Test");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Box box = Box.createVerticalBox();
		JRadioButton r1 = new JRadioButton("I'm the first radio button.");
		JRadioButton r2 = new JRadioButton("I'm the second radio button");
		ButtonGroup bg = new StateSavingButtonGroup("StateSavingButtonGroupTest");
		// Each button joins the group, which handles selection, and the box, which handles layout;
		// neither step does the other's work.
		bg.add(r1);
		bg.add(r2);
		box.add(r1);
		box.add(r2);
		f.add(box);
		f.pack();
		f.setVisible(true);
	}

}
