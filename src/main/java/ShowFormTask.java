/**
 * Applies main.substance and main.autoRestart, builds an AutoComboBox2 from "makeEntries", and
 * shows it in a form whose submission goes to SubmitCallback.
 */
class ShowFormTask implements Runnable {
    public void run() { try {
             main.substance();
    
             main.autoRestart();
             final main.AutoComboBox2 box = main.autoComboBox2("makeEntries");
         main.showForm("", box, new SubmitCallback(this, box) );
 
 
 
 
  } catch(Exception ___e) { throw main.rethrow(___e); } }
    public String toString() {
        
        return "substance();\n  autoRestart();\n  final AutoComboBox2 box = autoComboBox2(\"make...";
    }
}
