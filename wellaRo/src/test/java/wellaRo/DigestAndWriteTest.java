/*
 * Tests DigestAndWrite digests with the enzyme sections loaded by setProperties. It checks cut
 * positions, peptide masses, the flags for ambiguous residues, and the database write of a protein
 * whose peptide insert fails. The residue table is loaded once from aminoAcids.cfg. Some tests
 * change private enzyme settings by reflection to reach other rule combinations.
 */
package wellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The digest rules of the enzymes in digestDBProp.txt, and the writing of a protein. */
class DigestAndWriteTest {

	@BeforeAll
	static void loadAminoAcids() {
		AminoAcidManager.setAminoAcids(DigestDB.openStringFile(new File("aminoAcids.cfg")));
	}

	static DigestAndWrite enzyme(String enzyme) {
		// Each digester is set to the ipi FASTA type before its enzyme section is read.
		DigestAndWrite dw = new DigestAndWrite();
		dw.setFastaType("ipi");
		dw.setProperties(enzyme);
		return dw;
	}

	static List<Peptide> digest(DigestAndWrite dw, String protein) {
		dw.digestProtein(protein, true, true);
		return dw.getCutList();
	}

	static List<Peptide> digest(String enzyme, String protein) {
		return digest(enzyme(enzyme), protein);
	}

	/** A setting of the enzyme section changed, as another section would give it. */
	static void set(DigestAndWrite dw, String setting, Object value) throws ReflectiveOperationException {
		Field field = DigestAndWrite.class.getDeclaredField(setting);
		field.setAccessible(true);
		field.set(dw, value);
	}

	static List<String> sequences(List<Peptide> peptides) {
		return peptides.stream().map(Peptide::getSequence).toList();
	}

	@Test
	void trypsinDoesNotCutBeforeProline() {
		// K at index 3 is followed by P, so it is not cut. R at index 12 is followed by R and is
		// cut. The next R is followed by P, so RPAK stays whole.
		assertEquals(List.of("MAGKPLLAK", "DWWR", "RPAK", "GG"), sequences(digest("Trypsin", "MAGKPLLAKDWWRRPAKGG")));
	}

	@Test
	void aspNCutsBeforeItsResidue() {
		// Each D starts a new piece, and the first piece begins at M.
		assertEquals(List.of("MAAAAGGG", "DSSSSTTTT", "DWWWWW"), sequences(digest("AspN", "MAAAAGGGDSSSSTTTTDWWWWW")));
	}

	@Test
	void prolineRuleHoldsForAnNTerminalEnzymeAndForTheSecondEnzyme() throws ReflectiveOperationException {
		DigestAndWrite aspN = enzyme("AspN");
		set(aspN, "isEnzymeNotPException", false);
		// With the field false, no cut comes before the D at index 4, which follows P, while the D
		// at index 7 starts DKK.
		assertEquals(List.of("DAAPDGG", "DKK"), sequences(digest(aspN, "DAAPDGGDKK")));
		// second enzyme cutting after D
		DigestAndWrite combined = enzyme("TrypsinAspN");
		set(combined, "isEnzymeNTerminusE2", false);
		set(combined, "isEnzymeNotPExceptionE2", false);
		// AAD ends at the second enzyme's cut after D, and the K and D that precede P are not cut.
		assertEquals(List.of("AAD", "GGKPDPAR"), sequences(digest(combined, "AADGGKPDPAR")));
	}

	@Test
	void combinedDigestCutsTheTrypticPiecesAgainWithTheSecondMass() {
		List<Peptide> peptides = digest("TrypsinAspN", "MAAKGGDSSRTT");
		assertEquals(List.of("MAAK", "GG", "DSSR", "TT"), sequences(peptides));
		// GG ends at a cut of the second enzyme
		assertEquals(2 * 57.02146 + DigestDBTest.WATER, peptides.get(1).getMonoMass(), 1e-6);
		assertEquals(2 * 57.0519 + DigestDBTest.WATER, peptides.get(1).getAVMass(), 1e-6);
	}

	@Test
	void ambiguousResidueGivesNoMass() {
		List<Peptide> peptides = digest("Trypsin", "MSTXKLLRBZGGK");
		// MSTXK holds X and BZGGK holds B and Z. Both get the value -9 in place of a computed
		// mass, and both are flagged.
		assertEquals(-9, peptides.get(0).getMonoMass());
		assertEquals(-9, peptides.get(2).getAVMass());
		assertTrue(peptides.get(0).getFlag_BXZ() && peptides.get(2).getFlag_BXZ());
		// LLR, between them, has no ambiguous residue and gets its normal mass.
		assertEquals(113.08406 * 2 + 156.10111 + DigestDBTest.WATER, peptides.get(1).getMonoMass(), 1e-6);
	}

	@Test
	void failedPeptideInsertLeavesNoProteinRowAndCountsOnce() throws SQLException {
		// This constructor takes URL, driver class, user and password. ipi_nosuchpept is the table
		// the peptide insert goes to, and the test expects that insert to fail.
		DigestAndWrite dw = new DigestAndWrite("jdbc:mysql://localhost/peptidedb", "com.mysql.jdbc.Driver", "root", "");
		dw.setProtTableName("ipi_trypsinprot");
		dw.setPeptTableName("ipi_nosuchpept");
		dw.setFastaType("ipi");
		dw.setProperties("Trypsin");
		Protein prot = new Protein();
		prot.setIpi_ID("IPI99000099.1");
		prot.setProtname("Test protein lost");
		prot.setSequence("MSTXKLLR");
		dw.digestProtein(prot.getSequence(), true, true);
		// two tries before giving up
		dw.resetRetryCounter(398);
		dw.fillDatabase(prot);
		dw.closeDBConnection();
		// After the failure the protein row must be gone, and the X count of MSTXKLLR must be 1
		// rather than one per try.
		assertEquals(List.of(), DigestDBTest.rows("select id from ipi_trypsinprot where accession = ?", "IPI99000099.1"));
		assertEquals(1, prot.getXSymbol());
	}
}
