/*
 * Keeps one static amino acid table, filled by parsing a line-based record text, and serves it
 * three ways. A 26-slot array is indexed by letter for lookups, counters and mass sums. A list in
 * load order backs the Swing table rows and the one-letter listing. Count strings come out in a
 * fixed size or alphabetical order. setAminoAcids must run before any lookup, since both stores
 * start empty. Every instance shares these stores.
 */
package wellaRo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.table.AbstractTableModel;

public class AminoAcidTableModel extends AbstractTableModel {

	/**
	 * Slot = letter - 'A', so 'A' is 0 and 'Z' is 25. Letters never loaded stay null.
	 */
	private static AminoAcid[] aminoAcidsArray=new AminoAcid[26]; //ascii(A)=65, ascii(Z)=90;
	/**
	 * Rows in parse order; each setAminoAcids call appends, while the array slot for a letter is
	 * replaced.
	 */
	private static ArrayList<AminoAcid> aminoAcidsList=new ArrayList<AminoAcid>(21);
	/**
	 * Both flags only steer getAminoAcidsCounter: which fixed letter order it uses and in which
	 * direction it walks it.
	 */
	private static boolean isSortBySize=true;
	private static boolean isSortAscending=true;
	private String[] columnNames={"Name1", "Name3", "Name", "Mono", "Average", "Hydropathy", "chemical formula",};
	
	/**
	 * Columns 0–5 map to the getters. Any other column, including "chemical formula", yields the
	 * Integer 0.
	 */
	@Override
	public Object getValueAt(int row, int col) {
        AminoAcid aa=aminoAcidsList.get(row);
        if (aa!=null) switch (col) {
        case 0: return aa.getName1();
        case 1: return aa.getName3();
        case 2: return aa.getName();
        case 3: return aa.getMono();
        case 4: return aa.getAvg();
        case 5: return aa.getHydropathy();
        default: return 0;
        }
       else return aa;
	}
	/**
	 * Derives each column's type from row 0, so at least one amino acid must be loaded before the
	 * table asks.
	 */
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int col) {
    	return getValueAt(0, col).getClass();
    }
	public String getColumnName(int col) {
        return columnNames[col];
    }
	
    public int getColumnCount() {
		return columnNames.length;
	}
    public int getRowCount() {
		return aminoAcidsList.size();
	}
    
    public static int getAminoAcidsNumber() {
		return aminoAcidsList.size();
	}
	
	/**
	 * Example: 'C' gives 2. Lowercase 'c' gives 34 and a space gives -33; both are out of range
	 * and return null.
	 */
	public static AminoAcid get(char letter) {
		final int index=letter-65; //ascii(A)=65
		if (index<0 || index>=aminoAcidsArray.length) {
			return null;
		}
		return aminoAcidsArray[index];
	}
	

	/**
	 * Walks the array in letter order, not load order. It writes the same prefixed lines that
	 * setAminoAcids reads, with an empty comp line, separated by "\n\r".
	 */
	public String getAminoAcids(final NumberFormat nf) {
		final StringBuilder aminos=new StringBuilder();
		final int length=aminoAcidsArray.length;
		for (int i=0; i<length; i++) {
			AminoAcid aa=aminoAcidsArray[i];
			if (aa!=null) {
				aminos.append("aminoAcid: ");
				aminos.append(aa.getName());
				aminos.append("\n\rname1: ");
				aminos.append(aa.getName1());
				aminos.append("\n\rname3: ");
				aminos.append(aa.getName3());
				aminos.append("\n\rmono: ");
				aminos.append(nf.format(aa.getMono()));
				aminos.append("\n\ravg: ");
				aminos.append(nf.format(aa.getAvg()));
				aminos.append("\n\rhp: ");
				aminos.append(nf.format(aa.getHydropathy()));
				aminos.append("\n\r");
				aminos.append("comp: "); //composition is not written
				aminos.append("\n\r");
			}
		}
		return aminos.toString();
	}

	public static void clearAminoAcidsCounter() {
		final int length=aminoAcidsArray.length;
		for (int i=0; i<length; i++) {
			AminoAcid aa=aminoAcidsArray[i];
			if (aa!=null) {
				aa.resetCount();
			}
		}
	}

	public static void writeAminoAcidCounts() {
		final int length=aminoAcidsArray.length;
		for (int i=0; i<length; i++) {
			AminoAcid aa=aminoAcidsArray[i];
			if (aa!=null) {
				System.out.println(aa.getName1()+" count: "+aa.getCount());
			}
		}
	}
	

	/**
	 * Builds e.g. "all AAs: 5, A: 3, C: 2" from the current counters. Letters with a zero count
	 * are left out.
	 */
	public static String getAminoAcidsCounter() {
		StringBuilder result=new StringBuilder();
		
		String aaS;
		if (isSortBySize) {
			// Fixed letter orders: a size-based one and plain alphabetical. Both hold only
			// uppercase letters, so aaChar-65 stays within 0–25.
			aaS="GASPVTCLINDQKEMHFURYW";
		}
		else {
			aaS="ACDEFGHIKLMNPQRSTUVWY";
		}
		
		char aaChar;
		AminoAcid amino;
		long count;
		long overallCounter=0;

		final int length=aaS.length();

		if (isSortAscending) {
			for (int i=0; i<length; i++) {
				aaChar=aaS.charAt(i);
				amino=aminoAcidsArray[aaChar-65]; //ascii(A)=65
				if (amino!=null) {
					count=amino.getCount();
					overallCounter+=count;
					if (count>0) {
						result.append(aaChar+": "+count);
					}
					// ", " follows a non-zero entry unless it sits at the walk's last position. If
					// only A has counts in alphabetical ascending order, the text ends with "A: 3,
					// ".
					if (i!=length-1) {
						if (count>0) {
							result.append(", ");
						}
					}
				}
			}
		}
		else {
			for (int i=length-1; i>=0; i--) {
				aaChar=aaS.charAt(i);
				amino=aminoAcidsArray[aaChar-65]; //ascii(A)=65
				if (amino!=null) {
					count=amino.getCount();
					overallCounter+=count;
					if (count>0) {
						result.append(aaChar+": "+count);
					}
					if (i!=0) {
						if (count>0) {
							result.append(", ");
						}
					}
				}
			}
		}
		
 		// The total is prefixed only when some count is non-zero; otherwise the result is "".
 		if (overallCounter>0) {
			result.insert(0, "all AAs: "+overallCounter+", ");
		}
		
		return result.toString();
	}

	public static AminoAcid getAminoAcid(int i) {
		return aminoAcidsList.get(i);
	}

	/**
	 * Letters in load order; the built-in table yields "ARNDCEQGHILKMFPSTWYVU".
	 */
	public static String getAllOneLetterNames() {
		final int size=aminoAcidsList.size();
		final StringBuilder result=new StringBuilder(size);
		for (int i=0; i<size; i++) {
			result.append(aminoAcidsList.get(i).getName1());
		}
		return result.toString();
	}

	//TODO: sort aminoacids by size
	public static String getAllOneLetterNamesBySize() {
		return "GASPVTCLINDQKEMHFURYW";
	}


	/**
	 * Each record is seven consecutive lines. Their prefixes are cut by fixed lengths: "aminoAcid:
	 * " 11, "name1: " 7, "name3: " 7, "mono: " 6, "avg: " 5, "hp: " 4, "comp: " 6. Blank lines
	 * vanish because the tokenizer drops empty tokens. A truncated record makes nextToken throw.
	 */
	public static void setAminoAcids(final String text) {
		final StringTokenizer st=new StringTokenizer(text, "\n\r");
		String row;

		int[] comp=new int[6];
  		while (st.hasMoreTokens()) {
 			row=st.nextToken();
 			if (row.startsWith("aminoAcid: ")) {
 				String name=row.substring(11);
 				row=st.nextToken();
 				String name1=row.substring(7);
 				char name1Char='X';
 				// Only the first character counts, uppercased. An empty letter becomes 'X', and
 				// such records are not stored.
 				if (name1.length()>0) name1Char=name1.toUpperCase().charAt(0);
 				row=st.nextToken();
 				String name3=row.substring(7);
 				row=st.nextToken();
 				double mono=Double.parseDouble(row.substring(6));
 				row=st.nextToken();
 				double avg=Double.parseDouble(row.substring(5));
 				row=st.nextToken();
 				float hp=Float.parseFloat(row.substring(4));
 				row=st.nextToken();
 				// The delimiters are returned as tokens, so "C3H5N1O1" yields C,3,H,5,N,1,O,1.
 				// Each symbol must be followed by its count. Slots 0–5 hold C, H, N, O, S and e.
 				StringTokenizer compTokenizer=new StringTokenizer(row.substring(6), "CHNOSe", true);
 				comp=new int[6];
				while (compTokenizer.hasMoreTokens()) {
					String compToken=compTokenizer.nextToken();
		 			if (compToken.startsWith("C")) {
		 				comp[0]=Integer.parseInt(compTokenizer.nextToken());
		 			}
		 			else
		 				if (compToken.startsWith("H")) {
		 					comp[1]=Integer.parseInt(compTokenizer.nextToken());
		 				}
		 				else
		 					if (compToken.startsWith("N")) {
		 						comp[2]=Integer.parseInt(compTokenizer.nextToken());
		 					}
		 					else
		 						if (compToken.startsWith("O")) {
		 							comp[3]=Integer.parseInt(compTokenizer.nextToken());
		 						}
		 						else
		 							if (compToken.startsWith("S")) {
		 								comp[4]=Integer.parseInt(compTokenizer.nextToken());
		 							}
		 							else
		 								if (compToken.startsWith("e")) {
		 									comp[5]=Integer.parseInt(compTokenizer.nextToken());
		 								}
				 							else {
				 								// Any token that is not one of the six symbols, such
				 								// as a count with no symbol before it, is reported
				 								// and ignored.
				 								System.out.println("ERROR setAminoAcids(): unknown composition: "+compToken);
				 							}
				}
				AminoAcid aa=new AminoAcid(name, name1Char, name3, mono, avg, hp, comp);
 				// name1Char must be 'A'–'Z' here, since it indexes the 26 slots.
 				if (name1Char!='X') {
	 				aminoAcidsArray[name1Char-65]=aa; //ascii(A)=65;
	 				aminoAcidsList.add(aa);
 				}
 			}
 		}
	}
	
	/**
	 * Loads the built-in 21-record table through the same parser, so its text must keep the exact
	 * line prefixes.
	 */
	public static void setAminoAcids() {
		final String text="aminoAcid: Alanine\n"
+"name1: A\n"
+"name3: Ala\n"
+"mono: 71.03711\n"
+"avg: 71.0788\n"
+"hp: 1.8\n"
+"comp: C3H5N1O1\n"
+"aminoAcid: Arginine\n"
+"name1: R\n"
+"name3: Arg\n"
+"mono: 156.10111\n"
+"avg: 156.1875\n"
+"hp: -4.5\n"
+"comp: C6H12N4O1\n"
+"aminoAcid: Asparagine\n"
+"name1: N\n"
+"name3: Asn\n"
+"mono: 114.04293\n"
+"avg: 114.1039\n"
+"hp: -3.5\n"
+"comp: C4H6N2O2\n"
+"aminoAcid: Aspartic Acid\n"
+"name1: D\n"
+"name3: Asp\n"
+"mono: 115.02694\n"
+"avg: 115.0886\n"
+"hp: -3.5\n"
+"comp: C4H5N1O3\n"
+"aminoAcid: Cysteine\n"
+"name1: C\n"
+"name3: Cys\n"
+"mono: 103.00919\n"
+"avg: 103.1388\n"
+"hp: 2.5\n"
+"comp: C3H5N1O1S1\n"
+"aminoAcid: Glutamic Acid\n"
+"name1: E\n"
+"name3: Glu\n"
+"mono: 129.04259\n"
+"avg: 129.1155\n"
+"hp: -3.5\n"
+"comp: C5H7N1O3\n"
+"aminoAcid: Glutamine\n"
+"name1: Q\n"
+"name3: Gln\n"
+"mono: 128.05858\n"
+"avg: 128.1307\n"
+"hp: -3.5\n"
+"comp: C5H8N2O2\n"
+"aminoAcid: Glycine\n"
+"name1: G\n"
+"name3: Gly\n"
+"mono: 57.02146\n"
+"avg: 57.0519\n"
+"hp: -0.4\n"
+"comp: C2H3N1O1\n"
+"aminoAcid: Histidine\n"
+"name1: H\n"
+"name3: His\n"
+"mono: 137.05891\n"
+"avg: 137.1411\n"
+"hp: -3.2\n"
+"comp: C6H7N3O1\n"
+"aminoAcid: Isoleucine\n"
+"name1: I\n"
+"name3: Ile\n"
+"mono: 113.08406\n"
+"avg: 113.1594\n"
+"hp: 4.5\n"
+"comp: C6H11N1O1\n"
+"aminoAcid: Leucine\n"
+"name1: L\n"
+"name3: Leu\n"
+"mono: 113.08406\n"
+"avg: 113.1594\n"
+"hp: 3.8\n"
+"comp: C6H11N1O1\n"
+"aminoAcid: Lysine\n"
+"name1: K\n"
+"name3: Lys\n"
+"mono: 128.09496\n"
+"avg: 128.1741\n"
+"hp: -3.9\n"
+"comp: C6H12N2O1\n"
+"aminoAcid: Methionine\n"
+"name1: M\n"
+"name3: Met\n"
+"mono: 131.04049\n"
+"avg: 131.1926\n"
+"hp: 1.9\n"
+"comp: C5H9N1O1S1\n"
+"aminoAcid: Phenylalanine\n"
+"name1: F\n"
+"name3: Phe\n"
+"mono: 147.06841\n"
+"avg: 147.1766\n"
+"hp: 2.8\n"
+"comp: C9H9N1O1\n"
+"aminoAcid: Proline\n"
+"name1: P\n"
+"name3: Pro\n"
+"mono: 97.05276\n"
+"avg: 97.1167\n"
+"hp: -1.6\n"
+"comp: C5H7N1O1\n"
+"aminoAcid: Serine\n"
+"name1: S\n"
+"name3: Ser\n"
+"mono: 87.03203\n"
+"avg: 87.0782\n"
+"hp: -0.8\n"
+"comp: C3H5N1O2\n"
+"aminoAcid: Threonine\n"
+"name1: T\n"
+"name3: Thr\n"
+"mono: 101.04768\n"
+"avg: 101.1051\n"
+"hp: -0.7\n"
+"comp: C4H7N1O2\n"
+"aminoAcid: Tryptophan\n"
+"name1: W\n"
+"name3: Trp\n"
+"mono: 186.07931\n"
+"avg: 186.2132\n"
+"hp: -0.9\n"
+"comp: C11H10N2O1\n"
+"aminoAcid: Tyrosine\n"
+"name1: Y\n"
+"name3: Tyr\n"
+"mono: 163.06333\n"
+"avg: 163.1760\n"
+"hp: -1.3\n"
+"comp: C9H9N1O2\n"
+"aminoAcid: Valine\n"
+"name1: V\n"
+"name3: Val\n"
+"mono: 99.06841\n"
+"avg: 99.1326\n"
+"hp: 4.2\n"
+"comp: C5H9N1O1\n"
+"aminoAcid: Selenocysteine\n"
+"name1: U\n"
+"name3: SeC\n"
+"mono: 150.95364\n"
+"avg: 150.03\n"
+"hp: 0.0\n"
+"comp: C3H7N1O2e1";
		setAminoAcids(text);
	}

	/**
	 * Sums per-residue masses, e.g. average "GA" is 57.0519+71.0788=128.1307. Every character must
	 * be an uppercase letter with a loaded entry; the sum adds no water.
	 */
	public static double calculateSequenceMass(final String sequence, final boolean isAvg) {
		double mass=0.0;
		final int length=sequence.length();
		for (int i=0; i<length; i++) {
			if (isAvg) mass+=aminoAcidsArray[sequence.charAt(i)-65].getAvg(); //ascii(A)=65
			else mass+=aminoAcidsArray[sequence.charAt(i)-65].getMono(); //ascii(A)=65
		}
		return mass;
	}
}
