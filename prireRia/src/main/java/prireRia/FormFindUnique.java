/*
 * Builds a Swing window where a protein sequence typed into the left pane is digested by the
 * chosen enzyme, and the resulting peptides are listed in the right table. Combo-box entries,
 * result column headers and decimal precision are read from an ini-style property file. Pressing
 * digest builds a new FindUniquePeptides finder, loads enzyme and database settings into it,
 * digests the sequence and filters peptides by length. Find unique reuses that finder to run the
 * selected query and show the matches. Clicking table cells redraws the protein as HTML rows of 50
 * residues, with matching peptides in red.
 */
package prireRia;

import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.html.HTMLEditorKit;

import wellaRo.IniReader;

public class FormFindUnique extends javax.swing.JFrame
{

/**
 * Replaced by a new instance on every digest press and null before the first one; find unique,
 * formatHTML and updateProperties all work on whichever finder the last digest created.
 */
private FindUniquePeptides finder;
/**
 * Peptides returned by the finder after the database query; displayUniquePept copies them into the
 * table model.
 */
private ArrayList<Peptide> pepList;
/**
 * SelQuery and DataBaseName follow the combo selections. protSeq holds the untrimmed editor text
 * taken at digest time, and it is the text that gets searched and highlighted.
 */
private String SelQuery, DataBaseName, protSeq;
/**
 * Decimal places read from the numberDecimals key of the Layout section, defaulting to 2, and
 * passed to both the finder and the result table.
 */
private int precision;
/**
 * Section names in the property file that list the databases, enzymes and queries offered in the
 * three combo boxes.
 */
private final String nameDBSection = "Databases"; 
private final String nameEnzSection = "Enzymes";
private final String nameQueriesSection = "Queries"; 
/**
 * Every IniReader here is created anew on this file name, so edits to the file are picked up on
 * the next read.
 */
private final String propertyFile = "QueryToolProp.txt"; 
/**
 * Static and overwritten for each selected cell, so after a click it holds only the pattern of the
 * last cell processed.
 */
static Pattern regExPep;
private HTMLEditorKit htmlKit;


    /** Creates new form FormFindUnique */

public FormFindUnique() 
    {
    initComponents();
    peptTable.setVisible(true);
    // Find unique needs a finder built by a digest, so the button starts disabled and only
    // digestButtonActionPerformed enables it.
    findUniqueBtn.setEnabled(false);
    
    // Read in databases, enzymes and queries out of the propertyfile
    setComboBoxEntries();
    
    // All callbacks of this listener are empty, so typing into the pane starts no processing.
    protEditorPane.getDocument().addDocumentListener(new MyDocumentListener(protEditorPane));
    
    htmlKit = new HTMLEditorKit();
    }
    

/**
 * Lays out a toolbar with enzyme, database and query selectors and the two length fields on top.
 * Below it, a split pane holds the protein editor and its three buttons on the left and the
 * peptide table on the right.
 */
private void initComponents() {//GEN-BEGIN:initComponents
    jDesktopPane1 = new javax.swing.JDesktopPane();
    buttonGroup1 = new javax.swing.ButtonGroup();
    mainPanel = new javax.swing.JPanel();
    toolBar = new javax.swing.JToolBar();
    lblEnz = new javax.swing.JLabel();
    cbEnz = new javax.swing.JComboBox<>();
    lblDB = new javax.swing.JLabel();
    cbDB = new javax.swing.JComboBox<>();
    lblQuery = new javax.swing.JLabel();
    cbQuery = new javax.swing.JComboBox<>();
    lblMinLength = new javax.swing.JLabel();
    minLengthField = new javax.swing.JTextField();
    lblMaxLength = new javax.swing.JLabel();
    maxLengthField = new javax.swing.JTextField();
    splitPane = new javax.swing.JSplitPane();
    proteinPanel = new javax.swing.JPanel();
    protScrollPane = new javax.swing.JScrollPane();
    protEditorPane = new javax.swing.JEditorPane();
    buttonPanel = new javax.swing.JPanel();
    digestButton = new javax.swing.JButton();
    findUniqueBtn = new javax.swing.JButton();
    clearButton = new javax.swing.JButton();
    digestPanel = new javax.swing.JPanel();
    peptScrollPane = new javax.swing.JScrollPane();
    peptTable = new javax.swing.JTable();

    // Closing this window ends the whole JVM, not just the frame.
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    setTitle("Find unique peptides");
    setMinimumSize(new java.awt.Dimension(1050, 300));
    getContentPane().setLayout(new java.awt.GridLayout(1, 0));

    mainPanel.setLayout(new java.awt.BorderLayout());

    toolBar.setRollover(true);
    toolBar.setMinimumSize(new java.awt.Dimension(430, 20));
    lblEnz.setText("Choose enzym: ");
    toolBar.add(lblEnz);

    cbEnz.setMinimumSize(new java.awt.Dimension(170, 20));
    cbEnz.setPreferredSize(new java.awt.Dimension(170, 22));
    cbEnz.setRequestFocusEnabled(false);
    toolBar.add(cbEnz);

    lblDB.setText("Choose DB: ");
    lblDB.setName("lblDB");
    toolBar.add(lblDB);
    lblDB.getAccessibleContext().setAccessibleName(null);

    cbDB.setMinimumSize(new java.awt.Dimension(150, 20));
    cbDB.setPreferredSize(new java.awt.Dimension(150, 22));
    cbDB.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            cbDBActionPerformed(evt);
        }
    });

    toolBar.add(cbDB);

    lblQuery.setText("choose query:");
    toolBar.add(lblQuery);

    cbQuery.setMinimumSize(new java.awt.Dimension(100, 20));
    cbQuery.setPreferredSize(new java.awt.Dimension(100, 22));
    cbQuery.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            cbQueryActionPerformed(evt);
        }
    });

    toolBar.add(cbQuery);

    lblMinLength.setText("Min pept length:");
    toolBar.add(lblMinLength);

    minLengthField.setMinimumSize(new java.awt.Dimension(20, 20));
    toolBar.add(minLengthField);

    lblMaxLength.setText("Max. pept length");
    toolBar.add(lblMaxLength);

    maxLengthField.setMinimumSize(new java.awt.Dimension(20, 20));
    maxLengthField.setPreferredSize(new java.awt.Dimension(20, 20));
    toolBar.add(maxLengthField);

    mainPanel.add(toolBar, java.awt.BorderLayout.NORTH);

    splitPane.setDividerLocation(320);
    splitPane.setOneTouchExpandable(true);
    splitPane.setPreferredSize(new java.awt.Dimension(300, 802));
    proteinPanel.setLayout(new java.awt.BorderLayout());

    // A monospaced font keeps residues aligned in columns, so the fixed 50-residue rows line up.
    protEditorPane.setFont(new java.awt.Font("Courier New", Font.PLAIN, 11));
    protEditorPane.setDragEnabled(true);
    protEditorPane.setMaximumSize(new java.awt.Dimension(250, Integer.MAX_VALUE));
    protScrollPane.setViewportView(protEditorPane);

    proteinPanel.add(protScrollPane, java.awt.BorderLayout.CENTER);

    digestButton.setText("digest");
    digestButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            digestButtonActionPerformed(evt);
        }
    });

    buttonPanel.add(digestButton);

    findUniqueBtn.setText("find unique");
    findUniqueBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            findUniqueBtnActionPerformed(evt);
        }
    });

    buttonPanel.add(findUniqueBtn);

    clearButton.setText("clear");
    clearButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            clearButtonActionPerformed(evt);
        }
    });

    buttonPanel.add(clearButton);

    proteinPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

    splitPane.setLeftComponent(proteinPanel);

    digestPanel.setLayout(new java.awt.BorderLayout());

    // Empty 4x4 placeholder model; it is replaced by displayDigest, displayUniquePept or the clear
    // button.
    peptTable.setModel(new DefaultTableModel(
        new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }) );
// Any click on the table runs highlighting for the cells that are selected at that moment.
peptTable.addMouseListener(new java.awt.event.MouseAdapter() {
public void mouseClicked(java.awt.event.MouseEvent evt) {
peptTableMouseClicked(evt);
}
});

peptScrollPane.setViewportView(peptTable);

digestPanel.add(peptScrollPane, java.awt.BorderLayout.CENTER);

splitPane.setRightComponent(digestPanel);

mainPanel.add(splitPane, java.awt.BorderLayout.CENTER);

getContentPane().add(mainPanel);

pack();
}//GEN-END:initComponents

/**
 * Collects every selected cell as text, row by row; two rows and one column selected give a 2x1
 * array. String.valueOf turns an empty cell into the text null.
 */
private void peptTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_peptTableMouseClicked
    int[] rows = peptTable.getSelectedRows();
    int[] cols = peptTable.getSelectedColumns();
    String[][] selection = new String[rows.length][cols.length];
    for (int i = 0; i < rows.length; i++)
        for (int j = 0; j < cols.length; j++)
            selection[i][j] = String.valueOf(peptTable.getValueAt(rows[i], cols[j]));
    // Column count comes before row count here, matching the order in highlightProtArr's
    // parameters.
    highlightProtArr(selection, cols.length, rows.length);
    }//GEN-LAST:event_peptTableMouseClicked

/********************************************************************************************
METHOD: highlightProtArr
DESCRIPTION: highlights the peptides in the protein sequence (protSeq) which may contain 
             specified strings
ARGUMENTS: SelSecArr_ - contains the strings which are to be highlighted 
           cols_ - number of columns in SelSecArr_
           rows_ - number of rows in SelSecArr_
********************************************************************************************/
private void highlightProtArr(String[][] SelSecArr_, int cols_, int rows_)
    {
    // Start and end offsets accumulate across all selected cells, so each formatHTML call receives
    // every match found so far, not only the current cell's.
    ArrayList<Integer> start = new ArrayList<Integer>();
    ArrayList<Integer> end = new ArrayList<Integer>(); 
   
    // Each formatted result replaces this string, and the last one is what the pane displays.
    String formattedString = protSeq;

    for (int i=0;i<rows_;i++)
        {
        for (int j=0;j<cols_;j++)
            {
            // Cell text is used as a regular expression; plain residue letters match themselves,
            // so a cell AGK matches each non-overlapping AGK in protSeq.
            regExPep = Pattern.compile(SelSecArr_[i][j]);
            for (MatchResult r : findMatches(regExPep, protSeq))
                {
                start.add(r.start());
                end.add(r.end());
                }
            
            // Only format plain alphanumeric sequences
            if (isAlphaNumeric(formattedString))
                {
                // formatHTML checks each of the accumulated matches against the cleavage rules
                // before it highlights it.
                formattedString = formatHTML(formattedString, start, end);
                }
            else
                {
                // Shown once for every cell where the check fails; the pane is still rewritten
                // below with the current string.
                Dialogs.OKDialog(this, "Please click on the cell with the peptide sequence");
                }
            }
        }
    // Put the formatted protein sequence into the protEditorPane
    protEditorPane.setContentType("text/html");  
    protEditorPane.setFont(new Font("Courier", Font.PLAIN, 11));  
    // Setting the content type to HTML before setText makes the font tags and br line breaks
    // render instead of appearing as literal text.
    protEditorPane.setText("<html><body>" + formattedString + "</body></html>");    
    protEditorPane.revalidate();
    
    }
    
    /**
     * Collects all non-overlapping matches from left to right. toMatchResult fixes each match's
     * offsets so they stay valid as the matcher moves on. If nothing matches, the list is empty.
     */
    private Iterable<MatchResult> findMatches(Pattern pat, CharSequence s) 
        {
          List<MatchResult> results = new ArrayList<MatchResult>();
          for (Matcher m = pat.matcher(s); m.find();)
            results.add(m.toMatchResult());
          return results;
        }
    
// IS no longer used
private String formattRTF(String input, int start_, int end)
    {
    // Wraps the range from start_ up to end in braces; input ABCDE with 1 and 3 gives A{BC}DE.
    // Out-of-range indices throw StringIndexOutOfBoundsException.
    String substrbefore = input.substring(0, start_);
    String substrafter = input.substring(end, input.length());
    String substrhighlight = "{" + input.substring(start_, end) + "}";
    String formString = substrbefore + substrhighlight + substrafter;
    
    return formString;
    }

// formattString includes the entire protein with all peptides and the highlighting of the 
// peptides for which the user pressed the "find unique" button and which could be found in 
// the database

private String formatHTML(String input, ArrayList<Integer> start_, ArrayList<Integer> end) 
    {
    // For each match that meets the cleavage rule, rebuilds the sequence as rows of this many
    // residues joined by br, with the match wrapped in a red font tag.
    int numbAAline = 50;
    String lineString = "";
    String firstPartLineStart = "";
    String secondPartLineStart = "";
    String firstPartLineEnd = "";
    String secondPartLineEnd = "";
    String htmlBefore = "<font color='red'>";
    String htmlAfter = "</font>";
    String formString = "";
    boolean highlightNeccessary = false;
    int i, k;


    
    // Entry k of start_ and entry k of end form one match, so both lists must be the same length.
    for (k = 0; k < start_.size();k++)
        {
        int AStart = start_.get(k).intValue();
        int AEnd = end.get(k).intValue();

        // check whether the neighbour of a highlighted regular expression fits the 
        // cleavage site criterion
        String cleavage1 = finder.getCleavSites();

        // With two enzymes, combCleav holds the sites checked against the residue before the
        // match, and combCleavN the sites checked against the match's first residue. Example:
        // cleavage1 K with terminal info false, cleavage2 P with terminal info true give combCleav
        // K and combCleavN P. A match preceded by K or starting with P is then highlighted.
        if(finder.getCombInfo())
            {
            String cleavage2 = finder.getCleavSites2();
            // the peptide starts where either enzyme cuts: after a C-terminal site or at an N-terminal one
            String combCleav = (finder.getTerminalInfo() ? "" : cleavage1) + (finder.getTerminalInfo2() ? "" : cleavage2);
            String combCleavN = (finder.getTerminalInfo() ? cleavage1 : "") + (finder.getTerminalInfo2() ? cleavage2 : "");
            // AStart == 0 is tested first, so short-circuiting never calls charAt(-1); the start
            // of the protein always counts as a cleavage boundary.
            highlightNeccessary = AStart == 0 || combCleav.indexOf(input.charAt(AStart-1)) >= 0
                || combCleavN.indexOf(input.charAt(AStart)) >= 0;
            }
        // it is only a terminal cleavage site
        else if (finder.getTerminalInfo())
            {
            // For an N-terminal enzyme the residue checked is the one after the match, at AEnd,
            // where the next peptide starts. Otherwise it is the residue just before the match,
            // at AStart-1. The ends of the protein are cleavage boundaries.
            if(AEnd == input.length() || cleavage1.contains(String.valueOf(input.charAt(AEnd))))
                {
                // AEnd == input.length() is tested first, so charAt is never asked for the index
                // one past the last residue.
                highlightNeccessary = true;
                }
            else
                {
                highlightNeccessary = false;
                }
            }
        else
            {
            // Example with site K: a match starting at 5 passes when the residue at 4 is K, and a
            // match at 0 always passes.
            if(AStart == 0 || cleavage1.contains(String.valueOf(input.charAt(AStart-1))))
                {
                highlightNeccessary = true;
                }
            else
                {
                highlightNeccessary = false;
                }
            }
        
        // Only execute the code below if the cleavage criterion is fullfilled
        if(highlightNeccessary)
            {

    // The matched residues, placed whole between the tags when the match starts and ends in the
    // same row.
    String substrhighlight = input.substring(AStart, AEnd);

    // Walks the sequence in rows of numbAAline residues; for 120 residues, i takes 0, 50 and 100,
    // and the last row is 20 long.
    for (i = 0;i < input.length(); i = i+numbAAline)
        {
        // look whether the highlighted peptide starts within the range between i to i+numbAAline
        
        if(AStart >= i && AStart < i+numbAAline)
            {
            // The match begins in this row, so the line holds the text before it, then the opening
            // tag, then the rest of the row. If the match runs past the row end, for example start
            // 45 and end 55, the tag stays open across the br and is closed in the row starting at
            // 50.
            firstPartLineStart = input.substring(i, AStart);
            if (i+numbAAline < input.length())
                {
                secondPartLineStart = input.substring(AStart, i+numbAAline);
                }
            else
                {
                secondPartLineStart = input.substring(AStart, input.length());
                }
            lineString = firstPartLineStart + htmlBefore + secondPartLineStart;
            }
        // The highlighted peptide ends within the range between i to i+numbAAline
        if(AEnd > i && AEnd <= i+numbAAline)
            {
            // the high lighted expression HAS started BEFORE and ends in this line
            if (AStart < i)
                {
                // The match began in an earlier row, so the tag opened there is closed at AEnd in
                // this row.
                firstPartLineEnd = input.substring(i, AEnd);
                if (i+numbAAline < input.length())
                    {
                    secondPartLineEnd = input.substring(AEnd, i+numbAAline);
                    }
                else
                    {
                    secondPartLineEnd = input.substring(AEnd, input.length());
                    }
                lineString = firstPartLineEnd + htmlAfter + secondPartLineEnd;
                }

            // The match lies wholly in this row and this replaces the open-only line built above.
            // Example: start 10 and end 15 in row 0 give residues 0 to 9, then 10 to 14 in red,
            // then 15 to 49.
            if (AStart >= i)
                {
                if (i+numbAAline < input.length())
                    {
                    secondPartLineEnd = input.substring(AEnd, i+numbAAline);
                    }
                else
                    {
                    secondPartLineEnd = input.substring(AEnd, input.length());
                    }
                
                // Include the closing tag
                lineString = firstPartLineStart + htmlBefore + substrhighlight + htmlAfter + 
                    secondPartLineEnd;
                }
            }
        // Rows touched by the match take the lineString built above, and other rows are copied
        // unchanged; rows are joined by br, with none before the first.
        if((AStart >= i && AStart < i+numbAAline) || (AEnd > i && AEnd <= i+numbAAline))
            {
            if (formString.length() > 0)
                {
                formString =  formString + "<br>" + lineString;
                }
            else
                {
                formString =  formString + lineString;
                }
            }
        else
            {
            if (i+numbAAline < input.length())
                {
                lineString = input.substring(i, i+numbAAline);
                }
            else
                {
                lineString = input.substring(i, input.length());
                }
            
            if (formString.length() > 0)
                {
                formString =  formString + "<br>"  + lineString;
                }
            else
                {
                formString =  formString + lineString;
                }
            }
        }
            }
        
        if (start_.size() > 1)
            {
            formString = formString + "<br>";
            }
        }
    
    return(formString); 
    }
    
    /********************************************************************************************
    METHOD: isAlphaNumeric
    DESCRIPTION: This method checks whether a string is an alphanumberic string
    ARGUMENTS: s - the input string
    RETURN: boolean indicating iff the string is alphanumeric
    ********************************************************************************************/
    
    private boolean isAlphaNumeric(String s)
        {
        // Only ASCII letters and digits pass, so spaces, line breaks or the angle brackets of HTML
        // tags make the result false. An empty string returns true.
        char[] chars = s.toCharArray();
        for (int x = 0; x < chars.length; x++)
            {
            char c = chars[x];
            // Only letters and digits are allowed
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9'))
                {
                return false;
                }
            }
        return true;
        }  
    
   
    
/**
 * Keeps SelQuery in step with the query combo; find unique reads the combo again anyway before
 * using it.
 */
private void cbQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbQueryActionPerformed
    SelQuery = cbQuery.getSelectedItem().toString(); 
    }//GEN-LAST:event_cbQueryActionPerformed

private void cbDBActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_cbDBActionPerformed
    DataBaseName = cbDB.getSelectedItem().toString();
    }//GEN-LAST:event_cbDBActionPerformed
    
/**
 * Runs the selected query on the finder from the last digest. It clears earlier results, reloads
 * database settings, reads the precision and executes the query, then redraws the table. Each
 * failure is only shown in a dialog and the method carries on, so the table is still rebuilt from
 * whatever list the finder returns.
 */
private void findUniqueBtnActionPerformed(ActionEvent evt) 
    {//GEN-FIRST:event_findunique_previousBtnActionPerformed
    
    SelQuery = cbQuery.getSelectedItem().toString(); 
    DataBaseName = cbDB.getSelectedItem().toString();
    
    finder.clearPepList();
    // updates all database and enzyme parameters in class FindUniquePeptides
    updateProperties();
    
    // extract the precision out of the ini-file
    try
        {
        // If reading fails, precision keeps its previous value, which is 0 on the first run
        // because it is an int field.
        IniReader reader = new IniReader(propertyFile); //create ini-reader object
        String section = "Layout";
        precision = reader.getPropertyInt(section, "numberDecimals", 2);
        }
    catch (IOException e) 
        {
        e.printStackTrace();
        JOptionPane.showMessageDialog(FormFindUnique.this,
                "Error while extracting the 'Query' or 'Layout' section in the ini-file. Please check",
                "Error-Message!", JOptionPane.ERROR_MESSAGE);
        }
   
    // The precision is set and the query named before databaseQuery runs, because the query itself
    // is run only after these calls.
    finder.setPrecision(precision);
    //find unique extracts out of prop-file the query, creates the query and extracts the result set
    
    finder.setNameOFQuery(SelQuery);
    try
        {
        // UniquePeptException's own message is shown as given, while an IOException gets a fixed
        // hint about the property file and connection.
        finder.databaseQuery();
        }
    catch (IOException e) 
        {
        e.printStackTrace();
        JOptionPane.showMessageDialog(FormFindUnique.this,
                "Error while executing the sql-Query. Please check the property file and the database connection",
                "Error-Message!", JOptionPane.ERROR_MESSAGE);
        }
    catch (UniquePeptException ex)
        {
        JOptionPane.showMessageDialog(FormFindUnique.this,ex.getMessage(), "Error-Message!",
                JOptionPane.ERROR_MESSAGE);
        }

    pepList = finder.getPepList();   
    
displayUniquePept();    


    }//GEN-LAST:event_findunique_previousBtnActionPerformed

    


/**
 * Switches the pane back to plain text so new typing is not treated as HTML, and installs an empty
 * table model. The finder and the enabled state of find unique stay as they were.
 */
private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_clearButtonActionPerformed
    protEditorPane.setContentType("text/plain");  
    protEditorPane.setText("");  
    peptTable.setModel(new DefaultTableModel());
    }//GEN-LAST:event_clearButtonActionPerformed

private void digestButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_digestButtonActionPerformed
    // These defaults apply when a length field is empty or not a whole number. For example, an
    // empty min and a max of 25 give applyPeptLength(0, 25).
    int min = 0;
    int max = 9999;
    
   // The trimmed text goes to the finder's constructor, while the untrimmed protSeq is the one
   // digested and later highlighted, so match offsets refer to the text as typed.
   String inputSequence = protEditorPane.getText().trim();
   protSeq = protEditorPane.getText();

   if (inputSequence!=null) 
        {
        // create the finder object with the input sequence
        finder = new FindUniquePeptides(inputSequence); 

        // Set enzyme properties
        try 
            {
            // A failure here is only reported, and digestion still goes ahead with whatever
            // settings the finder holds.
            finder.setProperties(cbEnz.getSelectedItem().toString());
            } 
        catch (IOException e) 
            {
            e.printStackTrace();
            JOptionPane.showMessageDialog(FormFindUnique.this,
                    "Error while extracting the section in the ini-file that deals with the properties of the enzyme. Please check",
                    "Error-Message!", JOptionPane.ERROR_MESSAGE);
            }
        
        // read the general properties of the database section

        try
            {
            finder.setPropertiesGen("Database");
            }
        catch (IOException e) 
            {
            e.printStackTrace();
            JOptionPane.showMessageDialog(FormFindUnique.this,
                    "Error while extracting section 'General' in the ini-File. Please check",
                    "Error-Message!", JOptionPane.ERROR_MESSAGE);

            }
       // Database settings are keyed on both the database and the enzyme selections, so they are
       // loaded only once the new finder exists.
       updateProperties();
       finder.clearLists();
    
       // digest in class FindUniquePeptides and set properties
       finder.digestProtein(protSeq, true, true);

   if (minLengthField.getText() != null && maxLengthField.getText()!= null)
       {
       try
           {
           // Each field is parsed on its own, so an empty min with a max of 25 gives
           // applyPeptLength(0, 25).
           if (!minLengthField.getText().trim().equals(""))
               {
               min = Integer.valueOf(minLengthField.getText().trim());
               }
        
           if (!maxLengthField.getText().trim().equals(""))
               {
               max = Integer.valueOf(maxLengthField.getText().trim());
               }
           }
       catch (NumberFormatException e)
           {
           // After the dialog the method continues: a min of 6 with a max of abc has already
           // parsed min, so applyPeptLength(6, 9999) runs.
           JOptionPane.showMessageDialog(FormFindUnique.this,
                   "The minimal and maximal peptide length must be whole numbers",
                   "Error-Message!", JOptionPane.ERROR_MESSAGE);
           }
       finder.applyPeptLength(min, max);
       }
   
       displayDigest();
       // Find unique is enabled here, and only when the digest produced at least one peptide.
       if (finder.getCutList().size() > 0)
            {
            findUniqueBtn.setEnabled(true);
            }
   }
        
    }//GEN-LAST:event_digestButtonActionPerformed 
   
    
    

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) 
        {
        // Builds and shows the window on the thread that calls main.
        new FormFindUnique().setVisible(true);
        }
    
/**
 * Empty body; losing clipboard ownership has no effect.
 */
public void lostOwnership( Clipboard clipboard, Transferable contents)
    {
    }

/**
 * Builds the result table. The header count and names come from the section named after the
 * selected query, using numbCols and nameCol1 onward, precision comes from Layout, and the rows
 * come from pepList. If reading fails before the headers are built, the single error header is
 * shown.
 */
private void displayUniquePept()
    {
    String [] cols = {"Error: check property file"};
    
    // get parameter out of file
    try
        {
        IniReader reader = new IniReader(propertyFile); //create ini-reader object
        precision = reader.getPropertyInt("Layout", "numberDecimals", 2);
                
        // Extract columnHeaders out of the prpertyFile
        // search for a String (property) out of the section dealing with the column setting
        int numbCols = reader.getPropertyInt(cbQuery.getSelectedItem().toString(), "numbCols", 0);
        // numbCols 3 reads nameCol1, nameCol2 and nameCol3, and a missing key shows the default
        // text. A missing numbCols gives 0 columns.
        cols = new String[numbCols];
         
        for (int i = 0; i<= numbCols-1; i++) 
            {
            cols[i] = reader.getPropertyString(cbQuery.getSelectedItem().toString(),
                    "nameCol" + Integer.valueOf(i+1).toString(), "no database!!");
            }
        } 
    catch (IOException e) 
        {
        e.printStackTrace();
        JOptionPane.showMessageDialog(FormFindUnique.this,
                          "Error while extracting the 'Query' or 'Layout' section in the ini-file. Please check",
                          "Error-Message!", JOptionPane.ERROR_MESSAGE);
        }
    
       
   // Copy the peptides found into a vector for the table model
                    
    Vector<Peptide> PepVector = new Vector<Peptide>();
    // PeptDataTable is built from a Vector, so the list is copied element by element in its own
    // order.
    Iterator<Peptide> it = pepList.iterator();
    while(it.hasNext())
        {
        Peptide aPeptide = it.next();
        PepVector.add(aPeptide);
        }
                
    PeptDataTable dg = new PeptDataTable(PepVector);
    dg.setPrecision(precision);
    dg.setQueryType(cbQuery.getSelectedItem().toString());
    dg.setTableType("unique1");
    dg.setColumns(cols);
    peptTable.setModel(dg);
    } 


/********************************************************************************************
METHOD: displayDigest
DESCRIPTION: Displays the digest in the column "Results of digest" within the GUI
********************************************************************************************/
private void displayDigest()
    {
    // Shows a single column of peptide sequences, in the order getCutList returns them.
    peptTable.setVisible(true);
    Vector<String> SeqVector = new Vector<String>();
    String [] col = {"Results of digest"};
     
    ArrayList<Peptide> cutList = finder.getCutList();
    Iterator<Peptide> it = cutList.iterator();
    while(it.hasNext())
        {
        Peptide aPeptide = it.next();
        SeqVector.add(aPeptide.getSequence());
        }
          
    peptTable.setAutoCreateColumnsFromModel(true);
    

    PeptDataTable dg = new PeptDataTable(SeqVector);
    dg.setTableType("digest");

    dg.setColumns(col);
    peptTable.setModel(dg);
    }

/********************************************************************************************
METHOD: setComboBoxEntries
DESCRIPTION: Shows in the corresponding comboBoxes in the GUI the databases, enzymes, queries 
             out of the ini-File
********************************************************************************************/
private void setComboBoxEntries()
    {
    // Counts default to 0, so a missing count key leaves that combo empty. Keys are numbered from
    // 1, so numbDatabases 2 reads DB1 and DB2.
    String databaseString = "";
    int numberDatabases = 0;
    int numberEnzymes = 0;
    int numberQueries = 0;
    
    // select and create the databases in the drop down list  
    try
        { 
        IniReader reader = new IniReader(propertyFile); //create ini-reader object
        String section1 = nameDBSection;
        numberDatabases = reader.getPropertyInt(section1, "numbDatabases", 0);
        
        String [] entriesDB= new String [numberDatabases];
        
        for (int i = 0; i<= numberDatabases-1; i++) 
            {
            entriesDB[i] = reader.getPropertyString(section1, "DB" + Integer.valueOf(i+1).toString(), "no database!!");
            }
        cbDB.setModel(new DefaultComboBoxModel<String>(entriesDB));

        // select and create the enzymes in the drop down list  
        String section2 = nameEnzSection;
        numberEnzymes = reader.getPropertyInt(section2, "numbEnzymes", 0);
        
        String [] entriesEnz= new String [numberEnzymes];
        
        for (int i = 0; i<= numberEnzymes-1; i++) 
            {
            entriesEnz[i] = reader.getPropertyString(section2, "enz_" + Integer.valueOf(i+1).toString(), "no enzyme!!");
            }
       
       cbEnz.setModel(new DefaultComboBoxModel<String>(entriesEnz));
        
        // select and create the queries in the drop down list  
        String section3 = nameQueriesSection;
        numberQueries = reader.getPropertyInt(section3, "numbQueries", 0);
        
        String [] entriesQue= new String [numberQueries];
        
        for (int i = 0; i<= numberQueries-1; i++) 
            {
            // use the query name key to extract the entry
            entriesQue[i] = reader.getPropertyString(section3, "nameQuery" + Integer.valueOf(i+1).toString(), "no query!!"); 
            }
        
       cbQuery.setModel(new DefaultComboBoxModel<String>(entriesQue));
        } 
    catch (Exception e) 
        {
        e.printStackTrace();
        JOptionPane.showMessageDialog(FormFindUnique.this,
                "Error while extracting either section 'Databases' or 'Enzymes' or 'Queries' in the ini-File. Please check",
                "Error-Message!", JOptionPane.ERROR_MESSAGE);
        }
    }

/**
 * Called by both digest and find unique, so changing the database or enzyme combo takes effect on
 * the next press of either button.
 */
public void updateProperties()
    {
        
    // update the database properties in the finder for the selected database and enzyme
        
        try
            {
            // The section name is the database name followed directly by the enzyme name, so
            // database X and enzyme Y give the section XY.
            String combStringDB_Enz = cbDB.getSelectedItem().toString()+
                cbEnz.getSelectedItem().toString();
            finder.setProperiesDB(combStringDB_Enz);
            } 
        catch (IOException e) 
            {
            e.printStackTrace();
            JOptionPane.showMessageDialog(FormFindUnique.this,
                    "Error while extracting the sections in the ini-file that deals with the protein and peptide database tables. Please check",
                    "Error-Message!", JOptionPane.ERROR_MESSAGE);
            }
        }
        
        
// Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JDesktopPane jDesktopPane1;
private javax.swing.ButtonGroup buttonGroup1;
private javax.swing.JPanel buttonPanel;
private javax.swing.JButton clearButton;
/**
 * Raw JComboBox types; the models set in setComboBoxEntries hold only Strings, which is why
 * toString is used on the selections.
 */
private javax.swing.JComboBox cbDB;
private javax.swing.JComboBox cbEnz;
private javax.swing.JComboBox cbQuery;
private javax.swing.JButton digestButton;
private javax.swing.JPanel digestPanel;
private javax.swing.JButton findUniqueBtn;
private javax.swing.JLabel lblEnz;
private javax.swing.JLabel lblMinLength;
private javax.swing.JLabel lblMaxLength;
private javax.swing.JPanel mainPanel;
private javax.swing.JScrollPane protScrollPane;
private javax.swing.JSplitPane splitPane;
private javax.swing.JTextField minLengthField;
private javax.swing.JTextField maxLengthField;
private javax.swing.JToolBar toolBar;
private javax.swing.JLabel lblDB;
private javax.swing.JLabel lblQuery;
private javax.swing.JScrollPane peptScrollPane;
private javax.swing.JTable peptTable;
private javax.swing.JEditorPane protEditorPane;
private javax.swing.JPanel proteinPanel;
// End of variables declaration//GEN-END:variables
}
