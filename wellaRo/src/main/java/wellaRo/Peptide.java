package wellaRo;

/**
 * <b>Title:</b>		Peptide
 * <b>Description:</b>	Generic, prototypical peptide Object
 * <p>
 * A peptide is characterized by its sequence and its monoisotopic and average mass.
 */
public class Peptide implements Comparable, Cloneable
{
	protected String sequence;
	protected double averageMass, monoMass;
	private int count;
	/**
	 * It starts at 1, and no method in this class changes it.
	 */
	private int chargeState = 1;
	private int numbOfAppearance;
	private int sequenceLength; 
	private boolean flag_BXZ = false, flag_WC = false;
	
	public Peptide(){};
	
	public String getSequence() 
	{
		return sequence;
	}
	
	public double getAVMass() 
	{
		return averageMass;
	}
	
	public double getMonoMass() 
	{
		return monoMass;
	}
	
	public void setnumbOfAppearance (int number) 
	{
		this.numbOfAppearance = number;
	}	
	
	public void setSequenceLength (int segLength) 
	{
		this.sequenceLength = segLength;
	}	
	
	public void setAverageMass (double mass_) 
	{
		this.averageMass = mass_;
	}	
	
	public void setMonoMass (double mass_) 
	{
		this.monoMass = mass_;
	}
	
	public int getSegLength () 
	{
		return sequenceLength;
	}

	public int getNumbOfAppearance () 
	{
		return numbOfAppearance;
	}
	
	public void setFlag_BXZ(boolean loc_flag_BXZ_)
	{
		this.flag_BXZ = loc_flag_BXZ_;
	}
	
	public boolean getFlag_BXZ()
	{
		return flag_BXZ;		
	}
	
		public void setFlag_WC(boolean loc_flag_WC_)
		{
			this.flag_WC = loc_flag_WC_;
		}
		
		public boolean getFlag_WC()
		{
			return flag_WC;		
		}
	
	// shallow copy; fields are primitives or immutable strings
	public Object clone() 
	{
		// This cannot fail because the class implements Cloneable; the catch only turns the
		// checked exception into an error.
		try { return super.clone(); }		
		catch (CloneNotSupportedException e) 
		{ 
			System.out.println("CloneNotSupportedException: "+e.toString());
			throw new InternalError(e.toString()); 
		}
	}
	
	// appends the sequence of another peptide to this one
	public void appendPeptide(Peptide peptide)
	{
		// Only the sequence changes. Masses, length and flags stay as they were and must be set
		// again by the caller, and the argument must not be null.
		this.sequence = this.sequence+peptide.sequence;
	} 

	/** 
	 * [Interface] defined according to interface of Comparable
	 * 
	 * allows for peptides to be compared and sorted by their monoisotopic masses  
	 */
	public int compareTo (Object o) {				
		// Peptides are ordered by monoMass ascending, and equal masses give 0. The argument must
		// be a Peptide, otherwise the cast throws ClassCastException.
		int value = 0;
		double m1 = this.monoMass;
		double m2 = ((Peptide)o).getMonoMass();
		if (m1 < m2) value = -1;
		else if(m1 > m2) value = 1;
			else value = 0;
     	return value;
    }
}
