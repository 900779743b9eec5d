/*
 * Gathers the constant masses the package computes with: abundance-weighted average masses, exact
 * masses of single isotopes, and per-element isotope tables, on the scale where carbon-12 is
 * exactly 12. Group values such as water, ammonia or the peptide termini are summed from the
 * element constants when the class initializes, so changing one element value carries into every
 * group built on it. Only fields marked public are reachable from outside the package.
 */
package wellaRo;

/** <b>Title:</b>		Masses
 * <b>Description:</b>	Holds masses and abundances of all relevant elements
 * <p>
 * <br>Computed values generated manually.
 */
public class Masses {
	
	// average masses based on atomic abundances of isotopes that occur in Nature
	static final double hAverage = 1.00794;
	static final double cAverage = 12.0107;
	static final double nAverage = 14.00670;
	static final double oAverage = 15.99940;
	static final double sAverage = 32.065;
	static final double pAverage = 30.973761; 
	static final double seAverage = 78.96;
	static final double nTermAverage = hAverage;
	static final double cTermAverage = (oAverage+hAverage);
	/**
	 * The two termini together are one H plus OH: 1.00794 + 15.99940 + 1.00794 = 18.01528, the
	 * same value as h2oAverage below.
	 */
	public static final double ncTermAverage = nTermAverage+cTermAverage;
	static final double coAverage = 28.0101;
	static final double nh3Average = nAverage+3*hAverage;
	public static final double h2oAverage = 2*hAverage+oAverage;
	/**
	 * Given as a literal and not derived from hAverage (1.00794), so the two values differ and are
	 * not interchangeable in a formula.
	 */
	public static final double hPlusAverage = 1.00739;
	static final double h2Average = 2*hAverage;
	static final double nhAverage = nAverage+hAverage;
	/**
	 * Example: 3 * 1.00794 + 4 * 15.99940 + 30.973761 = 97.995181.
	 */
	static final double h3po4Average = 3*hAverage+4*oAverage+pAverage;
	static final double soch4Average = cAverage+4*hAverage+oAverage+sAverage;
	static final double n14Average = nAverage;																			//begin Atomic masses of compounds with specific N-isotope abundances
	static final double n15Average = 14.95026	;
	/**
	 * Worked value: 14.95026 - 14.00670 = 0.94356, well apart from the monoisotopic shift
	 * n15_n14Mono, so average and monoisotopic shifts must not be mixed.
	 */
	static final double n15_n14Average = n15Average-n14Average;															// mass difference 14N -> 15N labeling
	
	// monoisotopic masses and isotope abundances
	static final double c12mass = 12;				// by definition
	static final double c12abundance = 98.93;
	static final double c13mass = 13.0033548378;
	static final double c13abundance = 1.07;
	static final double c14mass = 14.003241988;
	static final double c14abundance = 0;		
	/**
	 * Slot i holds the isotope whose mass number is i above the element's lightest isotope, so
	 * carbon-13 sits at slot 1. Unused slots are 0, and the filled abundances add to 100 percent
	 * (98.93 + 1.07).
	 */
	public static final double[] cAbundances = {c12abundance, c13abundance, c14abundance,0,0,0,0,0,0,0};				// ten positions per element
	public static final double[] cMasses = {c12mass, c13mass, c14mass,0,0,0,0,0,0,0};
	
	static public final double h1mass = 1.0078250321;
	static final double h1abundance = 99.9885;
	static final double h2mass = 2.014101778;
	static final double h2abundance = 0.0115;
	static final double h3mass = 3.0160492675;
	static final double h3abundance = 0;	
	public static final double[] hAbundances = {h1abundance,h2abundance,h3abundance,0,0,0,0,0,0,0};	
	public static final double[] hMasses = {h1mass, h2mass, h3mass,0,0,0,0,0,0,0};
	
	static final double n14mass =	14.0030740052;
	static final double n14abundance = 99.632;
	static final double n15mass = 15.0001088984;
	static final double n15abundance = 0.368;
	public static final double[] nAbundances = {n14abundance,n15abundance,0,0,0,0,0,0,0,0};
	public static final double[] nMasses = {n14mass,n15mass,0,0,0,0,0,0,0,0};
	
	static final double o16mass = 15.9949146221;
	static final double o16abundance = 99.757;
	static final double o17mass = 16.9991315;
	static final double o17abundance = 0.038;
	static final double o18mass = 17.9991604;
	static final double o18abundance = 0.205;
	public static final double[] oAbundances = {o16abundance, o17abundance, o18abundance,0,0,0,0,0,0,0};
	public static final double[] oMasses = {o16mass, o17mass, o18mass,0,0,0,0,0,0,0};
	
	static final double s32mass = 31.97207069;
	static final double s32abundance = 94.93;
	static final double s33mass = 32.9714585;
	static final double s33abundance = 0.76;
	static final double s34mass = 33.96786683;
	static final double s34abundance = 4.29;
	static final double s36mass = 35.96708088;
	static final double s36abundance = 0.02;
	/**
	 * Slot 3 stays 0 because there is no sulfur-35 entry, which keeps sulfur-36 at slot 4 under
	 * the mass-number offset. The four abundances sum to 100.
	 */
	public static final double[] sAbundances = {s32abundance, s33abundance, s34abundance,0,s36abundance,0,0,0,0,0};
	public static final double[] sMasses = {s32mass, s33mass, s34mass,0,s36mass,0,0,0,0,0};
	
	static final double p31mass = 30.97376151;
	static final double p31abundance = 100;
	
	static final double se74mass = 73.9224746;
	static final double se74abundance = 0.89;
	static final double se76mass = 75.9192120;
	static final double se76abundance = 9.37;
	static final double se77mass = 76.9199125;
	static final double se77abundance = 7.63;
	static final double se78mass = 77.9173076;
	static final double se78abundance = 23.77;
	static final double se80mass = 79.9165196;
	static final double se80abundance = 49.61;
	static final double se82mass = 81.9166978;
	static final double se82abundance = 8.73;
	/**
	 * The same offset rule runs from selenium-74: slots 0, 2, 3, 4, 6 and 8 hold isotopes 74, 76,
	 * 77, 78, 80 and 82, and the six abundances add to 100.
	 */
	public static final double[] seAbundances = {se74abundance, 0, se76abundance, se77abundance, se78abundance,0,se80abundance,0,se82abundance,0};
	
	static final double nTermMono = h1mass;
	static final double cTermMono = o16mass + h1mass;
	/**
	 * Monoisotopic counterpart of ncTermAverage: 1.0078250321 + 15.9949146221 + 1.0078250321 =
	 * 18.0105646863, equal to h2oMono.
	 */
	public static final double ncTermMono = nTermMono+cTermMono;	
	static final double coMono = c12mass+o16mass;
	static final double nh3Mono = n14mass+(3*h1mass);
	static final double h2oMono = (2*h1mass)+o16mass;
	public static final double hMono = h1mass;										// un-protonated
	static final double h2Mono = (2*hMono);
	static final double nhMono = n14mass+hMono;
	static final double h3po4Mono = (3*hMono)+(4*o16mass)+p31mass;
	static final double soch4Mono = (c12mass)+(4*hMono)+(o16mass)+(s32mass);
	/**
	 * Worked value: 15.0001088984 - 14.0030740052 = 0.9970348932 per nitrogen. For comparison,
	 * c13_c12Mono below gives 1.0033548378 per carbon.
	 */
	static final double n15_n14Mono = n15mass-n14mass;										// mass difference 14N -> 15N labeling;
	static final double c13_c12Mono = c13mass-c12mass;										// mass difference 12C -> 13C labeling
	
	/**
	 * A fixed literal, not computed from any constant in this class.
	 */
	public static final double estimatedNumberOfAminoAcidsIn1000da = 8.9776184263;

}
