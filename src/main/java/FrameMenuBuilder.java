/*
 * Fills a popup menu with actions for one frame: restart, duplicate and show console, an
 * always-on-top toggle and a screenshot of the frame.
 */
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

class FrameMenuBuilder {
    void get(final JPopupMenu menu ) { try {

             // The frame's current state sets the initial check mark; later toggles call
             // setAlwaysOnTop on the same frame.
             final boolean alwaysOnTop = frame.isAlwaysOnTop();
             menu.add (main.jmenuItem("Restart Program", "restart") )
             ;
             menu.add (main.jmenuItem("Duplicate Program", "duplicateThisProgram") );
             menu.add (main.jmenuItem("Show Console", "showConsole") );
             
             menu.add( main.jCheckBoxMenuItem("Always On Top", alwaysOnTop,
                 new main.F1<Boolean>(){public void f(final Boolean alwaysOnTop){
                     frame.setAlwaysOnTop(alwaysOnTop);
                 }}));
             menu.add(main.jMenuItem("Shoot Window", new main.F0(){public void f(){
                 { 
                      // Paints the frame into an image of its size.
                      java.awt.Image image = frame.createImage(frame.getWidth(), frame.getHeight());
                      frame.paint(image.getGraphics());
                      // The image is drawn off-screen by the frame itself, so covering windows do
                      // not appear in it.
                      main.take_screenshot(image);
                 }
             }}  ));
  
  } catch(Exception ___e) { throw main.rethrow(___e); } }
    public String toString() {
        
        // Returns a fixed excerpt of the method's source text, not a description of this instance.
        return "bool alwaysOnTop = frame.isAlwaysOnTop();\r\n        menu.add(jmenuItem(\"Restar...";
    }

private final JFrame frame;
 FrameMenuBuilder(final JFrame frame) {this.frame=frame;}

}
