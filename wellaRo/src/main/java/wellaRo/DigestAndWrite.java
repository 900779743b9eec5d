package wellaRo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Digests protein sequences into peptides by configured cleavage residues, computes their masses
 * and writes proteins and peptides to two database tables over one JDBC connection. cutList holds
 * the peptides of the protein currently being handled.
 */
public class DigestAndWrite {
    static final double hAverage = 1.00794;
    static final double cAverage = 12.0107;
    static final double nAverage = 14.0067;
    static final double oAverage = 15.9994;
    static final double sAverage = 32.065;
    static final double pAverage = 30.973761;
    static final double seAverage = 78.96;
    
    private boolean modifyAllPeptideTermina;
    private boolean isCompleteModification;
    private boolean isAverage;
    private boolean isEnzymeNTerminus;
    private boolean isEnzymeNotPException;
    private boolean usePrimeAndSecMods;
    private boolean isMultipleModifications;
    private boolean isCombinedDigest;
    private double addMass;
    private String cleavages;
    private final String generalPropFile = "digestDBProp.txt";
    private String user; //user name for database access
    private String password; //password for database access
    //property list for the second enzyme to be used in mascot
    private boolean modifyAllPeptideTerminaE2;
    private boolean isCompleteModificationE2;
    private boolean isAverageE2;
    private boolean isEnzymeNTerminusE2;
    private boolean isEnzymeNotPExceptionE2;
    private boolean usePrimeAndSecModsE2;
    private boolean isMultipleModificationsE2;
    private boolean isCombinedDigestE2;
    private String cleavagesE2;
    private String fastaType;//fasta database type
    private double addMassE2;
    private String preparedStatementProt;//holds the prepared statement for insertion into database
    private String preparedStatementPept;//holds the prepared statement for insertion into database
		/**
		 * Count of failed fillDatabase attempts; compared with maxRepeat before each retry.
		 */
		private int currentRetry;
		private final int maxRepeat = 400;
    
    //constants for the retrieval of the correct masses of the combinations of B,Z,X
    private final double avMass_X =120.3365695;
    private final double monoMass_X =120.369081;
    private final double avMass_Z =128.6231;
    private final double monoMass_Z =128.550585;
    private final double avMass_B =114.59625; //equal to N/D
    private final double monoMass_B =114.534935; //equal to N/D
    //these masses are less reliable, but are set
    private final double avMass_J =113.1594; //equal to L/I
    private final double monoMass_J = 113.08406; //equal to L/I
    private final double avMass_O =237.1456;
    private final double monoMass_O = 237.1456;
    
    
    private ArrayList<Peptide> pepList;
    private final int maxAcLength=249;
    private final String truncIdentifier="_trunc";
    /** The required Driver class i.e. sun.jdbc.odbc.JdbcOdbcDriver. */
    private String DATABASE_DRIVER;
    /** The required URL with database name i.e. jdbc:odbc:MassSpec  */
    private String CONNECTION_URL;
    /** The Driver class object  */
    private Class driverClass;
    /** The Connection object  */
    private Connection conn;
    private String ProtTableName;
    private String PeptTableName;
    private PreparedStatement ps=null;
    private PreparedStatement psPep=null;
    
    private String protSequence;
    private String peptString;
    private ArrayList<Peptide> cutList;
    
    /**
     * Constructor (default). Without a driver and URL it does not connect, so the object only
     * digests.
     */
    public DigestAndWrite()
    {
        pepList = new ArrayList<Peptide>();
        cutList = new ArrayList<Peptide>();
				currentRetry=0;
        if(DATABASE_DRIVER==null) return;
        //Load database driver
        try {
            driverClass= Class.forName(DATABASE_DRIVER);
            
            conn= DriverManager.getConnection(CONNECTION_URL,user,password);
            
        }
        catch(SQLException e)
        {
            System.out.println("Error while connecting the database: "+e);
            
        } catch(ClassNotFoundException ex) { System.err.println(ex); }
        
    }
    /**
     * Constructor (initialise database parameters).
     * @param conURL java.lang.String holding database connection URL.
     * @param DbDriver java.lang.String holding database driver name.
     * @param user java.lang.String containing username.
     * @param password java.lang.String containing password.
     */
    public DigestAndWrite(String conURL, String DbDriver, String user, String password)
    {
        
        pepList = new ArrayList<Peptide>();
        cutList = new ArrayList<Peptide>();
				currentRetry=0;
        DATABASE_DRIVER = DbDriver;
        CONNECTION_URL = conURL;
        
        //Load database driver
        try {
            driverClass = Class.forName(DATABASE_DRIVER);
            conn= DriverManager.getConnection(CONNECTION_URL,user,password);
            //fillDatabase writes each protein and its peptides in one transaction
            conn.setAutoCommit(false);
         } catch(ClassNotFoundException ex) { System.err.println(ex); } 
         catch (SQLException e) {
            System.out.println("Error while connecting the database: "+e);
        }
    }
    
    /***
     * <P>Reads the digest properties of the given enzyme from the property file.</P>
     * @param enzyme java.lang.String
     */
    public void setProperties(String enzyme)
    {
        try {
          IniReader iniReader = new IniReader(generalPropFile);
          modifyAllPeptideTermina = iniReader
              .getPropertyBool(enzyme,"modifyAllPeptideTermina".toLowerCase(),true);
          isCompleteModification = iniReader
              .getPropertyBool(enzyme, "isCompleteModification".toLowerCase(), false);
          isAverage = iniReader
              .getPropertyBool(enzyme, "isAverage".toLowerCase(), true);
          isEnzymeNTerminus = iniReader
              .getPropertyBool(enzyme, "isEnzymeNTerminus".toLowerCase(), false);
          isEnzymeNotPException = iniReader
              .getPropertyBool(enzyme, "isEnzymeNotPException".toLowerCase(), false);
          usePrimeAndSecMods = iniReader
              .getPropertyBool(enzyme, "usePrimeAndSecMods".toLowerCase(), false);
          isMultipleModifications = iniReader
              .getPropertyBool(enzyme, "isMultipleModifications".toLowerCase(), false);
          isCombinedDigest = iniReader
              .getPropertyBool(enzyme, "isCombinedDigest".toLowerCase(), false);
          cleavages = iniReader.getPropertyString(enzyme, "cleavageSites", "");
          // A non-numeric additionalMass throws NumberFormatException, which the catch below only
          // prints. In that case the E2 values and prepared statement fragments after this line
          // are not read.
          addMass = Double.valueOf(iniReader.getPropertyString(enzyme,"additionalMass", "0"));
          
          //get properties from property files
          // Mascot second enzyme
          if (isCombinedDigest) {
            modifyAllPeptideTerminaE2 = iniReader
                .getPropertyBool(enzyme, "modifyAllPeptideTerminaE2".toLowerCase(), true);
            isCompleteModificationE2 = iniReader
                .getPropertyBool(enzyme, "isCompleteModificationE2".toLowerCase(), false);
            isAverageE2 = iniReader
                .getPropertyBool(enzyme, "isAverageE2".toLowerCase(), true);
            isEnzymeNTerminusE2 = iniReader
                .getPropertyBool(enzyme, "isEnzymeNTerminusE2".toLowerCase(), false);
            isEnzymeNotPExceptionE2 = iniReader
                .getPropertyBool(enzyme, "isEnzymeNotPExceptionE2".toLowerCase(), false);
            usePrimeAndSecModsE2 = iniReader
                .getPropertyBool(enzyme, "usePrimeAndSecModsE2".toLowerCase(), false);
            isMultipleModificationsE2 = iniReader
                .getPropertyBool(enzyme, "isMultipleModificationsE2".toLowerCase(), false);
            isCombinedDigestE2 = iniReader
                .getPropertyBool(enzyme, "isCombinedDigestE2".toLowerCase(), false);
            cleavagesE2 = iniReader.getPropertyString(enzyme, "cleavageSitesE2", "");
            addMassE2 = Double.valueOf(iniReader.getPropertyString(enzyme,"additionalMassE2", "0"));
          }
            // These fragments come from the section named by fastaType, not by the enzyme, so
            // setFastaType must be called before this method.
            preparedStatementProt = iniReader.getPropertyString(fastaType, "prepStateProt", "");
            preparedStatementPept = iniReader.getPropertyString(fastaType, "prepStatePept", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * <P>digestProtein.</P>
     * @param prot java.lang.String holding the protein sequence
     * @param firstEnzyme boolean, true if first enzyme
     * @param isProtein bool If true, protein sequence, if false, peptide sequence
     */
    public void digestProtein(String prot, boolean firstEnzyme, boolean isProtein){
        //check if digest with enzyme 1 or 2
        boolean actEnzymeTerminus = this.isEnzymeNTerminus;
        String actCleavages = this.cleavages;
        boolean actIsEnzymeNotPException = this.isEnzymeNotPException;
        boolean actIsCompleteModification = this.isCompleteModification;
        if(firstEnzyme){
            actEnzymeTerminus = this.isEnzymeNTerminus;
            actCleavages = this.cleavages;
            actIsEnzymeNotPException = this.isEnzymeNotPException;
            actIsCompleteModification = this.isCompleteModification;
        }
        if(!firstEnzyme){
            actEnzymeTerminus = this.isEnzymeNTerminusE2;
            actCleavages = this.cleavagesE2;
            actIsEnzymeNotPException = this.isEnzymeNotPExceptionE2;
            actIsCompleteModification = this.isCompleteModificationE2;
        }
        
        int protLength = prot.length();
        StringBuilder peptideSequence = new StringBuilder();//will hold the current peptide
        for(int i=0; i<protLength; i++){
            char aa = prot.charAt(i); //get the current amino acid
            //determine the cleavage position by the enzyme's residue occurences
            if(actEnzymeTerminus){
                if(//aa is the cleavage position and then either
                    //there is no proline exception or
                    //the current aa is the first aa of the sequence or
                    //the previous amino acid is not P
                    (actCleavages.indexOf(aa)>=0) &&
                    (actIsEnzymeNotPException || (i==0 || prot.charAt(i-1)!='P'))){
                    //even a full peptide cleavage was performed, the mascot search will
                    //cotain one full and one half peptide
                    //if digestion with trypsin, exclude full peptide cutting
                    //put the sequence to the peptide
                    if(!actIsCompleteModification){
                        if(!isCombinedDigest){
                            // Fragments are trimmed, and blank or whitespace-only fragments are
                            // never stored.
                            if(peptideSequence.toString().trim().length()>0){
                                Peptide aPeptide = new Peptide();
                                aPeptide.sequence = peptideSequence.toString().trim();
                                aPeptide.setAverageMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), true, isMultipleModifications,addMass));
                                aPeptide.setMonoMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), false, isMultipleModifications,addMass));
                                cutList.add(aPeptide);//add to the complete peptide list
                            }
                        }
                        else{
                            // In a combined digest the first pass stores nothing itself. Each
                            // fragment, untrimmed, is digested again with the second enzyme's
                            // settings and isProtein false, and that pass stores the pieces with
                            // addMassE2.
                            if(firstEnzyme){
                                //recursive call, digest the fragment with the second enzyme
                                digestProtein(peptideSequence.toString(), false, false);
                            }                           
                        }
                        
                        if(isCombinedDigest && !firstEnzyme){
                            if(peptideSequence.toString().trim().length()>0){
                                Peptide aPeptide = new Peptide();
                                aPeptide.sequence = peptideSequence.toString().trim();
                                aPeptide.setAverageMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), true, isMultipleModifications,addMassE2));
                                aPeptide.setMonoMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), false, isMultipleModifications,addMassE2));
                                cutList.add(aPeptide);
                            }
                        }
                    }
                    peptideSequence = new StringBuilder();//reset the peptide. Unreachable while final peptide sequence.
                }
                peptideSequence.append(aa);//append the amino acid at the terminus position to the next peptide
            }
            else{ //cleavage n+1
                peptideSequence.append(aa);//append the amino acid to the current peptide
                //if the current amino acid was found in the list of cleavage sites
                //else case: a cleavage at the c terminus can not occur
                if((actCleavages.indexOf(aa)>=0) &&
                    //and there is no proline exception or
                    //the current aa is the last aa of the sequence or the next amino acid is not P
                    ((actIsEnzymeNotPException) || (i+1>=protLength || prot.charAt(i+1)!='P'))){
                    //and the peptide sequence should not be completely digested
                    //even a full peptide cleavage was performed, the mascot search will
                    //cotain one full and one half peptide
                    if(!actIsCompleteModification){
                        //if digest with trypsin, exclude full peptide cutting
                        //put the sequence to the peptide
                        if(!isCombinedDigest){
                            if(peptideSequence.toString().trim().length()>0){
                                Peptide aPeptide = new Peptide();
                                aPeptide.sequence = peptideSequence.toString().trim();
                                aPeptide.setAverageMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(),true,isMultipleModifications,addMass));
                                aPeptide.setMonoMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(),false, isMultipleModifications,addMass));
                                cutList.add(aPeptide);//add to the complete peptide list
                            }
                        }
                        else{
                            if(firstEnzyme){
                                //recursive call, digest the fragment with the second enzyme
                                digestProtein(peptideSequence.toString(), false, false);
                            }                            
                        }
                        if(isCombinedDigest && !firstEnzyme){
                            if(peptideSequence.toString().trim().length()>0){
                                Peptide aPeptide = new Peptide();
                                aPeptide.sequence = peptideSequence.toString().trim();
                                aPeptide.setAverageMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), true, isMultipleModifications,addMassE2));
                                aPeptide.setMonoMass(
                                    calculatePeptideMass(
                                    aPeptide, peptideSequence.toString().trim(), false, isMultipleModifications,addMassE2));
                                cutList.add(aPeptide);
                            }
                        }
                    }
                    peptideSequence = new StringBuilder();//reset the peptide. Unreachable while final peptide sequence.
                }
            }
        }
        //missed peptides
        if(peptideSequence.length()>0){
            // The trailing fragment after the last cut goes to the second enzyme only when a whole
            // protein is scanned in a combined digest. Otherwise it is stored with addMass unless
            // complete modification is set.
            if(isProtein && isCombinedDigest){
                //recursive call with last peptide part
                digestProtein(peptideSequence.toString(),false,false);
            }
            else if(!actIsCompleteModification && peptideSequence.toString().trim().length()>0){
                Peptide aPeptide = new Peptide();
                aPeptide.sequence = peptideSequence.toString().trim();
                aPeptide.setAverageMass(
                    calculatePeptideMass(
                    aPeptide, peptideSequence.toString().trim(), true,isMultipleModifications,addMass));
                aPeptide.setMonoMass(
                    calculatePeptideMass(
                    aPeptide, peptideSequence.toString().trim(), false,isMultipleModifications,addMass));
                cutList.add(aPeptide);//add to the complete peptide list
            }
        }
    }
    /**
     * This method creates a String with one line per peptide of the list,
     * formatted in the current output style.
     * @param peptideList an ArrayList containing all the peptides of the current protein to be written
     * @return java.lang.String holding one line per peptide
     */
    private String writePeptideList(ArrayList<Peptide> peptideList){
        //properties of the handled list
        //int indicating the output style for mascot
        int outputStyle = 0;
        
        StringBuilder result = new StringBuilder();
        Peptide pep;
        
        Iterator<Peptide> it = peptideList.iterator();
        while(it.hasNext()){
            pep = it.next();
            
            switch (outputStyle){
                case 0:{
                    result.append('\t');
                    break;
                }
                case 1:{
                    result.append(" 1.0");
                    break;
                }
                case 2:{
                    result.append(' ');
                    result.append(pep.getSequence());
                    break;
                }
                default:{ //tabular style
                    result.append('\t');
                    break;
                }
            }
            result.append("\n\r");
        }
        return result.toString();
    }
    
    /**
     * Removes every peptide whose sequence also occurs earlier in the cutList.
     */
    public void deleteDublicates(){
        Peptide aPeptide = null;
        Peptide aPeptideToComp = null;
        for(int i=cutList.size()-1; i>=0; i--){
            aPeptide = cutList.get(i);
            String sequence = aPeptide.getSequence();
            int j = i-1;
            if(j>=0){
                for (int k = j; k >= 0; k--) {
                    aPeptideToComp = cutList.get(k);
                    String tocompare = aPeptideToComp.getSequence();
                    //if both sequences are equal
                    if(sequence.equals(tocompare)){
                        cutList.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * <p>Apply a minimum and maximum peptide length to the cutlist, all other peptides are removed</p>
     * @param min int minimum length of peptide
     * @param max int  maximum length of peptide
     */
    public void applyPeptLength(int min, int max){
        for(int i=0; i<cutList.size();i++){
            Peptide pep = cutList.get(i);
            String sequence = pep.sequence;
            pep.setSequenceLength(sequence.length());
            if(sequence.length()<min || sequence.length()>max){
                cutList.remove(i);
                i--;
            }
        }
    }
    /**
     * This method writes a protein with its digest products into the database.
     * @param Prot Protein to be written into the database
     */
    public void fillDatabase(Protein Prot)
    {
				String accName;
        try {
            // Placeholder written into any text column whose source value is absent.
            accName = "not_available";
            // The protein mass uses the first enzyme's isAverage setting. calculateProteinMass
            // also increases the protein's X, B and Z counters, which start from 0 on every call,
            // and those counters are bound as columns below.
            Prot.setXSymbol(0);
            Prot.setBSymbol(0);
            Prot.setnumbZSymbol(0);
            Prot.setMass(
                calculateProteinMass(
                Prot, isAverage,isMultipleModifications));
            Peptide aPeptide = null;
            
            //create a new prepared statement for the protein and its peptides
            ps = conn.prepareStatement("insert into "+ProtTableName+" "+preparedStatementProt,Statement.RETURN_GENERATED_KEYS);
            
            psPep=conn.prepareStatement("insert into "+PeptTableName+
                " "+preparedStatementPept);
            
            //insert the protein into database
            if(this.fastaType.equalsIgnoreCase("IPI")){
                //insert protein into database
                if(Prot.getIpi_ID()!="" && Prot.getIpi_ID()!=null){
                    //if accession is to long to be written in database, truncate it
                    if (Prot.getIpi_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getIpi_ID()
                            .substring(0, this.maxAcLength -
                            this.truncIdentifier.length());
                        // Accessions longer than maxAcLength - 1 (248) chars are cut so that the
                        // stored value, including the marker, is exactly maxAcLength chars.
                        // Example: a 300-char ID keeps its first 243 chars plus "_trunc" (6), 249
                        // in all.
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(1, writingString);
                    } else {
                        ps.setString(1, Prot.getIpi_ID());
                    }
                }
                else ps.setString(1, accName);
                if(Prot.getGi_ID()!="" && Prot.getGi_ID()!=null){
                    //if accession is to long to be written in database, truncate it
                    if (Prot.getGi_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getGi_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(2, writingString);
                    } else {
                        ps.setString(2, Prot.getGi_ID());
                    }
                }
                else ps.setString(2, accName);
                
                if(Prot.getUniprot_ID()!="" && Prot.getUniprot_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getUniprot_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getUniprot_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(3, writingString);
                    } else {
                        ps.setString(3, Prot.getUniprot_ID());
                    }
                }
                else ps.setString(3, accName);
                
                if(Prot.getTrembl_ID()!="" && Prot.getTrembl_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getTrembl_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getTrembl_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        
                        ps.setString(4, writingString);
                    } else {
                        ps.setString(4, Prot.getTrembl_ID());
                    }
                }
                else ps.setString(4, accName);
                
                if(Prot.getEnsembl_ID()!="" && Prot.getEnsembl_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getEnsembl_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getEnsembl_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(5,writingString);
                    } else {
                        ps.setString(5, Prot.getEnsembl_ID());
                    }
                }
                else ps.setString(5, accName);
                
                if(Prot.getRefseq_ID()!="" && Prot.getRefseq_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getRefseq_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getRefseq_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(6,writingString);
                    } else {
                        
                        ps.setString(6, Prot.getRefseq_ID());
                    }
                }
                else  ps.setString(6, accName);
                
                if(Prot.getVega_ID()!="" && Prot.getVega_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getVega_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getVega_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(7, writingString );
                    } else {
                        ps.setString(7, Prot.getVega_ID());
                    }
                }
                else ps.setString(7, accName);
                
                if(Prot.getHINV_ID()!="" && Prot.getHINV_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getHINV_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getHINV_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(8, writingString);
                    } else {
                        ps.setString(8, Prot.getHINV_ID());
                    }
                }
                else ps.setString(8, accName);
                if(Prot.getGeneSymbol_ID()!="" && Prot.getGeneSymbol_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getGeneSymbol_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getGeneSymbol_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(9, writingString );
                    } else {
                        ps.setString(9, Prot.getGeneSymbol_ID());
                    }
                }
                else ps.setString(9, accName);
                if(Prot.getTax_ID()!="")ps.setString(10,Prot.getTax_ID());
                else ps.setString(10, accName);
                
                if(Prot.getProtname().trim()!="")ps.setString(11, Prot.getProtname());
                else ps.setString(11, accName);
                
                if(Prot.getSequence()!=""){
                    ps.setString(12, Prot.getSequence());
                }
                else ps.setString(12, accName);
                
                ps.setDouble(13,Prot.getMass());
                ps.setInt(14,Prot.getXSymbol());
                ps.setInt(15,Prot.getBSymbol());
                ps.setInt(16,Prot.getZSymbol());
                //set the Boolean value, which shows whether modified or ambigious amino acids are present
                ps.setBoolean(17,Prot.getFlagWC());
            }
            
            if(this.fastaType.equals("swissprot")){
                if(Prot.getUniprot_ID()!="" && Prot.getUniprot_ID()!=null){
                    //if accession is to long to be written in database, truncate it
                    if (Prot.getUniprot_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getUniprot_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(1, writingString);
                    } else {
                        ps.setString(1, Prot.getUniprot_ID());
                    }
                }
                else ps.setString(1, accName);
                if(Prot.getIdShort()!="" && Prot.getIdShort()!=null){
                    //if accession is to long to be written in database, truncate it
                    if (Prot.getIdShort()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getIdShort()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(2, writingString);
                    } else {
                        ps.setString(2, Prot.getIdShort());
                    }
                }
                else ps.setString(2, accName);
                
                if(Prot.getProtname().trim()!="")ps.setString(3, Prot.getProtname());
                else ps.setString(3, accName);
                
                if(Prot.getSequence()!=""){
                    ps.setString(4, Prot.getSequence());
                }
                else ps.setString(4, accName);
                
                if(Prot.getTax_ID()!="" && Prot.getTax_ID()!=null){
                    //if accession is too long to be written in database, truncate it
                    if (Prot.getTax_ID()
                        .length() > this.maxAcLength - 1) {
                        //write truncated acc. name into database with marker _trunc
                        String writingString = Prot.getTax_ID()
                            .substring(0, this.maxAcLength -
                                this.truncIdentifier.length());
                        writingString = writingString.concat(truncIdentifier);
                        ps.setString(5, writingString);
                    } else {
                        ps.setString(5,Prot.getTax_ID());
                    }
                }
                else ps.setString(5, accName);
                
                ps.setDouble(6,Prot.getMass());
                ps.setInt(7,Prot.getXSymbol());
                ps.setInt(8,Prot.getBSymbol());
                ps.setInt(9,Prot.getZSymbol());
                ps.setBoolean(10,Prot.getFlagWC());
            }
            ps.execute();
            
            //then, write peptides
            //get the key of the inserted protein and write every peptide with the protein key
            int identVal=-1;
            ResultSet resultset = ps.getGeneratedKeys();
            if (resultset.next()) {
                //The resultset contains the autogenerated key at [1]
                identVal = resultset.getInt(1);
            }
            
            //Writing the peptides into the database
            Iterator<Peptide> it = this.cutList.iterator();
            while (it.hasNext()) {
                aPeptide = it.next();
                String sequence = aPeptide.getSequence();
                double massAvPep = aPeptide.getAVMass();
                double massMonoPep = aPeptide.getMonoMass();
                
                if (!sequence.equals("")) {
                    this.psPep.setString(1, sequence);
                } else {
                    this.psPep.setString(1, accName);
                }
                //Check the mass value and write it to the peptide table
                if ( (massMonoPep == -9) && (massAvPep == -9)) {
                    this.psPep.setString(2, null);
                    this.psPep.setString(3, null);
                } else {
                    // Peptide masses are bound as strings built with Double.toString, not as
                    // doubles.
                    this.psPep.setString(2, Double.toString(massMonoPep));
                    this.psPep.setString(3, Double.toString(massAvPep));
                }
                //write the key of the current protein to the current peptide
                this.psPep.setInt(4, identVal);
                this.psPep.setBoolean(5, aPeptide.getFlag_WC());
                this.psPep.execute();
            }
            ps.close();
            psPep.close();
            conn.commit();
        }catch(SQLException e)
        {
						// Every SQLException anywhere in the insert rolls back the rows of this
						// protein and re-runs the whole method, including the protein insert and
						// the mass calculation. It stops once currentRetry reaches maxRepeat (400).
						// The counter is never reset here, so the budget is shared across proteins
						// until resetRetryCounter is called.
						try {
							if(ps!=null) ps.close();
							if(psPep!=null) psPep.close();
							conn.rollback();
						} catch (SQLException ex) {
							System.out.println("Error while rolling back: "+ex);
						}
						currentRetry++;
						String protid = Prot.getIpi_ID();
						System.out.println("Error while connecting the database: "+e+" ,"+protid+", retry");
						if(currentRetry < maxRepeat){
							fillDatabase(Prot);//retry filldatabase
						}
						else{
							System.out.println("Error while connecting the database: "+e+" ,"+protid+", give up");
						}
        }
    }
    /**
     * Gets the list of all peptides of every protein.
     * @return ArrayList all peptides
     */
    public ArrayList<Peptide> getPepList(){
      // Returns the list itself, so changes made by the caller affect this object.
      return this.pepList;
    }
    /**
     * Gets the list of all cut peptides of the current protein.
     * @return ArrayList all current peptides
     */
    public ArrayList<Peptide> getCutList(){
        // Returns the live list that digestProtein fills and fillDatabase writes.
        return this.cutList;
    }
    /***
     * <p>
     * Removes all peptides from the cutList
     * </p>
     */
    public void clearCutList(){
        this.cutList.clear();
    }
    /**
     * This method calculates the monoisotopic or average mass of a peptide.
     * @param pept Peptide
     * @param sequence String sequence of the peptide
     * @param isAverage boolean if average mass wanted
     * @param isMultipleModifications boolean if multiple modifications apply
     * @param additionalMass double holding additional mass to be added to the mass values
     * @return double holding the monoisotopic or average mass of a peptide
     */
    private double calculatePeptideMass(Peptide pept, String sequence, boolean isAverage,
       boolean isMultipleModifications, double additionalMass){
        int sequenceLength = sequence.length();
        //mass of the protein/peptide: sequence dependent, saltcombination dependent
        double peptMass = 0;
        
        double avgAAMass;
        double monoAAMass;
        if(sequenceLength>0){
            char aa = sequence.charAt(0);
            
            //ambiguous amino acids make the mass undefined
            if(aa=='X' || aa=='B' || aa=='Z') {              
                pept.setFlag_BXZ(true);
                return -9;
            }
            //J and O mark the peptide as containing wildcard amino acids
            if(aa=='X' || aa=='B' || aa=='Z' || aa=='J' || aa=='O'){           
              pept.setFlag_WC(true);
              return -9;
            }
            AminoAcid aminoAcid = AminoAcidTableModel
                .get(aa);
            avgAAMass = aminoAcid.getAvg();
            monoAAMass = aminoAcid.getMono();
                        
            if(isAverage)peptMass = peptMass+avgAAMass;
            else peptMass = peptMass+monoAAMass;
            
            for(int i=1; i<sequenceLength; i++){
                aa = sequence.charAt(i);
                //ambiguous amino acids make the mass undefined
                if(aa=='X' || aa=='B' || aa=='Z') {
                    pept.setFlag_BXZ(true);
                    return -9;
                }
                //J and O mark the peptide as containing wildcard amino acids
                if(aa=='X' || aa=='B' || aa=='Z' || aa=='J' || aa=='O'){                    
                    pept.setFlag_WC(true);
                    return -9;
                }
                aminoAcid = AminoAcidTableModel
                    .get(aa);
                avgAAMass = aminoAcid.getAvg();
                monoAAMass = aminoAcid.getMono();
                
                if(isAverage)peptMass = peptMass+avgAAMass;
                else peptMass = peptMass+monoAAMass;
            }
        }
        
        peptMass = peptMass + additionalMass;
        return peptMass;
    }
    
    /**
     * This method calculates the monoisotopic or average mass of a protein.
     * @param prot Protein
     * @param isAverage boolean if average mass wanted
     * @param isMultipleModifications boolean if multiple modifications apply     
     * @return double holding the monoisotopic or average mass of a peptide
     */
    private double calculateProteinMass(Protein prot, boolean isAverage,
       boolean isMultipleModifications){
        
        String sequence = prot.getSequence().trim();
        int sequenceLength = sequence.length();
        //mass of the protein/peptide: sequence dependent, saltcombination dependent
        double peptMass = 0;
        
        double avgAAMass=0;
        double monoAAMass=0;
        if(sequenceLength>0){
            char aa = sequence.charAt(0);
            
            if(aa=='X' || aa=='B' || aa=='Z' || aa=='J' || aa=='O') {
                prot.setFlagBXZ(true);
                //put mass values for X, B,Z if there are no modifications
                if(aa=='X'){
                    avgAAMass = avMass_X;
                    monoAAMass = monoMass_X;
                    prot.increaseXSymbol(1);
                }
                if(aa=='B'){
                    avgAAMass = avMass_B;
                    monoAAMass = monoMass_B;
                    prot.increaseBSymbol(1);
                }
                if(aa=='Z'){
                    avgAAMass = avMass_Z;
                    monoAAMass = monoMass_Z;
                    prot.increaseZSymbol(1);
                }
                //Setting the masses for J and O
                if(aa=='J'){
                    avgAAMass = avMass_J;
                    monoAAMass = monoMass_J;
                }
                if(aa=='O'){
                    avgAAMass = avMass_O;
                    monoAAMass = monoMass_O;
                }
            }
            else{
                //determine element by ascii code
                AminoAcid aminoAcid = AminoAcidTableModel
                    .get(aa);
                avgAAMass = aminoAcid.getAvg();
                monoAAMass = aminoAcid.getMono();
            }
            if(isAverage) peptMass = peptMass+avgAAMass;
            else peptMass = peptMass+monoAAMass;
            
            for(int i=1; i<sequenceLength; i++)
            {
                aa = sequence.charAt(i);
                
                if(aa=='X' || aa=='B' || aa=='Z' || aa=='J' || aa=='O') {
                    prot.setFlagBXZ(true);
                    //put mass values for X, B,Z if there are no modifications
                    if(aa=='X'){
                        avgAAMass = avMass_X;
                        monoAAMass = monoMass_X;
                        prot.increaseXSymbol(1);
                    }
                    if(aa=='B'){
                        avgAAMass = avMass_B;
                        monoAAMass = monoMass_B;
                        prot.increaseBSymbol(1);
                    }
                    if(aa=='Z'){
                        avgAAMass = avMass_Z;
                        monoAAMass = monoMass_Z;
                        prot.increaseZSymbol(1);
                    }
                    //Setting the masses for J and O
                    if(aa=='J'){
                        avgAAMass = avMass_J;
                        monoAAMass = monoMass_J;
                    }
                    if(aa=='O'){
                        avgAAMass = avMass_O;
                        monoAAMass = monoMass_O;
                    }
                }
                else{
                    //determine element by ascii code
                    
                    AminoAcid aminoAcid = AminoAcidTableModel
                        .get(aa);
                    avgAAMass = aminoAcid.getAvg();
                    monoAAMass = aminoAcid.getMono();
                }
                if(isAverage) peptMass = peptMass+avgAAMass;
                else peptMass = peptMass+monoAAMass;
            }
            
        }
        
        return peptMass;
    }
    /**
     * This method calculates the monoisotopic or average mass of the water (H2O)
     * added to a cleavage product.
     * @param is_Average: 	boolean, indicates whether average mass can be calculated
     * @return double: mass of H2O
     */
    public double calculateAdditionalPeptideMass(boolean is_Average){
        
        double mass = 0;
        //H2O addition for cleavage product
        if(is_Average){
            mass = mass + Masses.h2oAverage;
        }
        else{
            mass = mass + Masses.h2oMono;
        }
        return mass;
    }
    
    /**
     * Sets the protein table name to be written
     * @param protName java.lang.String holding the name of the protein table
     */
    public void setProtTableName(String protName){
        this.ProtTableName = protName;
    }
    /**
     * Sets the peptide table name to be written
     * @param peptName java.lang.String holding the name of the peptide table
     */
    public void setPeptTableName(String peptName){
        this.PeptTableName = peptName;
    }
    /**
     * Sets the counter of database retries
     * @param counter int holding the retries for database insertion
     */
    public void resetRetryCounter(int counter){
        this.currentRetry = counter;
    }

    /**
   * Sets the fasta type which should be digested
   * @param fastaTypeName java.lang.String holding the type of the fasta
   */
  public void setFastaType(String fastaTypeName) {
    this.fastaType = fastaTypeName;
  }
  
  /**
    * This method closes the connection to the database.
    **/
    public void closeDBConnection(){
      try {
        this.conn.close();
      } catch (SQLException e) {
        System.out.println("Error while closing the database: "+e);
      }
    }
    /** Sets the user and password for database access.

     * @param userName java.lang.String
     * @param newPassword java.lang.String
     */
    public void setUserAndPW(String userName, String newPassword) {
      this.user = userName;
      this.password = newPassword;
    }
    /**
    * Clears the cutList and the peptide List.
    */
  public void clearLists() {
    this.cutList.clear();
    this.pepList.clear();
  }
}
