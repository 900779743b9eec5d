/*
 * Serves a list of peptide rows to a Swing table, where each row is either a plain sequence string
 * or a Peptide whose fields are spread over columns. The tableType string picks how a row is read,
 * and queryType picks which Peptide fields appear in which column. setTableType, setColumns and,
 * for Peptide rows, setQueryType must be called before the table asks for values or the column
 * count, because those fields start null. Mass columns are rounded to the number of places set by
 * setPrecision.
 */
package prireRia;

import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PeptDataTable extends AbstractTableModel {
	/**
	 * Holds Strings when tableType is "digest" and Peptide objects otherwise; the vector is kept
	 * as passed, not copied.
	 */
	private Vector data;
	private String[] columns;
	private String tableType;
	private String queryType;
	/**
	 * Number of decimal places used for the mass columns; it stays 0 until setPrecision is called.
	 */
	private int precision;
	
    public PeptDataTable(Vector initData ) {
		data=initData;
		
	}
    
	/**
	 * A null row comes back as null in both branches, and a column with no case returns the
	 * Integer 0.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
	
		if (this.tableType.equals("digest")){
			String aSequence = (String) data.get(rowIndex);
			
			if (aSequence!=null){
				switch(columnIndex){
					case 0: return aSequence;
					default: return 0;
				}	
			}else{
				
				return aSequence; 
			}
		}else{
			
			Peptide aPeptide = (Peptide) data.get(rowIndex);
			
			if (aPeptide!=null){
				// Query_1 gives two columns and Query_2 adds both masses, while Query_3 and
				// Query_4 give the same six columns.
				if (this.queryType.equals("Query_1")){
					
					switch(columnIndex){
						
						case 0: return aPeptide.getNumbOfAppearance();
						case 1: return aPeptide.getSequence();
						
						default: return 0;
					}	
				}else if (queryType.equals("Query_2")){
					
					switch(columnIndex){
						
					case 0: return  aPeptide.getNumbOfAppearance();
					case 1: return  aPeptide.getSequence();
					// The BigDecimal holds the exact binary value of the double, so 1234.56789 at
					// precision 2 shows 1234.57, and 0.125 at precision 2 shows 0.13.
					case 2: return  new BigDecimal(aPeptide.getMonoMass()).setScale(precision, BigDecimal.ROUND_HALF_UP);
					case 3: return  new BigDecimal(aPeptide.getAvMass()).setScale(precision, BigDecimal.ROUND_HALF_UP);
					default: return 0;
					}	
				}else if (queryType.equals("Query_3")) {
					switch(columnIndex){
					case 0: return  aPeptide.getNumbOfAppearance();
					case 1: return aPeptide.getSequence(); 
					case 2: return new BigDecimal(aPeptide.getMonoMass()).setScale(precision, BigDecimal.ROUND_HALF_UP);
					case 3: return  aPeptide.getProteinMasses();
					case 4: return  aPeptide.getProteinsAC();
					case 5: return  aPeptide.getProteins();
					default: return 0;
					}	
				}else if (queryType.equals("Query_4")) {
					switch(columnIndex){
					case 0: return  aPeptide.getNumbOfAppearance();
					case 1: return  aPeptide.getSequence();
					case 2: return  new BigDecimal(aPeptide.getMonoMass()).setScale(precision, BigDecimal.ROUND_HALF_UP);
					case 3: return  aPeptide.getProteinMasses();
					case 4: return  aPeptide.getProteinsAC();
					case 5: return  aPeptide.getProteins();
					default: return 0;
					}	
				}
			}
			// Reached for a null peptide or a queryType that matches none of the four names, so
			// the whole Peptide object or null is returned.
			return aPeptide;
		}	
	}
	
	public int getColumnCount() {
		return this.columns.length;
	}

	 /**
	  * Returns the stored array itself, so changes made to it show up as column names.
	  */
	 public String[] getColumnName (){
		 return this.columns;
	 }
	 
	 public String getColumnName (int index){
		 return columns[index];
	 }
	 
	 public int getRowCount() {
		 return data.size();
	 }
	 
	 /**
	  * The array length sets the column count, and columns past a query's layout show 0.
	  */
	 public void setColumns(String[] col){
		 columns=col;
	 }
	 
	/**
	 * Keeps no listener, so the table is never told about changes made through this model.
	 */
	public void addTableModelListener(TableModelListener l) {

	}

	public void removeTableModelListener(TableModelListener l) {

	}
	
	public  void setTableType (String tableType_){
		this.tableType=tableType_;
	}
	
	public  void setQueryType (String queryType_){
		this.queryType=queryType_;
	}
	
	public  void setPrecision (int prec_){
		this.precision=prec_;
	}

}
