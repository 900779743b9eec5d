/*
 * Holds one protein record: identifiers from several databases, a name, sequence, mass, length, a
 * counter, counts of B, X and Z symbols, and two flags, all written through setters and read back
 * through getters. It is serializable through the default Java mechanism, and every field is a
 * String or a primitive. The constructors leave different sets of fields initialized. clearProtein
 * resets every field to a blank value.
 */
package wellaRo;

import java.io.Serializable;

/**
 * <b>Title:</b>		Protein
 * <b>Description:</b>	Generic, prototypical protein Object
 * <p>
 * A protein is attached with references to various databases.
 */

public class Protein implements Serializable {

	private String ipi_ID, gi_ID, uniprot_ID, trembl_ID, ensembl_ID, refseq_ID, vega_ID, hinv_ID, genesymbol_ID, tax_ID, protname, id_Short;
	private double mass;
	private int numbXSymbol, numbBSymbol, numbZSymbol;
	/**
	 * This field is package-private, unlike the fields around it, so code in the package can write
	 * it directly as well as through setProteinLänge.
	 */
	int proteinLänge;
	/**
	 * It has no setter: only the (String, int, int) constructor sets it, and clearProtein sets it
	 * back to 0.
	 */
	private int zähler;
	private boolean flag_BXZ, flag_WC;
	private String sequence;

	/**
	 * The identifier Strings stay null here, whereas clearProtein sets them to empty strings. The
	 * sequence, mass, counts and flags get explicit start values.
	 */
	public Protein() {
		sequence = "";
		mass = 0.0;
		numbBSymbol = 0;
		numbXSymbol = 0;
		numbZSymbol = 0;
		flag_BXZ = false;
		flag_WC = false;
	}

	/**
	 * This constructor sets no sequence, so getSequence returns null until setSequence is called.
	 * The flags start false and the counts start at 0 by Java field defaults.
	 */
	public Protein(String gi_ID, int proteinLänge, int zähler) {
		mass = 0.0;
		this.gi_ID = gi_ID;
		this.zähler = zähler;
		this.proteinLänge = proteinLänge;
	}

	/**
	 * This leaves proteinLänge and zähler at 0 and the sequence null.
	 */
	public Protein(String gi_ID) {
		this.gi_ID = gi_ID;
		mass = 0.0;
	}

	public Protein(String gi_ID, int proteinLänge, String sequence_) {
		this.gi_ID = gi_ID;
		this.proteinLänge = proteinLänge;
		sequence = sequence_;
		mass = 0.0;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence_) {
		sequence = sequence_;
	}

	/**
	 * Strings become empty rather than null, numbers become 0 and both flags become false, so
	 * afterwards no String getter returns null.
	 */
	public void clearProtein() {
		gi_ID = "";
		ipi_ID = "";
		uniprot_ID = "";
		trembl_ID = "";
		ensembl_ID = "";
		refseq_ID = "";
		vega_ID = "";
		hinv_ID = "";
		genesymbol_ID = "";
		tax_ID = "";
		protname = "";
		sequence = "";
		zähler = 0;
		mass = 0.0;
		id_Short = "";
		proteinLänge = 0;
		numbBSymbol = 0;
		numbXSymbol = 0;
		numbZSymbol = 0;
		flag_BXZ = false;
		flag_WC = false;
	}

	public int getProteinLänge() {
		return proteinLänge;
	}

	public int getZähler() {
		return zähler;
	}

	public String getIpi_ID() {
		return ipi_ID;
	}

	public String getGi_ID() {
		return gi_ID;
	}

	public String getUniprot_ID() {
		return uniprot_ID;
	}

	public String getTrembl_ID() {
		return trembl_ID;
	}

	public String getEnsembl_ID() {
		return ensembl_ID;
	}

	public String getRefseq_ID() {
		return refseq_ID;
	}

	public String getTax_ID() {
		return tax_ID;
	}

	public String getVega_ID() {
		return vega_ID;
	}

	public String getGeneSymbol_ID() {
		return genesymbol_ID;
	}

	public String getHINV_ID() {
		return hinv_ID;
	}

	public String getIdShort() {
		return id_Short;
	}

	public String getProtname() {
		return protname;
	}

	public double getMass() {
		return mass;
	}

	public int getXSymbol() {
		return numbXSymbol;
	}

	public int getBSymbol() {
		return numbBSymbol;
	}

	public int getZSymbol() {
		return numbZSymbol;
	}

	public void setProteinLänge(int length) {
		proteinLänge = length;
	}

	public void setIpi_ID(String ipi_ID_) {
		ipi_ID = ipi_ID_;
	}

	public void setGi_ID(String gi_ID_) {
		gi_ID = gi_ID_;
	}

	public void setUniprot_ID(String uniprot_ID_) {
		uniprot_ID = uniprot_ID_;
	}

	public void setTrembl_ID(String trembl_ID_) {
		trembl_ID = trembl_ID_;
	}

	public void setEnsembl_ID(String ensembl_ID_) {
		ensembl_ID = ensembl_ID_;
	}

	public void setRefseq_ID(String refseq_ID_) {
		refseq_ID = refseq_ID_;
	}

	public void setTax_ID(String tax_ID_) {
		tax_ID = tax_ID_;
	}

	public void setVega_ID(String vegaID_) {
		vega_ID = vegaID_;
	}

	public void setGeneSymbol_ID(String GeneSymbol_ID_) {
		genesymbol_ID = GeneSymbol_ID_;
	}

	public void setHINV_ID(String HINV_ID_) {
		hinv_ID = HINV_ID_;
	}

	public void setIdShort(String idShort_) {
		id_Short = idShort_;
	}

	public void setProtname(String protname_) {
		protname = protname_;
	}

	public void setMass(double mass_) {
		mass = mass_;
	}

	public void setXSymbol(int XSymbol_) {
		numbXSymbol = XSymbol_;
	}

	public void setBSymbol(int numbBSymbol_) {
		numbBSymbol = numbBSymbol_;
	}

	public void setFlagBXZ(boolean FlagBXZ_) {
		flag_BXZ = FlagBXZ_;
	}

	public boolean getFlagBXZ() {
		return flag_BXZ;
	}

	public void setFlagWC(boolean FlagWC_) {
		flag_WC = FlagWC_;
	}

	public boolean getFlagWC() {
		return flag_WC;
	}

	/**
	 * This is the Z counterpart of setXSymbol and setBSymbol; it overwrites the count.
	 */
	public void setnumbZSymbol(int numbZSymbol_) {
		numbZSymbol = numbZSymbol_;
	}

	/**
	 * The increase methods add to the current count rather than replacing it. For example, a count
	 * of 2 increased by 3 becomes 5, and a negative argument lowers the count.
	 */
	public void increaseXSymbol(int XSymbol_) {
		numbXSymbol = numbXSymbol + XSymbol_;
	}

	public void increaseBSymbol(int numbBSymbol_) {
		numbBSymbol = numbBSymbol + numbBSymbol_;
	}

	public void increaseZSymbol(int numbZSymbol_) {
		numbZSymbol = numbZSymbol + numbZSymbol_;
	}

}
