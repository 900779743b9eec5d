/*
 * Tests AminoAcidManager calls that export and reload the residue table, count residues in FASTA
 * text and compute peptide masses. The table is loaded once from aminoAcids.cfg in the working
 * directory. All calls go through static state shared by the tests of this class.
 */
package wellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The amino-acid calls that nothing in the loader calls yet. */
class AminoAcidManagerTest {

	@BeforeAll
	static void loadAminoAcids() {
		AminoAcidManager.setAminoAcids(DigestDB.openStringFile(new File("aminoAcids.cfg")));
	}

	@Test
	void exportedTableReadsBackIn() {
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(5);
		String exported = AminoAcidManager.getAminoAcids(nf);
		// Replacing the table with a one-entry text shows that setAminoAcids overwrites what was
		// loaded, before the export is read back.
		AminoAcidManager.setAminoAcids("aminoAcid: Alanine\nname1: A\nname3: Ala\nmono: 1.0\navg: 2.0\nhp: 0.0\ncomp: C3H5N1O1\n");
		assertEquals(1.0, AminoAcidManager.getAminoAcid('A').getMono());

		AminoAcidManager.setAminoAcids(exported);
		AminoAcid alanine = AminoAcidManager.getAminoAcid('A');
		assertEquals("Alanine Ala 71.03711 71.0788 1.8", alanine.getName() + " " + alanine.getName3() + " " + alanine.getMono()
				+ " " + alanine.getAvg() + " " + alanine.getHydropathy());
		// Exporting again with the same five-digit format must give the same text.
		assertEquals(exported, AminoAcidManager.getAminoAcids(nf));
	}

	@Test
	void residuesOfAFastaAreCounted() throws IOException {
		// The counts are static and add up across calls, so they are cleared first.
		AminoAcidManager.clearAminoAcidsCounter();
		AminoAcidManager.addAminoAcidCounts(new BufferedReader(new StringReader(">first\nGAA\n>second\nWG\n")));
		assertEquals(2, AminoAcidManager.getAminoAcidCount('G'));
		// Header lines are not counted, so GAA and WG give 5 residues.
		assertEquals("all AAs: 5, G: 2, A: 2, W: 1", AminoAcidTableModel.getAminoAcidsCounter());
	}

	@Test
	void peptideMassAddsWaterAndProton() {
		// With false and 0, the expected mass is the two residue masses plus 18.0105646863 and
		// 1.0078250321. With true and 2, it is the second set of residue values plus 18.01528
		// minus 1.00739.
		assertEquals(57.02146 + 71.03711 + 18.0105646863 + 1.0078250321, AminoAcidManager.calculatePeptideMass("GA", false, 0), 1e-9);
		assertEquals(57.0519 + 71.0788 + 18.01528 - 1.00739, AminoAcidManager.calculatePeptideMass("GA", true, 2), 1e-9);
	}
}
