/*
 * Tests FindUniquePeptides after the same setter calls the window makes, on the protein
 * DWWRSGGEPKDWWR, whose digest holds DWWR twice. The rows TestDatabase writes once before all
 * tests feed the unique-peptide queries, and a fresh digester is built before each test. The
 * proline test builds its own digesters and changes private settings by reflection.
 */
package prireRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** FindUniquePeptides set up as the window sets it up, on a digest that repeats DWWR. */
class FindUniquePeptidesTest {

	FindUniquePeptides finder;

	@BeforeAll
	static void fillDatabase() throws Exception {
		TestDatabase.fill();
	}

	@BeforeEach
	void digest() throws Exception {
		finder = new FindUniquePeptides("DWWRSGGEPKDWWR");
		finder.setProperties("Trypsin");
		finder.setPropertiesGen("Database");
		finder.setProperiesDB("IPITrypsin");
		finder.setNameOFQuery("Query_1");
		finder.digestProtein("DWWRSGGEPKDWWR", true, true);
	}

	@Test
	void stringGivesEachPeptideOnceWithItsCount() {
		// Each distinct peptide appears once as sequence, tab, count and newline, in order of
		// first appearance, so DWWR from both ends gives 2.
		assertEquals("DWWR\t2\nSGGEPK\t1\n", finder.findStringUniPept());
	}

	@Test
	void listGivesEveryPeptideOfTheDigestWithItsCount() {
		// Unlike the string, the list keeps all three digest peptides in order, the repeated DWWR
		// included, and each carries the total count of its sequence.
		finder.findListUniPept();
		assertEquals(List.of("DWWR 2", "SGGEPK 1", "DWWR 2"),
				finder.getPepList().stream().map(p -> p.getSequence() + " " + p.getNumbOfAppearance()).toList());
	}

	static List<String> digest(FindUniquePeptides digester, String protein) {
		digester.digestProtein(protein, true, true);
		return digester.getCutList().stream().map(Peptide::getSequence).toList();
	}

	/** A setting of the enzyme section changed, as another section would give it. */
	static void set(FindUniquePeptides digester, String setting, Object value) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared by FindUniquePeptides itself, and
		// setAccessible lets private ones be written.
		Field field = FindUniquePeptides.class.getDeclaredField(setting);
		field.setAccessible(true);
		field.set(digester, value);
	}

	@Test
	void prolineRuleHoldsForAnNTerminalEnzymeAndForTheSecondEnzyme() throws Exception {
		FindUniquePeptides aspN = new FindUniquePeptides("DAAPDGGDKK");
		aspN.setProperties("AspN");
		set(aspN, "isEnzymeNotPException", false);
		// With the field false, no cut comes before the D at index 4, which follows P, while the D
		// at index 7 starts DKK.
		assertEquals(List.of("DAAPDGG", "DKK"), digest(aspN, "DAAPDGGDKK"));
		// second enzyme cutting after D
		FindUniquePeptides combined = new FindUniquePeptides("AADGGKPDPAR");
		combined.setProperties("TrypsinAspN");
		set(combined, "isEnzymeNTerminusE2", false);
		set(combined, "isEnzymeNotPExceptionE2", false);
		// The cut falls after the first D, while the K and the D that precede P stay uncut, so
		// GGKPDPAR is one piece.
		assertEquals(List.of("AAD", "GGKPDPAR"), digest(combined, "AADGGKPDPAR"));
	}

	static int connections(Connection conn) throws SQLException {
		// The server's count of open client connections is the second column of its single row.
		ResultSet rs = conn.createStatement().executeQuery("show status like 'Threads_connected'");
		rs.next();
		return rs.getInt(2);
	}

	@Test
	void queryClosesItsConnection() throws Exception {
		try (Connection conn = TestDatabase.connect()) {
			int before = connections(conn);
			finder.findListUniPept();
			int after = connections(conn);
			// the server counts a closed connection out a moment later
			for (int i = 0; i < 50 && after > before; i++) {
				Thread.sleep(100);
				after = connections(conn);
			}
			assertTrue(after <= before, before + " connections before, " + after + " after");
		}
	}
}
