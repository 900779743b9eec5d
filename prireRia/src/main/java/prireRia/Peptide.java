/*
 * Holds one peptide: its sequence, monoisotopic and average masses, how often it appears, and text
 * fields naming its proteins. Instances sort by monoisotopic mass through compareTo and copy
 * shallowly through clone.
 */
package prireRia;

public class Peptide implements Comparable,Cloneable {
	protected double monoMass;
	protected double avMass;
	protected String sequence;
	private int count;
	/**
	 * Starts at 1, and no method here changes it.
	 */
	private int chargeState=1;
	private int numbOfAppearance;
	private int sequenceLength;
	private String proteinString;
	private String proteinStringAC;
	private String proteinStringCrossRef;
	private String proteinMasses;
	
	public String getSequence(){
		return this.sequence;
	}
	
	public double getMonoMass(){
		return monoMass;
	}
	
	public void setMonoMass(double MonoMass_){
		this.monoMass=MonoMass_;
	}
	
	public double getAvMass(){
		return avMass;
	}
	
	public void setAvMass(double AvMass_){
		this.avMass=AvMass_;
	}
	
	public String getProteins() {
		return proteinString;
	}
	
	public void setProteins(String proteinString_) {
		this.proteinString=proteinString_;
		
		
	}
	
    public String getProteinMasses() {
		return proteinMasses;
	}
	
	public void setProteinMasses(String proteinMasses_) {
		this.proteinMasses=proteinMasses_;
	}
	
	public String getProteinsAC() {
		return proteinStringAC;
	}
	
	public void setProteinsAC(String proteinStringAC_) {
		this.proteinStringAC=proteinStringAC_;
	}
	
	public String getProteinsCrossRef() {
		return proteinStringCrossRef;
	}
	
	public void setProteinsCrossRef(String proteinStringCrossRef_) {
		this.proteinStringCrossRef=proteinStringCrossRef_;
	}
    
   
    
   
    
    public void setnumbOfAppearance(int number){
    	this.numbOfAppearance=number;
    }
    
    public void setSequenceLength(int segLength){
    	this.sequenceLength=segLength;
    }
   
    /**
     * Returns whatever setSequenceLength stored, which is not worked out from sequence and can
     * differ from its length.
     */
    public int  getSegLength(){
    	return sequenceLength;
    }
   
    
    public int getNumbOfAppearance(){
    	return this.numbOfAppearance;
    }
    
    
    
    
    /**
     * The copy shares the same String objects, which is harmless because Strings cannot change.
     */
    public Object clone(){
	
	  try {
		  
		  return super.clone();
	  } catch (CloneNotSupportedException e) {
		  System.out.println("CloneNotSupportedException: "+e.toString());
		  // Cloneable is implemented, so super.clone should not fail, and any failure is turned
		  // into an unchecked error.
		  throw new InternalError(e.toString());
	  }
   }
	
	
	/**
	 * Only the sequence is extended; the masses and the stored length keep their old values.
	 */
	public void appendPeptide(Peptide peptide) {
		this.sequence= this.sequence+peptide.sequence;
		
		
	}

	/**
	 * The cast throws ClassCastException for anything that is not a Peptide; for example, 500.2
	 * against 500.3 gives -1, and NaN compares equal to every mass.
	 */
	public int compareTo(Object o) {
		int value=0;
		double m1=this.monoMass;
		double m2=((Peptide)o).getMonoMass();
		if (m1 < m2){
			value = -1;
		}else if (m1>m2){
			value = 1;
		}else{
			value = 0;
		}
		return value;
	}
	
}
