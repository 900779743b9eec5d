/*
 * Runs DigestDB end to end on two FASTA files and reads the written protein and peptide rows back
 * with SQL. Before all tests, the four tables are emptied and main is called once per file. Each
 * call passes the database, user, enzyme, FASTA file, its type and the table prefix that its prot
 * and pept tables share. The tests then only read. DigestAndWriteTest also uses WATER and rows.
 */
package wellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DigestDB run as the README runs it, on the FASTA files of src/test/resources, and the rows it
 * wrote read back.
 */
class DigestDBTest {

	static final double WATER = 18.0105646863;

	static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost/peptidedb", "root", "");
	}

	@BeforeAll
	static void load() throws SQLException {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// The tables are emptied first because main adds rows, and the tests expect exactly
			// the rows of these files.
			for (String table : new String[] { "ipi_trypsinprot", "ipi_trypsinpept", "sprot_trypsinprot", "sprot_trypsinpept" })
				st.execute("delete from " + table);
		}
		DigestDB.main(new String[] { "//localhost/peptidedb", "root", "''", "Trypsin", "src/test/resources/ipi.fasta", "ipi", "ipi_trypsin" });
		DigestDB.main(new String[] { "//localhost/peptidedb", "root", "''", "Trypsin", "src/test/resources/swissprot.fasta", "swissprot", "sprot_trypsin" });
	}

	/** The rows of a query with one parameter, each row as its columns' strings. */
	static List<List<String>> rows(String sql, String parameter) throws SQLException {
		List<List<String>> rows = new ArrayList<List<String>>();
		try (Connection conn = connect(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, parameter);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				List<String> row = new ArrayList<String>();
				// Every column is read as a string, so a SQL NULL shows as null in the list.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.add(rs.getString(i));
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	void ipiFileGivesProteinsWithTheirIdsAndPeptides() throws SQLException {
		// Three ipi proteins have a non-empty sequence.
		assertEquals(3, rows("select id from ipi_trypsinprot where sequence <> ?", "").size());
		List<String> prot = rows("select uniprot_id, trembl_id, ensembl_id, refseq_id, hinv_id, vega_id, genesymbol_id, tax_id, protname, sequence, mass, id"
				+ " from ipi_trypsinprot where accession = ?", "IPI99000001.2").get(0);
		assertEquals(List.of("Q99001-1", "Q99A01", "ENSP99000000001", "NP_990001", "HIT990000001", "OTTHUMP99000000001", "TST1", "9606"),
				prot.subList(0, 8));
		assertEquals("Test protein one", prot.get(8));
		assertEquals("MAGKPLLAKDWWRSGGEPKAHR", prot.get(9));
		// the average masses of the residues
		assertEquals(131.1926 + 3 * 71.0788 + 3 * 57.0519 + 3 * 128.1741 + 2 * 97.1167 + 2 * 113.1594 + 115.0886
				+ 2 * 186.2132 + 2 * 156.1875 + 87.0782 + 129.1155 + 137.1411, Double.parseDouble(prot.get(10)), 1e-6);

		// The peptide rows link to the protein by its id, the last selected column. They are
		// ordered by id, which matches the digest order expected below.
		List<List<String>> pept = rows("select sequence, mono_mass, avg_mass from ipi_trypsinpept where prot_id = ? order by id", prot.get(11));
		assertEquals(List.of("MAGKPLLAK", "DWWR", "SGGEPK", "AHR"), pept.stream().map(row -> row.get(0)).toList());
		// DWWR is the second peptide. Its mono mass is the masses of D, two W and R plus WATER,
		// and the next line adds the same WATER to the average masses.
		assertEquals(115.02694 + 2 * 186.07931 + 156.10111 + WATER, Double.parseDouble(pept.get(1).get(1)), 1e-6);
		assertEquals(115.0886 + 2 * 186.2132 + 156.1875 + WATER, Double.parseDouble(pept.get(1).get(2)), 1e-6);
	}

	@Test
	void swissProtFileGivesProteinsWithTheirIdsAndPeptides() throws SQLException {
		List<String> prot = rows("select id_short, protname, tax_id, sequence, id from sprot_trypsinprot where accession = ?", "Q99101").get(0);
		// id_short, protein name and tax_id come from the SwissProt header of Q99101.
		assertEquals(List.of("TST1_HUMAN", "Test protein alpha", "9606", "MVLSPADKTNVKAAWGKVGAHAGEYGAEALER"), prot.subList(0, 4));
		assertEquals(List.of("TST2_MOUSE", "Test protein beta", "10090"),
				rows("select id_short, protname, tax_id from sprot_trypsinprot where accession = ?", "Q99102").get(0));
		// the first header has no name
		assertEquals(List.of("TST0_HUMAN", "not_available"),
				rows("select id_short, protname from sprot_trypsinprot where accession = ?", "Q99100").get(0));

		List<List<String>> pept = rows("select sequence, mono_mass from sprot_trypsinpept where prot_id = ? order by id", prot.get(4));
		assertEquals(List.of("MVLSPADK", "TNVK", "AAWGK", "VGAHAGEYGAEALER"), pept.stream().map(row -> row.get(0)).toList());
		// TNVK's mono mass is its four residue masses plus WATER.
		assertEquals(101.04768 + 114.04293 + 99.06841 + 128.09496 + WATER, Double.parseDouble(pept.get(1).get(1)), 1e-6);
	}

	@Test
	void ambiguousResiduesAreCountedAndLeaveThePeptideMassesEmpty() throws SQLException {
		// IPI99000002.1 holds one X, one B and one Z, each counted in its own column.
		List<String> prot = rows("select numb_x, numb_b, numb_z, mass, id from ipi_trypsinprot where accession = ?", "IPI99000002.1").get(0);
		assertEquals(List.of("1", "1", "1"), prot.subList(0, 3));
		// The protein mass still includes a value for each of the three ambiguous residues.
		assertEquals(131.1926 + 87.0782 + 101.1051 + 120.3365695 + 2 * 128.1741 + 2 * 113.1594 + 156.1875 + 114.59625
				+ 128.6231 + 2 * 57.0519, Double.parseDouble(prot.get(3)), 1e-6);

		List<List<String>> pept = rows("select sequence, mono_mass, avg_mass from ipi_trypsinpept where prot_id = ? order by id", prot.get(4));
		assertEquals(List.of("MSTXK", "LLR", "BZGGK"), pept.stream().map(row -> row.get(0)).toList());
		// The peptides holding X, and B and Z, get null in the mass columns checked, while LLR
		// gets a positive mono mass.
		assertNull(pept.get(0).get(1));
		assertNull(pept.get(2).get(2));
		assertTrue(Double.parseDouble(pept.get(1).get(1)) > 0);
	}
}
