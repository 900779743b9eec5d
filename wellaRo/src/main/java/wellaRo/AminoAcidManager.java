/*
 * Static front end over AminoAcidTableModel's static tables: it forwards lookups, counters and
 * letter lists, counts residues from strings or line readers, and adds a water-based adjustment to
 * residue sums to give peptide masses. The tables stay empty until setAminoAcids parses a table
 * text. Until then every letter lookup yields null, because the static block only creates a model
 * instance.
 */
package wellaRo;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;

public class AminoAcidManager {
	private static AminoAcidTableModel aminoAcidsTable;

	static {
		aminoAcidsTable=new AminoAcidTableModel();
	}
	
	public static void setAminoAcids(final String text) {
		AminoAcidTableModel.setAminoAcids(text);
	}
	
	public static AminoAcidTableModel getAminoAcidsTable() {
		return aminoAcidsTable;
	}

	public static String getAminoAcids(final NumberFormat nf) {
		return aminoAcidsTable.getAminoAcids(nf);
	}

	public static long getAminoAcidCount(final char aa) {
		return AminoAcidTableModel.get(aa).getCount();
	}
	
	public static String getAllOneLetterNames() {
		return AminoAcidTableModel.getAllOneLetterNames();
	}

	public static String getAllOneLetterNamesBySize() {
		return AminoAcidTableModel.getAllOneLetterNamesBySize();
	}
	
	public static void clearAminoAcidsCounter() {
		AminoAcidTableModel.clearAminoAcidsCounter();
	}

	/**
	 * Characters outside 'A'–'Z' or without a loaded entry are skipped, so "ACx" raises only A and
	 * C. Counts add to earlier totals.
	 */
	public static void addAminoAcidCounts(final String sequence) {
		final int length=sequence.length();
		for (int i=0; i<length; i++) {
			final AminoAcid aa=AminoAcidTableModel.get(sequence.charAt(i));
			if (aa!=null) {
				aa.incCount();
			}
		}
	}

	/**
	 * Lines starting with '>' are treated as headers and not counted; every other line is counted
	 * as sequence. Afterwards the totals for all loaded letters are printed to standard output.
	 * Counters are not reset here, so clear them first for per-input totals.
	 */
	public static void addAminoAcidCounts(BufferedReader reader) throws IOException {
		String token;
		long proteinCount=0;
		while ((token=reader.readLine())!=null) {
			if (!token.startsWith(">")) {
				addAminoAcidCounts(token);
			}
			else {
				proteinCount++;
			}
		}
		writeAminoAcidCounts();
	}
	
	private static void writeAminoAcidCounts() {
		AminoAcidTableModel.writeAminoAcidCounts();
	}

	public static int getAminoAcidsNumber() {
		return AminoAcidTableModel.getAminoAcidsNumber();
	}
	
	public static AminoAcid getAminoAcid(final int i) {
		return AminoAcidTableModel.getAminoAcid(i);
	}  

	public static AminoAcid getAminoAcid(final char aa) {
		return AminoAcidTableModel.get(aa);
	}

	public static double calculateSequenceMass(final String sequence, final boolean isAvg) {
		return AminoAcidTableModel.calculateSequenceMass(sequence, isAvg);
	}

	/**
	 * With the built-in table, monoisotopic "GA" sums to 57.02146+71.03711=128.05857, and the
	 * adjustment is added to that.
	 */
	public static double calculatePeptideMass(final String sequence, final boolean isAvg, final int mhValue) {
		return getPeptideMassAdjustment(isAvg, mhValue)+AminoAcidTableModel.calculateSequenceMass(sequence, isAvg);
	}

	/**
	 * Starts from one water mass. mhValue 0 adds one hydrogen/proton mass, 2 subtracts it, and any
	 * other value keeps water alone. Average mode uses hPlusAverage; monoisotopic mode uses hMono.
	 */
	public static double getPeptideMassAdjustment(final boolean isAverage, final int mhValue) {
		double pma=0.0;
		if (isAverage) {
			pma=Masses.h2oAverage; //water avg
			switch (mhValue) {
			case 0: pma+=Masses.hPlusAverage; break; //average
			case 2: pma-=Masses.hPlusAverage; break; //average 
			default: 
			}
		}
		else {
			pma=Masses.h2oMono; //water mono
			switch (mhValue) {
			case 0: pma+=Masses.hMono; break; //monoisotopic
			case 2: pma-=Masses.hMono; break; //monoisotopic
			default: 
			}
		}
		return pma;
	}

}
