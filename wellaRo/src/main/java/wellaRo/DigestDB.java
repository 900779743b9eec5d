/*
 * Reads a FASTA protein file and hands each protein to a DigestAndWrite that digests its sequence
 * and writes it to a database. The constructor takes the database URL, user, password, enzyme,
 * FASTA path, FASTA type and a table-name prefix from the command line. It then runs three steps
 * in order. init reads digestDBProp.txt for the database type and the header-parsing settings,
 * loadAminoAcids passes aminoAcids.cfg to AminoAcidManager, and readFasta streams the FASTA file.
 * While streaming, one shared Protein is filled from each header and its sequence lines, then
 * written and cleared.
 */
package wellaRo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * All work starts from the constructor: the fields set there and in init are read later by
 * initialize and parseFastaHeader.
 */
public class DigestDB {

	/**
	 * Starts as the URL given on the command line; init prefixes it with a JDBC scheme when DBMS
	 * is ms_sqlserver or mysql, and otherwise leaves it unchanged.
	 */
	private String urlDB;
	private final String generalPropFile = "digestDBProp.txt";
	private final String aminoAcidsCfgFile = "aminoAcids.cfg";
	private String enzyme;
	private String urlFasta;
	private String fastaType;
	private String ProteinTableName;
	private String PeptideTableName;

	// DB-specific variables

	private String DBMS;
	/**
	 * Stays null unless DBMS is ms_sqlserver or mysql, and is passed as-is to DigestAndWrite.
	 */
	private String DBdriver;
	private String IP;
	private String DBname;

	private String user;
	private String password;

	/**
	 * The single Protein reused for every FASTA entry; initialize writes it out and clears it
	 * before the next header is parsed into it.
	 */
	Protein prot = null;
	
	private AminoAcidTableModel aaM =  new AminoAcidTableModel();
	private boolean AminoAcidIsSortBySize;
	private boolean AminoAcidIsSortAscending;

	/**
	 * These flags keep their Java default of false unless fastaType is ipi or swissprot, so for
	 * ncbi or any other type parseFastaHeader extracts nothing.
	 */
	private boolean retrieve_IPI;
	private boolean retrieve_UNIPROT;
	private boolean retrieve_TREMBL;
	private boolean retrieve_ENSEMBL;
	private boolean retrieve_REFSEQ;
	private boolean retrieve_VEGA;
	private boolean retrieve_Gene_Symbol;
	private boolean retrieve_H_INV;
	private boolean retrieve_TAXID;
	private boolean retrieve_Protname;
	private boolean retrieve_idShort;
	
	/**
	 * Static, so they are shared by every DigestDB instance; each is compiled only when its
	 * retrieve flag is true, and parseFastaHeader reads it only under that same flag.
	 */
	static Pattern reg_ipi_ID;
	static Pattern reg_uniprot_ID;
	static Pattern reg_trembl_ID;
	static Pattern reg_ensembl_ID;
	static Pattern reg_refseq_ID;
	static Pattern reg_vega_ID;
	static Pattern reg_H_INV_ID;
	static Pattern reg_genesymbol_ID;
	static Pattern reg_tax_ID;
	static Pattern reg_protname;
	static Pattern reg_idShort;

	// Constructor
	// ====================================
	public DigestDB(String[] args) {

		// Arguments are read by position: 0 URL, 1 user, 2 password, 3 enzyme, 4 FASTA path, 5
		// FASTA type, 6 table-name prefix.
		if (args[0] != null)
			this.urlDB = args[0];

		if (args[1] != null)
			this.user = args[1];

		// The literal two-quote argument '' stands for an empty password, since an empty shell
		// argument is awkward to pass.
		if (args[2] != null)
			if (args[2].equals("''"))
				this.password = "";
			else
				this.password = args[2];

		if (args[3] != null)
			this.enzyme = args[3];


		if (args[4] != null)
			this.urlFasta = args[4];

		if (args[5] != null)
			this.fastaType = args[5].toLowerCase();

		// The prefix names both tables, e.g. "test" gives "testprot" and "testpept".
		if (args[6] != null) {
			this.ProteinTableName = args[6].concat("prot");
			this.PeptideTableName = args[6].concat("pept");
		}

		// Order matters: init sets urlDB, DBdriver, the flags and the patterns that readFasta and
		// parseFastaHeader use, and the amino acid config is loaded before any protein is read.
		init();
		loadAminoAcids();
		// A missing FASTA file or an I/O error is only printed; the constructor still returns
		// normally.
		try {
			readFasta();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ====================================
	private void init() {
		prot = new Protein();
		// cleared like every later protein, so that a first header without a name leaves it empty
		prot.clearProtein();

		try {
			// Flag keys are lowercased before lookup, while the regex_ keys further down are
			// passed in their mixed case.
			IniReader headerProp = new IniReader(generalPropFile);

			AminoAcidIsSortBySize = headerProp.getPropertyBool("general",
					"AminoAcidIsSortBySize".toLowerCase(), true);
			AminoAcidIsSortAscending = headerProp.getPropertyBool("general",
					"AminoAcidIsSortAscending".toLowerCase(), true);

			// Defaults to "", which matches neither branch below, so the URL keeps no prefix and
			// the driver stays null.
			DBMS = headerProp.getPropertyString("database", "DBMS"
					.toLowerCase(), "");

			// here we set the DB driver
			if (DBMS.equals("ms_sqlserver")) {
				DBdriver = headerProp.getPropertyString("database",
						("DBdriverMS_SQLServer".toLowerCase()),
						"net.sourceforge.jtds.jdbc.Driver");
				urlDB = "jdbc:jtds:sqlserver:" + urlDB;
			}

			if (DBMS.equals("mysql")) {
				DBdriver = headerProp.getPropertyString("database",
						("DBdriverMySQL".toLowerCase()),
						"com.mysql.jdbc.Driver");
				urlDB = "jdbc:mysql:" + urlDB;
			}

			// read the IPI fasta properties
			if (fastaType.equals("ipi")) {

				// Every flag defaults to true. Each enabled field then compiles its regex from the
				// key regex_<name> in the ipi section, and a missing key gives the empty pattern,
				// which matches only empty strings.
				retrieve_IPI = headerProp.getPropertyBool(fastaType,
						"retrieve_IPI".toLowerCase(), true);
				retrieve_UNIPROT = headerProp.getPropertyBool(fastaType,
						"retrieve_UNIPROT".toLowerCase(), true);
				retrieve_TREMBL = headerProp.getPropertyBool(fastaType,
						"retrieve_TREMBL".toLowerCase(), true);
				retrieve_ENSEMBL = headerProp.getPropertyBool(fastaType,
						"retrieve_ENSEMBL".toLowerCase(), true);
				retrieve_REFSEQ = headerProp.getPropertyBool(fastaType,
						"retrieve_REFSEQ".toLowerCase(), true);
				retrieve_TAXID = headerProp.getPropertyBool(fastaType,
						"retrieve_TAXID".toLowerCase(), true);
				retrieve_Protname = headerProp.getPropertyBool(fastaType,
						"retrieve_Protname".toLowerCase(), true);
				retrieve_VEGA = headerProp.getPropertyBool(fastaType,
						"retrieve_VEGA".toLowerCase(), true);
				retrieve_Gene_Symbol = headerProp.getPropertyBool(fastaType,
						"retrieve_Gene_Symbol".toLowerCase(), true);
				retrieve_H_INV = headerProp.getPropertyBool(fastaType,
						"retrieve_H_INV".toLowerCase(), true);
				retrieve_idShort = headerProp.getPropertyBool(fastaType,
						"retrieve_idShort".toLowerCase(), true);

				// read the IPI regular expressions
				if (retrieve_IPI)
					reg_ipi_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_IPI", ""));

				// UNIPROT
				if (retrieve_UNIPROT)
					reg_uniprot_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_UNIPROT", ""));

				// TREMBL
				if (retrieve_TREMBL)
					reg_trembl_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_TREMBL", ""));

				// ENSEMBL
				if (retrieve_ENSEMBL)
					reg_ensembl_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_ENSEMBL", ""));

				// REFSEQ
				if (retrieve_REFSEQ)
					reg_refseq_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_REFSEQ", ""));

				// TAXID
				if (retrieve_TAXID)
					reg_tax_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_TAXID", ""));

				// VEGA
				if (retrieve_VEGA)
					reg_vega_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_VEGA", ""));

				// H_INV
				if (retrieve_H_INV)
					reg_H_INV_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_HINV", ""));

				// Gene_Symbol
				if (retrieve_Gene_Symbol)
					reg_genesymbol_ID = Pattern
							.compile(headerProp.getPropertyString(fastaType,
									"regex_GeneSymbol", ""));

				// Protname
				if (retrieve_Protname)
					reg_protname = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_Protname", ""));

				// idShort (like GUR5_HUMAN)
				if (retrieve_idShort)
					reg_idShort = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_idShort", ""));

				// end of fastaType IPI

			}

			// read the NCBI fasta properties
			if (fastaType.equals("ncbi")) {
			}

			// read the swissprot fasta properties
			if (fastaType.equals("swissprot")) {

				// Same keys as the ipi branch, read from the swissprot section, so each FASTA type
				// can enable different fields and patterns.
				retrieve_IPI = headerProp.getPropertyBool(fastaType,
						"retrieve_IPI".toLowerCase(), true);
				retrieve_UNIPROT = headerProp.getPropertyBool(fastaType,
						"retrieve_UNIPROT".toLowerCase(), true);
				retrieve_TREMBL = headerProp.getPropertyBool(fastaType,
						"retrieve_TREMBL".toLowerCase(), true);
				retrieve_ENSEMBL = headerProp.getPropertyBool(fastaType,
						"retrieve_ENSEMBL".toLowerCase(), true);
				retrieve_REFSEQ = headerProp.getPropertyBool(fastaType,
						"retrieve_REFSEQ".toLowerCase(), true);
				retrieve_TAXID = headerProp.getPropertyBool(fastaType,
						"retrieve_TAXID".toLowerCase(), true);
				retrieve_Protname = headerProp.getPropertyBool(fastaType,
						"retrieve_Protname".toLowerCase(), true);
				retrieve_VEGA = headerProp.getPropertyBool(fastaType,
						"retrieve_VEGA".toLowerCase(), true);
				retrieve_Gene_Symbol = headerProp.getPropertyBool(fastaType,
						"retrieve_Gene_Symbol".toLowerCase(), true);
				retrieve_H_INV = headerProp.getPropertyBool(fastaType,
						"retrieve_H_INV".toLowerCase(), true);
				retrieve_idShort = headerProp.getPropertyBool(fastaType,
						"retrieve_idShort".toLowerCase(), true);

				// read the SwissProt regular expressions
				if (retrieve_IPI)
					reg_ipi_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_IPI", ""));

				// UNIPROT
				if (retrieve_UNIPROT)
					reg_uniprot_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_UNIPROT", ""));
				// TREMBL
				if (retrieve_TREMBL)
					reg_trembl_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_TREMBL", ""));

				// ENSEMBL
				if (retrieve_ENSEMBL)
					reg_ensembl_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_ENSEMBL", ""));

				// REFSEQ
				if (retrieve_REFSEQ)
					reg_refseq_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_REFSEQ", ""));

				// TAXID
				if (retrieve_TAXID)
					reg_tax_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_TAXID", ""));

				// VEGA
				if (retrieve_VEGA)
					reg_vega_ID = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_VEGA", ""));

				// H_INV
				if (retrieve_H_INV)
					reg_H_INV_ID = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_HINV",
									""));

				// Gene_Symbol
				if (retrieve_Gene_Symbol)
					reg_genesymbol_ID = Pattern
							.compile(headerProp.getPropertyString(fastaType,
									"regex_GeneSymbol", ""));

				// Protname
				if (retrieve_Protname)
					reg_protname = Pattern.compile(headerProp
							.getPropertyString(fastaType, "regex_Protname", ""));

				// idShort (like GUR5_HUMAN)
				if (retrieve_idShort)
					reg_idShort = Pattern.compile(headerProp.getPropertyString(
							fastaType, "regex_idShort", ""));
			}

		} catch (Exception e) {
			// Any failure here, such as an invalid regex, is printed and init returns early, so
			// later flags and patterns keep whatever values they already had.
			e.printStackTrace();
		}

	}

	// ====================================

	private void loadAminoAcids() {
		// A relative path, resolved against the working directory.
		File file = new File(this.aminoAcidsCfgFile);
		// openStringFile returns null on failure, and that null is passed on to AminoAcidManager
		// unchanged.
		String content = this.openStringFile(file);
		AminoAcidManager.setAminoAcids(content);
	}

	/**
	 * Reads a whole file into one String and shows a Swing error dialog instead of throwing.
	 */
	public static String openStringFile(File file) {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		String content = null;
		try {
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			// The buffer is sized from available() and filled by a single read call, so the whole
			// file is expected to be available at once.
			int size = bis.available();
			byte[] bytes = new byte[size];
			bis.read(bytes);
			// Bytes are decoded with the platform default charset.
			content = new String(bytes);
		} catch (Error err) {
			// Error is caught as well as Exception, so both end in the same dialog and a null
			// result.
			JOptionPane.showMessageDialog(null, "The file\n"
					+ file.getAbsolutePath() + "\n could not be opened\n"
					+ err.toString(), "ERROR while opening file",
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			content = null;
			JOptionPane.showMessageDialog(null, "The file\n"
					+ file.getAbsolutePath() + "\n could not be opened\n"
					+ ex.toString(), "ERROR while opening file",
					JOptionPane.ERROR_MESSAGE);
		} finally {
			// Closing is attempted for both streams, and a failure while closing also gets a
			// dialog.
			try {
				if (bis != null) {
					bis.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (Error err) {
				JOptionPane.showMessageDialog(null, "The file\n"
						+ file.getAbsolutePath() + "\n could not be opened\n"
						+ err.toString(), "ERROR while opening file",
						JOptionPane.ERROR_MESSAGE);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, "The file\n"
						+ file.getAbsolutePath() + "\n could not be opened\n"
						+ ex.toString(), "ERROR while opening file",
						JOptionPane.ERROR_MESSAGE);
			}

		}
		// Null whenever the read failed; otherwise the file's text.
		return content;
	}

	// ====================================
	private void initialize(BufferedReader r) throws IOException {
		// Hier kommt der eigentliche Aufruf des Programmes
		String line = null;
		// False until the first header line, so the first header does not write out an empty
		// protein.
		boolean firstProt = false;
		
		// One DigestAndWrite and its database connection serve the whole file; table names, FASTA
		// type and enzyme settings are set before any protein is processed.
		DigestAndWrite dw = new DigestAndWrite(urlDB, DBdriver, user, password);
		dw.setProtTableName(ProteinTableName);
		dw.setPeptTableName(PeptideTableName);
		dw.setFastaType(fastaType);
		dw.setProperties(enzyme);

		

		while ((line = r.readLine()) != null) {
			// A new protein is detected by the ">" sign, so the old protein
			// can be digested.
			if (line.startsWith(">") == true) {

				// the first time here no Protein to digest is present
				if (firstProt == true) {
					dw.clearLists();
					dw.digestProtein(prot.getSequence(), true, true);
					dw.resetRetryCounter(0);
					dw.fillDatabase(prot);
					dw.clearCutList();
					prot.clearProtein();
				}

				// Runs after clearProtein, so no ID from the previous entry carries over into
				// fields this header does not match.
				parseFastaHeader(line, prot);
				firstProt = true;

			} else {
				// Hiermit wird die AA-Sequenz eingelesen und die
				// Leerzeichen am Rand entfernt
				line = line.trim();

				// Blank lines are skipped; each other line is trimmed and appended, so a sequence
				// split over several lines is joined into one string.
				if (line.length() != 0) {
					String mseq = prot.getSequence();
					mseq = mseq.concat(line);
					prot.setSequence(mseq);
				}
			}
		}

		// To digest the very last protein
		if (firstProt == true) {
			dw.digestProtein(prot.getSequence(), true, true);
			dw.resetRetryCounter(0);
			dw.fillDatabase(prot);
			dw.clearCutList();
			prot.clearProtein();
		}

		// Runs even for a file with no headers, in which case nothing is written.
		dw.closeDBConnection();
	}

	// ====================================
	// ====================================
	// Fasta header
	// ====================================
	// ====================================

	private void parseFastaHeader(String line, Protein prot) {
		
		// Every field follows the same rule. When a pattern matches several times the last match
		// wins, e.g. matches "A1" then "B2" store "B2". An empty or absent match leaves the
		// cleared field unchanged.
		if (this.retrieve_IPI) {
			String success = null;
			for (MatchResult r : findMatches(reg_ipi_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setIpi_ID(success);
			}
		}
		if (this.retrieve_UNIPROT) {
			String success = null;
			for (MatchResult r : findMatches(reg_uniprot_ID, line)) {
				success = r.group();
			}

			if (success != null && !success.equals("")) {
				// correction for original SwissProt Database (not IPI version
				// of SP with UNIPROT ID's)
				if (this.fastaType.equals("swissprot")) {
					// E.g. a match "xP12345" is stored as "P12345".
					success = success.substring(1);
				}
				prot.setUniprot_ID(success);
			}
		}
		if (this.retrieve_TREMBL) {
			String success = null;
			for (MatchResult r : findMatches(reg_trembl_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setTrembl_ID(success);
			}
		}
		if (this.retrieve_ENSEMBL) {
			String success = null;
			for (MatchResult r : findMatches(reg_ensembl_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setEnsembl_ID(success);
			}
		}
		if (this.retrieve_REFSEQ) {
			String success = null;
			for (MatchResult r : findMatches(reg_refseq_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setRefseq_ID(success);
			}
		}
		if (this.retrieve_TAXID) {
			String success = null;
			for (MatchResult r : findMatches(reg_tax_ID, line)) {
				success = r.group();
			}
			// correction for original SwissProt Database (not IPI version of
			// SP with UNIPROT)
			if (this.fastaType.equals("swissprot") && success != null) {
				// Two leading characters are dropped, e.g. "ab123" becomes "123".
				success = success.substring(2);
			}
			if (success != null && !success.equals("")) {
				prot.setTax_ID(success);
			}
		}
		if (this.retrieve_VEGA) {
			String success = null;
			for (MatchResult r : findMatches(reg_vega_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setVega_ID(success);
			}
		}
		if (this.retrieve_H_INV) {
			String success = null;
			for (MatchResult r : findMatches(reg_H_INV_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setHINV_ID(success);
			}
		}
		if (this.retrieve_Gene_Symbol) {
			String success = null;
			for (MatchResult r : findMatches(reg_genesymbol_ID, line)) {
				success = r.group();
			}
			if (success != null && !success.equals("")) {
				prot.setGeneSymbol_ID(success);
			}
		}
		if (this.retrieve_idShort) {
			String success = null;
			for (MatchResult r : findMatches(reg_idShort, line)) {
				success = r.group();
			}
			// cropping correction for SwissProt Database
			if (this.fastaType.equals("swissprot") && success != null) {
				// One leading character is dropped, e.g. "xABC_DEF" becomes "ABC_DEF".
				success = success.substring(1);
			}
			if (success != null && !success.equals("")) {
				prot.setIdShort(success);
			}
		}
		if (this.retrieve_Protname) {
			String success = null;
			String protname = "";
			for (MatchResult r : findMatches(reg_protname, line)) {
				success = r.group();
			}
			// cropping correction for SwissProt Database
			if (this.fastaType.equals("swissprot") && success != null) {
				// The first character and the last two are dropped, e.g. "abcdef" becomes "bcd".
				success = success.substring(1, success.length() - 2);
			}
			// IPI: drop the first token and join the remaining ones
			if (this.fastaType.equals("ipi") && success != null) {

				StringTokenizer t = new StringTokenizer(success);
				// Passing " " changes the tokenizer's delimiter set for every later call too, so
				// only spaces separate tokens, not tabs. This first token is discarded.
				String h = t.nextToken(" ");
				// Counted after the first token is consumed, so the loop visits exactly the
				// remaining tokens.
				int j = t.countTokens();
				// The remaining tokens are joined with single spaces, and the trailing space is
				// trimmed below, e.g. "X A B" gives "A B".
				for (int i = 1; i <= j; i++) {
					h = t.nextToken();
					protname = protname.concat(h);
					protname = protname.concat(" ");
				}

			}
			// For SwissProt a cropped match replaces protname; otherwise protname stays empty
			// unless built above.
			if (this.fastaType.equals("swissprot") && success != null) {
				// For any type other than ipi or swissprot, protname stays empty and no name is
				// set.
				protname = success;
			}

			protname = protname.trim();
			// After trim, a name made only of spaces is empty and is skipped.
			if (protname != null && !protname.equals("")) {
				prot.setProtname(protname);
			}

		}
	}

	// ====================================
	// collects all matches of a pattern
	// ====================================
	private Iterable<MatchResult> findMatches(Pattern pat, CharSequence s) {
		// toMatchResult keeps each match's state, since the Matcher itself changes on every find;
		// no match gives an empty list.
		List<MatchResult> results = new ArrayList<MatchResult>();

		for (Matcher m = pat.matcher(s); m.find();)
			results.add(m.toMatchResult());

		return results;
	}

	// ====================================
	// reads the fasta database
	// ====================================
	public void readFasta() throws FileNotFoundException, IOException {

		// The path is used as given; the finally block closes the reader whether or not processing
		// throws.
		FileReader input = new FileReader(urlFasta);
		try {
			initialize(new BufferedReader(input));
		} finally {
			input.close();
		}

	}

	// ====================================

	public static void main(String[] args) {

		// All processing runs inside the constructor, so creating the object is the whole program.
		new DigestDB(args);

	}
}
