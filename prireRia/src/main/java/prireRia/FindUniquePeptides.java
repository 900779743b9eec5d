/*
 * Cuts a protein sequence into peptides with one or two enzymes described in a property file, then
 * looks each peptide up in a database and keeps the results. Settings methods fill the connection,
 * table, enzyme and query fields, and databaseQuery relies on all of them being set first.
 * digestProtein appends pieces to cutList, applyPeptLength and deleteDublicates filter it in
 * place, and databaseQuery annotates each cutList peptide and appends it to pepList.
 * findStringUniPept chains deduplication, the query and tab-separated output. cutList and pepList
 * are shared state that persists across calls until cleared.
 */
package prireRia;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import wellaRo.IniReader;

public class FindUniquePeptides {

	// *******Variables for digest************
	private boolean modifyAllPeptideTermina;
	private boolean isCompleteModification;
	private boolean isAverage;// calculate Average mass or mass of most abundant
								// isotope
	private boolean isEnzymeNTerminus;// enzyme cuts always at N-terminus
	private boolean isEnzymeNotPException;// for enzymes cutting at C-terminus
											// of
	// certain amino acid
	private boolean usePrimeAndSecMods;// modifications at non-terminal residues
	private boolean isMultipleModifications;
	/**
	 * When true, digestProtein passes each first-enzyme piece through the second enzyme, and
	 * setProperties also reads the E2 settings.
	 */
	private boolean isCombinedDigest;
	/**
	 * Every character in this string is a cleavage residue, since digestProtein tests it with
	 * indexOf.
	 */
	private String cleavages;

	// *******Variables for digest second enzyme*********
	private boolean modifyAllPeptideTerminaE2;
	private boolean isCompleteModificationE2;
	private boolean isAverageE2;// calculate Average mass or mass of most
								// abundant isotope
	private boolean isEnzymeNTerminusE2;// enzyme cuts always at N-terminus
	private boolean isEnzymeNotPExceptionE2;// for enzymes cutting at C-terminus
											// of
											// certain amino acid
	private boolean usePrimeAndSecModsE2;// modifications at non-terminal
											// residues
	private boolean isMultipleModificationsE2;
	private boolean isCombinedDigestE2;
	/**
	 * Stays null unless isCombinedDigest was true when setProperties ran.
	 */
	private String cleavagesE2;

	/**
	 * Holds the same Peptide objects taken from cutList, so values set by databaseQuery are
	 * visible through both lists.
	 */
	private ArrayList<Peptide> pepList;// unique peptides

	// Database
	private final String propertyFile = "QueryToolProp.txt";
	private String DBMS;
	private String DATABASE_DRIVER;
	private String CONNECTION_URL;
	private String nameOfQuery;
	private String IP;
	private String DBname;
	private String user;
	private String password;
	private String ProteinTable;
	private String PeptideTable;
	private PreparedStatement ps = null;

	// other
	private String protSequence;
	private String peptString;
	private ArrayList<Peptide> cutList;
	/**
	 * Decimal places used to round protein masses in Query_3 and Query_4; it is 0 until
	 * setPrecision is called.
	 */
	private int precision;

	/**
	 * The constructor stores the sequence but does not digest it; digestProtein works only on the
	 * string it is given.
	 */
	public FindUniquePeptides(String sequence)
	{
		protSequence = sequence;
		pepList = new ArrayList<Peptide>();
		cutList = new ArrayList<Peptide>();
	}

	// Retrieve Properties for connection to database
	public void setPropertiesGen(String database) throws IOException {
		IniReader reader_;
		reader_ = new IniReader(propertyFile);
		IP = reader_.getPropertyString(database, "IP", "");
		DBname = reader_.getPropertyString(database, "DBname", "");
		user = reader_.getPropertyString(database, "user", "");
		password = reader_.getPropertyString(database, "password", "");
		// Only the second assignment takes effect, so any port must be part of IP, e.g. IP
		// "host:1433" and DBname "db" give "//host:1433/db".
		CONNECTION_URL = "//" + IP + ":1433" + "/" + DBname;
		CONNECTION_URL = "//" + IP + "/" + DBname;

		// Only "mssqlserver" and "mysql" set a driver and a JDBC prefix; any other value leaves
		// DATABASE_DRIVER unset and the URL without a prefix.
		DBMS = reader_.getPropertyString(database, "DBMS".toLowerCase(), "");
		if (DBMS.equals("mssqlserver")) {
			DATABASE_DRIVER = reader_.getPropertyString(database,
					"DBdriverMS_SQLServer".toLowerCase(),
					"net.sourceforge.jtds.jdbc.Driver");
			CONNECTION_URL = "jdbc:jtds:sqlserver:" + CONNECTION_URL;
		}
		if (DBMS.equals("mysql")) {
			DATABASE_DRIVER = reader_.getPropertyString(database,
					"DBdriverMySQL".toLowerCase(), "com.mysql.jdbc.Driver");
			CONNECTION_URL = "jdbc:mysql:" + CONNECTION_URL;
		}
	}

	// retrieve properties for naming of used tables
	public void setProperiesDB(String DB) throws IOException {
		IniReader reader_;
		reader_ = new IniReader(propertyFile);
		ProteinTable = reader_.getPropertyString(DB, "ProteinTable", "");
		PeptideTable = reader_.getPropertyString(DB, "PeptideTable", "");
	}

	// Retrieve properties for selected enzyme
	@SuppressWarnings("null")
	public void setProperties(String enzyme) throws IOException {
		IniReader reader_ = null;
		reader_ = new IniReader(propertyFile);

		modifyAllPeptideTermina = reader_.getPropertyBool(enzyme,
				"modifyAllPeptideTermina".toLowerCase(), true);
		isCompleteModification = reader_.getPropertyBool(enzyme,
				"isCompleteModification".toLowerCase(), false);
		isAverage = reader_.getPropertyBool(enzyme, "isAverage".toLowerCase(),
				true);
		isEnzymeNTerminus = reader_.getPropertyBool(enzyme,
				"isEnzymeNTerminus".toLowerCase(), false);
		isEnzymeNotPException = reader_.getPropertyBool(enzyme,
				"isEnzymeNotPException".toLowerCase(), false);
		usePrimeAndSecMods = reader_.getPropertyBool(enzyme,
				"usePrimeAndSecMods".toLowerCase(), false);
		isMultipleModifications = reader_.getPropertyBool(enzyme,
				"isMultipleModifications".toLowerCase(), false);
		isCombinedDigest = reader_.getPropertyBool(enzyme,
				"isCombinedDigest".toLowerCase(), false);
		cleavages = reader_.getPropertyString(enzyme, "cleavageSites", "");

		// Without a combined digest the E2 fields keep their earlier values, which are false and
		// null on a new object.
		if (isCombinedDigest) {
			modifyAllPeptideTerminaE2 = reader_.getPropertyBool(enzyme,
					"modifyAllPeptideTerminaE2".toLowerCase(), true);
			isCompleteModificationE2 = reader_.getPropertyBool(enzyme,
					"isCompleteModificationE2".toLowerCase(), false);
			isAverageE2 = reader_.getPropertyBool(enzyme,
					"isAverageE2".toLowerCase(), true);
			isEnzymeNTerminusE2 = reader_.getPropertyBool(enzyme,
					"isEnzymeNTerminusE2".toLowerCase(), false);
			isEnzymeNotPExceptionE2 = reader_.getPropertyBool(enzyme,
					"isEnzymeNotPExceptionE2".toLowerCase(), false);
			usePrimeAndSecModsE2 = reader_.getPropertyBool(enzyme,
					"usePrimeAndSecModsE2".toLowerCase(), false);
			isMultipleModificationsE2 = reader_.getPropertyBool(enzyme,
					"isMultipleModificationsE2".toLowerCase(), false);
			isCombinedDigestE2 = reader_.getPropertyBool(enzyme,
					"isCombinedDigestE2".toLowerCase(), false);
			cleavagesE2 = reader_.getPropertyString(enzyme, "cleavageSitesE2",
					"");
		}
	}

	/**
	 * Walks prot one residue at a time, building the current peptide in a buffer and emitting it
	 * at each cleavage site. firstEnzyme picks which settings apply, and isProtein marks the
	 * top-level call so the final remainder can be sent through the second enzyme. When complete
	 * modification is on, buffers are reset at sites but nothing is stored.
	 */
	public void digestProtein(String prot, boolean firstEnzyme,
			boolean isProtein) {
		// Define the sites where to cleave (first or second enzyme)
		boolean actEnzymeTerminus = isEnzymeNTerminus;
		String actCleavages = cleavages;
		boolean actIsEnzymeNotPException = isEnzymeNotPException;
		boolean actIsCompleteModification = isCompleteModification;

		// The defaults above already equal this branch; the two tests just choose the first or
		// second enzyme's settings.
		if (firstEnzyme) {
			actEnzymeTerminus = isEnzymeNTerminus;
			actCleavages = cleavages;
			actIsEnzymeNotPException = isEnzymeNotPException;
			actIsCompleteModification = isCompleteModification;
		}
		if (!firstEnzyme) {
			actEnzymeTerminus = isEnzymeNTerminusE2;
			actCleavages = cleavagesE2;
			actIsEnzymeNotPException = this.isEnzymeNotPExceptionE2;
			actIsCompleteModification = this.isCompleteModificationE2;
		}

		char aa;
		int protLength = prot.length();

		StringBuilder peptideSequence = new StringBuilder();
		for (int i = 0; i < protLength; i++) {
			aa = prot.charAt(i);
			// N-terminal cut: the site is tested before appending, so the cleaving residue starts
			// the next peptide. Example with K on "AKBK": "A" is emitted at i=1, "KB" at i=3, and
			// "K" remains as the tail. A preceding P blocks the cut unless the exception flag is
			// set, and i == 0 keeps charAt(i - 1) in range.
			if (actEnzymeTerminus) {
				if (actCleavages.indexOf(aa) >= 0
						&& (actIsEnzymeNotPException || i == 0
								|| prot.charAt(i - 1) != 'P')) {
					if (!actIsCompleteModification) {
						// Trimming and the length test skip empty pieces, such as when the very
						// first residue is a site and the buffer is still empty.
						if (!isCombinedDigest) {
							if (peptideSequence.toString().trim().length() > 0) {
								Peptide aPeptide = new Peptide();
								aPeptide.sequence = peptideSequence.toString()
										.trim();
								cutList.add(aPeptide);
							}
						} else {
							// for combined digest:
							// calculate peptides from the previously
							// calculated
							// peptides by the second enzyme:
							if (firstEnzyme) {
								digestProtein(peptideSequence.toString(), false,
										false);
							}
						}
						// for combined digest:
						// store peptides generated by the second digestion:
						if (isCombinedDigest && !firstEnzyme) {
							if (peptideSequence.toString().trim().length() > 0) {
								Peptide aPeptide = new Peptide();
								aPeptide.sequence = peptideSequence.toString()
										.trim();
								cutList.add(aPeptide);
							}
						}
					}
					// The buffer is reset whether or not a peptide was stored.
					peptideSequence = new StringBuilder();
				}
				peptideSequence.append(aa);
			} else {
				peptideSequence.append(aa);
				// C-terminal cut: the residue stays with the peptide it ends. The length test must
				// stay before charAt(i + 1), since short-circuiting keeps it from reading past the
				// last residue. Example: "AKPKB" with K as the site and no exception flag gives
				// "AKPK" and "B", because the first K is followed by P.
				if (actCleavages.indexOf(aa) >= 0
						&& (actIsEnzymeNotPException || i + 1 >= protLength
								|| prot.charAt(i + 1) != 'P')) {
					if (!actIsCompleteModification) {
						if (!isCombinedDigest) {
							if (peptideSequence.toString().trim().length() > 0) {
								Peptide aPeptide = new Peptide();
								aPeptide.sequence = peptideSequence.toString()
										.trim();
								cutList.add(aPeptide);
							}
						} else {
							// As in the N-terminal branch, a combined first-enzyme piece is passed
							// through the second enzyme instead of being stored.
							if (firstEnzyme) {
								digestProtein(peptideSequence.toString(), false,
										false);
							}
						}
						// for combined digest:
						if (isCombinedDigest && !firstEnzyme) {

							if (peptideSequence.toString().trim().length() > 0) {
								Peptide aPeptide = new Peptide();
								aPeptide.sequence = peptideSequence.toString()
										.trim();
								cutList.add(aPeptide);
							}
						}
					}
					peptideSequence = new StringBuilder();
				}
			}
		}
		// take the rest of the sequence after the last cleavage as a peptide
		if (peptideSequence.length() > 0) {
			if (isProtein && isCombinedDigest) {// digest again with the second
												// enzyme:
				digestProtein(peptideSequence.toString(), false, false);
			} else {
				if (!actIsCompleteModification) {
					if (peptideSequence.toString().trim().length() > 0) {
						Peptide aPeptide = new Peptide();
						aPeptide.sequence = peptideSequence.toString()
								.trim();
						cutList.add(aPeptide);
					}
				}
			}
		}

	}

	/**
	 * Builds one line per peptide in the form sequence, tab, appearance count; an empty list gives
	 * "".
	 */
	private String writePeptideList(ArrayList<Peptide> peptideList) {

		StringBuilder result = new StringBuilder();

		for (Peptide peptide_ : peptideList) {
			result.append(peptide_.getSequence()).append('\t')
					.append(peptide_.getNumbOfAppearance()).append('\n');
		}

		return result.toString();
	}

	/**
	 * Replaces the list reference, so later digestProtein calls append to the caller's list.
	 */
	public void setCutList(ArrayList<Peptide> CutList_) {
		cutList = CutList_;
	}

	/**
	 * pepList is not cleared here, so peptides from earlier calls stay in the output unless
	 * clearPepList or clearLists was called.
	 */
	public String findStringUniPept() {
		deleteDublicates();
		try {
			databaseQuery();
		} catch (IOException e) {
			throw new UniquePeptException(e);
		}
		peptString = writePeptideList(pepList);
		return peptString;
	}

	/**
	 * Unlike findStringUniPept, this skips deduplication and returns nothing; the results are read
	 * through getPepList.
	 */
	public void findListUniPept() {
		try {
			databaseQuery();
		} catch (IOException e) {
			throw new UniquePeptException(e);
		}
	}

	// It ensures that peptide sequences are unique in order to avoid multiple
	// search for the same peptide
	public void deleteDublicates() {
		Peptide aPeptide = null;
		Peptide aPeptideToComp = null;

		for (int i = cutList.size() - 1; i >= 0; i--) {
			aPeptide = cutList.get(i);
			String sequence = aPeptide.getSequence();
			int j = i - 1;
			if (j >= 0) {
				for (int k = j; k >= 0; k--) {
					aPeptideToComp = cutList.get(k);
					String tocompare = aPeptideToComp.getSequence();
					if (sequence.equals(tocompare)) {
						cutList.remove(i);
						break;
					}
				}
			}
		}
	}

	// It applies minimal and maximal peptide sequence length (number of amino
	// acid)
	public void applyPeptLength(int min, int max) {
		Peptide pep;
		for (int i = 0; i < cutList.size(); i++) {
			pep = cutList.get(i);
			String sequence = pep.sequence;
			pep.setSequenceLength(sequence.length());
			if (sequence.length() < min || sequence.length() > max) {
				cutList.remove(i);
				i--;
			}
		}
	}

	// Retrieves data from the database for every peptide of the cut list
	public void databaseQuery() throws IOException, UniquePeptException {
		Connection conn = null;
		String sql = "";

		try {
			Iterator<Peptide> it = cutList.iterator();
			Peptide aPeptide = null;
			ResultSet rs = null;
			Class.forName(DATABASE_DRIVER);

			conn = DriverManager.getConnection(CONNECTION_URL, user, password);
			IniReader reader_ = new IniReader(propertyFile);
			sql = reader_.getPropertyString(nameOfQuery, "sql", "");
			sql = sql.replace("peptide_table_name", PeptideTable);
			sql = sql.replace("protein_table_name", ProteinTable);
			int aFrequency;
			double aMonoMass;
			double aAvMass;
			// An empty or missing SQL text is reported as an exception after the connection was
			// already opened; the finally block closes it.
			if (!sql.equals("")) {
				ps = conn.prepareStatement(sql);
				aMonoMass = 0;
				aAvMass = 0;
				aFrequency = 0;
				while (it.hasNext()) {
					String aProteinStringAC = "";
					String aProteinStringCrossRef = "";
					String aProteinString = "";
					String aProteinMassesString = "";
					double aProteinMass;
					String aProteinMassString;
					aPeptide = it.next();
					String sequence = aPeptide.getSequence();
					ps.setString(1, sequence);

					rs = ps.executeQuery();
					// Counters and strings restart for each peptide, so values never carry over
					// between peptides.
					aMonoMass = 0;
					aAvMass = 0;
					aFrequency = 0;
					aProteinString = "";
					aProteinStringAC = "";
					aProteinStringCrossRef = "";
					while (rs.next()) {
						// For Query_1 and Query_2 every row overwrites the values, so the last row
						// wins.
						if (nameOfQuery.equals("Query_1")
								|| nameOfQuery.equals("Query_2")) {
							aFrequency = rs.getInt(1);
						}
						if (nameOfQuery.equals("Query_2")) {
							aMonoMass = rs.getDouble(2);
							aAvMass = rs.getDouble(3);

						}
						// For Query_3 and Query_4 each row is one protein: the row count becomes
						// the frequency, and masses, accessions and names are joined with three
						// spaces.
						if (nameOfQuery.equals("Query_3")) {
							aFrequency++;
							aMonoMass = rs.getDouble(1);
							// Example with precision 2: 1234.5678 becomes 1234.57.
							aProteinMass = new BigDecimal(rs.getDouble(2))
									.setScale(precision,
											BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							aProteinMassString = Double.toString(aProteinMass);
							aProteinMassesString = aProteinMassesString
									+ aProteinMassString + "   ";
							aProteinStringAC = aProteinStringAC
									+ rs.getString(3) + "   ";
							aProteinString = aProteinString + rs.getString(4)
									+ "   ";

						}

						if (nameOfQuery.equals("Query_4")) {
							aFrequency++;
							aMonoMass = rs.getDouble(1);
							aProteinMass = new BigDecimal(rs.getDouble(2))
									.setScale(precision,
											BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							aProteinMassString = Double.toString(aProteinMass);
							aProteinMassesString = aProteinMassesString
									+ aProteinMassString + "   ";
							aProteinStringAC = aProteinStringAC
									+ rs.getString(3) + "   ";
							aProteinString = aProteinString + rs.getString(4)
									+ "   ";
						}
					}
					aPeptide.setnumbOfAppearance(aFrequency);
					aPeptide.setMonoMass(aMonoMass);
					aPeptide.setAvMass(aAvMass);
					aPeptide.setProteins(aProteinString);
					aPeptide.setProteinsAC(aProteinStringAC);
					aPeptide.setProteinsCrossRef(aProteinStringCrossRef);
					aPeptide.setProteinMasses(aProteinMassesString);
					// The peptide is appended even when the query returned no rows, with zero
					// counts and empty strings.
					pepList.add(aPeptide);
				}
				ps.close();
				if (rs != null) {
					rs.close();
				}

			} else {
				throw new UniquePeptException(
						"No SQL-Statement was given for this query. Check property file");
			}
		} catch (ClassNotFoundException ex) {
			throw new UniquePeptException(ex);
		} catch (SQLException e) {
			throw new UniquePeptException("Error while connecting the database: " + e.getMessage(), e);
		} finally {
			// Close failures are only printed, so they cannot replace an exception already being
			// thrown.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					System.out.println("Error while closing the database: " + e);
				}
			}
		}

	}

	// Getters and Setters
	public ArrayList<Peptide> getPepList() {
		return pepList;
	}

	public ArrayList<Peptide> getCutList() {
		return cutList;
	}

	public void setNameOFQuery(String nameOfQuery_) {
		nameOfQuery = nameOfQuery_;
	}

	public void clearPepList() {
		pepList.clear();
	}

	public void setPrecision(int precision_) {
		precision = precision_;
	};

	/**
	 * Clears the lists in place, which also empties any list handed in through setCutList.
	 */
	public void clearLists() {
		cutList.clear();
		pepList.clear();
	}

	public boolean getCombInfo() {
		return isCombinedDigest;
	}

	public String getCleavSites() {
		return cleavages;
	}

	public String getCleavSites2() {
		return cleavagesE2;
	}

	/**
	 * True means the first enzyme cuts before the site residue; getTerminalInfo2 gives the same
	 * for the second enzyme.
	 */
	public boolean getTerminalInfo() {
		return isEnzymeNTerminus;
	}

	public boolean getTerminalInfo2() {
		return isEnzymeNTerminusE2;
	}

}
