/*
 * Drives the window that main opens through its buttons, combo boxes, text fields, table and
 * sequence pane, and checks what they show. Each test opens a new window on the event thread and
 * disposes of it afterwards. Components are found by a depth-first walk of the window, so list and
 * field indices depend on their order in it. Find unique reads the rows TestDatabase writes once
 * before all tests. Clicks on the table are checked through the red residues of the HTML sequence
 * pane.
 */
package prireRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The window as main builds it, driven through its own components. */
class FormFindUniqueTest {

	static final String PROTEIN = "MAGKPLLAKDWWRSGGEPKAHR";

	Frame window;

	@BeforeAll
	static void fillDatabase() throws Exception {
		TestDatabase.fill();
	}

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> FormFindUnique.main(new String[0]));
		// Frames disposed by earlier tests are no longer visible, so the filter picks the window
		// this test opened.
		window = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof FormFindUnique && f.isVisible()).findFirst().get();
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(window::dispose);
	}

	/**
	 * Walks children in container order and descends into every container, including one that
	 * itself matched, so nested matches come after their parent.
	 */
	static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	AbstractButton button(String text) {
		// Throws NoSuchElementException if no button carries exactly this text.
		return all(window, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/** 0: enzymes, 1: databases, 2: queries, in the order of the tool bar. */
	JComboBox<?> list(int index) {
		return all(window, JComboBox.class).get(index);
	}

	JTable table() {
		return all(window, JTable.class).get(0);
	}

	JEditorPane sequencePane() {
		return all(window, JEditorPane.class).get(0);
	}

	static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	void digest(String protein, String enzyme, String min, String max) throws Exception {
		// All component work runs on the event thread, and invokeAndWait returns only after the
		// digest click has been handled, so the table is filled when the test reads it.
		onEdt(() -> {
			button("clear").doClick();
			sequencePane().setText(protein);
			list(0).setSelectedItem(enzyme);
			// Field 0 takes the minimum length and field 1 the maximum, and an empty field leaves
			// that side open, as the tests below show.
			all(window, JTextField.class).get(0).setText(min);
			all(window, JTextField.class).get(1).setText(max);
			button("digest").doClick();
		});
	}

	void findUnique(String database, String query) throws Exception {
		onEdt(() -> {
			list(1).setSelectedItem(database);
			list(2).setSelectedItem(query);
			button("find unique").doClick();
		});
	}

	List<Object> column(int index) {
		TableModel model = table().getModel();
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < model.getRowCount(); row++)
			values.add(model.getValueAt(row, index));
		return values;
	}

	static List<Object> items(JComboBox<?> list) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list.getItemCount(); i++)
			items.add(list.getItemAt(i));
		return items;
	}

	@Test
	void startFillsTheListsFromThePropertyFile() {
		assertEquals(List.of("Trypsin", "AspN", "TrypsinAspN"), items(list(0)));
		assertEquals(List.of("IPI", "SwissProt"), items(list(1)));
		assertEquals(List.of("Query_1", "Query_2", "Query_3", "Query_4"), items(list(2)));
	}

	@Test
	void digestShowsThePeptidesBetweenTheLengths() throws Exception {
		// An empty sequence leaves find unique disabled, and a digest with peptides enables it.
		digest("", "Trypsin", "", "");
		assertFalse(button("find unique").isEnabled());

		digest(PROTEIN, "Trypsin", "4", "");
		// Minimum 4 drops AHR, which is 3 residues long. Maximum 6 drops MAGKPLLAK, which is 9
		// long. A minimum with spaces round it acts as 4.
		assertEquals(List.of("MAGKPLLAK", "DWWR", "SGGEPK"), column(0));
		assertTrue(button("find unique").isEnabled());
		digest(PROTEIN, "Trypsin", "", "6");
		assertEquals(List.of("DWWR", "SGGEPK", "AHR"), column(0));
		digest(PROTEIN, "Trypsin", " 4 ", "");
		assertEquals(List.of("MAGKPLLAK", "DWWR", "SGGEPK"), column(0));
		digest("MAAAAGGGDSSSSTTTTDWWWWW", "AspN", "", "");
		assertEquals(List.of("MAAAAGGG", "DSSSSTTTT", "DWWWWW"), column(0));
	}

	@Test
	void findUniqueCountsThePeptidesAndListsTheirProteins() throws Exception {
		digest(PROTEIN, "Trypsin", "", "");
		findUnique("IPI", "Query_1");
		assertEquals("Occurrences", table().getColumnName(0));
		// Query_1 gives an occurrence count per peptide: DWWR is in both test proteins, SGGEPK in
		// one, and the others in none.
		assertEquals(List.of(0, 2, 1, 0), column(0));
		assertEquals(List.of("MAGKPLLAK", "DWWR", "SGGEPK", "AHR"), column(1));

		findUnique("IPI", "Query_3");
		assertEquals(List.of("Proteins", "Peptide", "Mono mass", "Protein masses", "Accessions", "Protein names"),
				List.of(0, 1, 2, 3, 4, 5).stream().map(table()::getColumnName).toList());
		TableModel model = table().getModel();
		// Row 1 is DWWR. Its mono mass is shown with two decimals, and each protein mass,
		// accession and name is followed by three spaces.
		assertEquals(List.of(2, "DWWR", "661.30", "2473.88   1000.46   ", "IPI99000001.2   IPI99000009.1   ",
				"Test protein one   Test protein nine   "),
				List.of(0, 1, 2, 3, 4, 5).stream().map(col -> col == 2 ? model.getValueAt(1, col).toString() : model.getValueAt(1, col)).toList());
		// MAGKPLLAK matches no protein, so its row shows 0.
		assertEquals(0, model.getValueAt(0, 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	void queryWithoutSqlShowsTheMessage() throws Exception {
		digest(PROTEIN, "Trypsin", "", "");
		onEdt(() -> {
			((JComboBox<String>) list(2)).addItem("Query_9");
			list(2).setSelectedItem("Query_9");
		});
		// invokeLater is needed because the modal dialog blocks the event thread until it is
		// closed, which would stall invokeAndWait.
		SwingUtilities.invokeLater(() -> button("find unique").doClick());
		JDialog dialog = null;
		// Polls up to 100 times at 100 ms for a showing dialog. If none appears, dialog stays null
		// and the lookup below fails.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
		}
		String message = (String) all(dialog, JOptionPane.class).get(0).getMessage();
		onEdt(dialog::dispose);
		assertEquals("No SQL-Statement was given for this query. Check property file", message);
	}

	@Test
	void clearEmptiesSequenceAndTable() throws Exception {
		digest(PROTEIN, "Trypsin", "", "");
		onEdt(() -> button("clear").doClick());
		assertEquals("", sequencePane().getText());
		assertEquals(0, table().getRowCount());
	}

	/** Clicks the cell of a peptide and gives the protein shown: lines apart, red residues in lower case. */
	String click(int row) throws Exception {
		onEdt(() -> {
			Rectangle cell = table().getCellRect(row, 0, true);
			// The point is five pixels into the cell and halfway down, so the events land inside
			// the row's first column.
			Point at = new Point(cell.x + 5, cell.y + cell.height / 2);
			// Press and release carry the button-1 mask and the click carries none, each with
			// click count 1.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				table().dispatchEvent(new MouseEvent(table(), id, System.currentTimeMillis(), id == MouseEvent.MOUSE_CLICKED ? 0
						: InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1));
		});
		HTMLDocument doc = (HTMLDocument) sequencePane().getDocument();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < doc.getLength(); i++) {
			char c = doc.getText(i, 1).charAt(0);
			// Characters are read one at a time, and any whose foreground is red is lowered, so
			// the highlighted peptide shows in lower case.
			shown.append(Color.RED.equals(doc.getForeground(doc.getCharacterElement(i).getAttributes())) ? Character.toLowerCase(c) : c);
		}
		return shown.toString().trim();
	}

	/** The protein in lines of 50 residues with the peptide at start in lower case. */
	static String expected(String protein, int start, String peptide) {
		String marked = protein.substring(0, start) + peptide.toLowerCase() + protein.substring(start + peptide.length());
		// The look-behind on \G splits after every 50 characters, so a 115-residue protein gives
		// pieces of 50, 50 and 15 joined by spaces.
		return String.join(" ", marked.split("(?<=\\G.{50})"));
	}

	void assertHighlights(String protein) throws Exception {
		List<Object> peptides = column(0);
		for (int row = 0; row < peptides.size(); row++) {
			String peptide = (String) peptides.get(row);
			// indexOf finds the first place of a peptide, so each peptide is expected to be marked
			// at its first occurrence.
			assertEquals(expected(protein, protein.indexOf(peptide), peptide), click(row), peptide);
		}
	}

	@Test
	void clickedPeptideIsRedInTheWrappedProtein() throws Exception {
		// peptides at residues 1-10, 39-50 (ends a line), 51-62 (starts one) and 89-111 (across lines)
		String protein = "MSWQHFEGLK" + "AVNMLDWQGYR" + "SPEFTHWQIGNVCLMYK" + "GHWEFDNQLSTR" + "WVNFHEGLSCAK"
				+ "TYIMQDWEPFHGLNSVWAGCDQEMHK" + "FLSWYGPENTHVMIQDAWQCNGR" + "HWMQ";
		// The pieces above total 115 residues, so the protein wraps after residues 50 and 100.
		digest(protein, "Trypsin", "", "");
		assertHighlights(protein);
	}

	@Test
	void clickedPeptideOfNTerminalAndCombinedDigestIsRed() throws Exception {
		digest("MAAAAGGGDSSSSTTTTDWWWWW", "AspN", "", "");
		assertHighlights("MAAAAGGGDSSSSTTTTDWWWWW");
		digest("MAAKGGDSSRTT", "TrypsinAspN", "", "");
		// The expected pieces show cuts after K and R and before D.
		assertEquals(List.of("MAAK", "GG", "DSSR", "TT"), column(0));
		assertHighlights("MAAKGGDSSRTT");
	}
}
