/*
 * Searches a container's component tree depth first, in component order. It returns the first
 * component that has the wanted type and passes the predicate, or null when none does.
 */
package melvotra.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/** Finds the components that a user would click. */
public class Find {
	public static <C> C first(Container root, Class<C> type, Predicate<C> match) {
		for (Component c : root.getComponents()) {
			// A matching container is returned before its children are searched.
			if (type.isInstance(c) && match.test(type.cast(c))) return type.cast(c);
			if (c instanceof Container) {
				C found = first((Container) c, type, match);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		// The button's text must match exactly.
		return first(root, AbstractButton.class, (b) -> text.equals(b.getText()));
	}
}
