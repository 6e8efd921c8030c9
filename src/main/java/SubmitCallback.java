/**
 * Holds the form's combo box and task, so showForm's OK button can call get() by reflection;
 * toString gives that callback's body as text.
 */
class SubmitCallback {
  /**
   * Shows the box's current text in an info box and always returns false to showForm.
   */
  Object get() { try {
     main.infoBox(main.getText(box)); return false;
  
  } catch(Exception ___e) { throw main.rethrow(___e); } 
  }
  public String toString() { return "infoBox(getText(box));\n      false;"; }

private final main.AutoComboBox2 box;
final ShowFormTask task;
SubmitCallback(final ShowFormTask task, final main.AutoComboBox2 box ) {this.task = task; this.box=box;}
 
}
