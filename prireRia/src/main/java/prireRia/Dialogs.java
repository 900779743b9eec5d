package prireRia;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialogs of the window.
 */
public class Dialogs {

	public static void OKDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}
}
