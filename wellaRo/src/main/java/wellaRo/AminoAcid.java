/*
 * Holds one amino acid's fixed data (names, monoisotopic and average mass, hydropathy) and a
 * mutable counter.
 */
package wellaRo;

public class AminoAcid {
	private final String name;
	private final char name1;
	private final String name3;
	private final double mono;
	private final double avg;
	private final float hydropathy;
	/**
	 * The only mutable field: the manager raises it once per matching residue, and it is zeroed
	 * between counting runs.
	 */
	private long count;
	
	public AminoAcid(final String name, final char name1, final String name3, final double mono, final double avg, final float hydropathy, final int[] composition) {
		this.name=name;
		this.name1=name1;
		this.name3=name3;
		this.mono=mono;
		this.avg=avg;
		this.hydropathy=hydropathy;
	}
	
	
	public String getName() {
		return name;
	}
	
	public String getName3() {
		return name3;
	}

	public char getName1() {
		return name1;
	}

	public double getMono() {
		return mono;
	}

	public double getAvg() {
		return avg;
	}
	
	public long getCount() {
		return count;
	}
	
	public void incCount() {
		count++;
	}

	public void setCount(long value) {
		count=value;
	}
	
	public void resetCount() {
		count=0;
	}
	
	public float getHydropathy() {
		return hydropathy;
	}

}
