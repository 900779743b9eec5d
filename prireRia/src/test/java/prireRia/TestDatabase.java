/*
 * Puts a fixed set of rows into the local peptidedb MySQL database for the prireRia tests. It
 * empties the two trypsin tables, then writes two proteins and three peptide rows.
 */
package prireRia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Rows of the IPI / Trypsin tables that the tests look up: DWWR in two proteins, SGGEPK in one.
 */
class TestDatabase {

	static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost/peptidedb", "root", "");
	}

	static void fill() throws SQLException {
		try (Connection conn = connect();
				Statement st = conn.createStatement()) {
			st.execute("delete from ipi_trypsinprot");
			st.execute("delete from ipi_trypsinpept");
			// Each protein call returns the id the server generated, which the peptide rows take
			// as prot_id.
			int one = protein(conn, "IPI99000001.2", 2473.884, "Test protein one");
			int nine = protein(conn, "IPI99000009.1", 1000.456, "Test protein nine");
			peptide(conn, "DWWR", one);
			peptide(conn, "SGGEPK", one);
			peptide(conn, "DWWR", nine);
		}
	}

	static int protein(Connection conn, String accession, double mass, String name) throws SQLException {
		// RETURN_GENERATED_KEYS makes getGeneratedKeys give the new row's id, which is read from
		// the first key column.
		PreparedStatement ps = conn.prepareStatement("insert into ipi_trypsinprot (accession, mass, protname) values (?, ?, ?)",
				Statement.RETURN_GENERATED_KEYS);
		ps.setString(1, accession);
		ps.setDouble(2, mass);
		ps.setString(3, name);
		ps.execute();
		ResultSet keys = ps.getGeneratedKeys();
		keys.next();
		return keys.getInt(1);
	}

	static void peptide(Connection conn, String sequence, int protein) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("insert into ipi_trypsinpept (sequence, mono_mass, prot_id) values (?, ?, ?)");
		ps.setString(1, sequence);
		// DWWR gets one stored mono mass, and every other sequence gets the second value.
		ps.setDouble(2, sequence.equals("DWWR") ? 661.2972346863 : 573.2758246863);
		ps.setInt(3, protein);
		ps.execute();
	}
}
