/*
 * Listens to the protein editor's document and keeps a reference to the pane, but all three
 * callbacks are empty, so edits trigger nothing.
 */
package prireRia;

import javax.swing.JEditorPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MyDocumentListener implements DocumentListener
{
    private JEditorPane protText;
    
    public MyDocumentListener(JEditorPane protText_)
        {
        protText = protText_;
        }

    public void removeUpdate(DocumentEvent e)
        { 
        }
    
    public void insertUpdate(DocumentEvent e)
        { 
        }
    
    public void changedUpdate(DocumentEvent e)
        { 
        }
}
