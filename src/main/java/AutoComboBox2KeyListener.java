/*
 * Handles key releases in an AutoComboBox2's text editor. Enter is ignored and Escape closes the
 * popup. Tab either picks the first entry or falls back to normal focus movement. Any other key
 * rebuilds the suggestion list from the typed text.
 */
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;

class AutoComboBox2KeyListener extends KeyAdapter {
    public void keyReleased(KeyEvent evt) {
             if (evt.getKeyCode() == KeyEvent.VK_ENTER) return;
             if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                 comboBox.hidePopup(); return;
             }
 
             //Test Tab
             else if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                 main._print("Have tab event (modifiers=" + evt.getModifiers() + ")");
                 // Tab without Shift while the popup is open selects the first suggestion;
                 // Shift+Tab, or a closed popup, moves focus as usual.
                 if ((evt.getModifiers() & InputEvent.SHIFT_MASK) == 0
                         && comboBox.isPopupVisible()) {
                     comboBox.setSelectedIndex(0);
                     comboBox.hidePopup();
                 } else {
                     // NO popup, or shift pressed
                     main.swing_standardTabBehavior(evt);
 
                 }
                 return;
             }
    
             final JTextField txtSource = (JTextField) comboBox.getEditor()
                     .getEditorComponent();
             // Suggestions refresh only when the caret sits at the end of the text, so edits in
             // the middle leave the list alone.
             if (txtSource.getCaretPosition() != main.l(txtSource
                     .getText())) {
                 return;
             }
 
             // Set Suggestions
             final String original = txtSource.getText();
             final Vector<String> v = new Vector<String>(
                     comboBox.getSuggestions(original));
 
             if (main.nempty(v)) {
                 comboBox.setModel(new DefaultComboBoxModel(v));
                 // Swapping the model and clearing the selection can change the editor text, so
                 // the typed text is written back before the popup opens.
                 comboBox.setSelectedIndex(-1);
 
                 txtSource.setText(original);
                 comboBox.showPopup();
             } else {
                 comboBox.hidePopup();
 
             }
  
  }

final main.AutoComboBox2 comboBox;
 AutoComboBox2KeyListener(final main.AutoComboBox2 comboBox) {this.comboBox=comboBox;}

}
