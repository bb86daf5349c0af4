package melvotra.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagUtil {
	/** Adds c to parent with these constraints; top, left, bottom and right are the insets. */
	public static void add(Container parent, Component c, int gridx, int gridy, int gridwidth, int gridheight,
			int top, int left, int bottom, int right, int fill, double weightx, double weighty, int anchor) {
		parent.add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
				new Insets(top, left, bottom, right), 0, 0));
	}
}
