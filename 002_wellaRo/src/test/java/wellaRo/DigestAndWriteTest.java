package wellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The digest rules of the enzymes in digestDBProp.txt. */
class DigestAndWriteTest {

	@BeforeAll
	static void loadAminoAcids() {
		AminoAcidManager.setAminoAcids(DigestDB.openStringFile(new File("aminoAcids.cfg")));
	}

	static List<Peptide> digest(String enzyme, String protein) {
		DigestAndWrite dw = new DigestAndWrite("jdbc:mysql://localhost/peptidedb", "com.mysql.jdbc.Driver", "root", "");
		dw.setFastaType("ipi");
		dw.setProperties(enzyme);
		dw.digestProtein(protein, true, true);
		dw.closeDBConnection();
		return dw.getCutList();
	}

	static List<String> sequences(List<Peptide> peptides) {
		return peptides.stream().map(Peptide::getSequence).toList();
	}

	@Test
	void trypsinDoesNotCutBeforeProline() {
		assertEquals(List.of("MAGKPLLAK", "DWWR", "RPAK", "GG"), sequences(digest("Trypsin", "MAGKPLLAKDWWRRPAKGG")));
	}

	@Test
	void aspNCutsBeforeItsResidue() {
		assertEquals(List.of("MAAAAGGG", "DSSSSTTTT", "DWWWWW"), sequences(digest("AspN", "MAAAAGGGDSSSSTTTTDWWWWW")));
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
		assertEquals(-9, peptides.get(0).getMonoMass());
		assertEquals(-9, peptides.get(2).getAVMass());
		assertTrue(peptides.get(0).getFlag_BXZ() && peptides.get(2).getFlag_BXZ());
		assertEquals(113.08406 * 2 + 156.10111 + DigestDBTest.WATER, peptides.get(1).getMonoMass(), 1e-6);
	}
}
