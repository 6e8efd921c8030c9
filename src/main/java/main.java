/*
 * Starts a Swing form on the event thread and supplies the static helpers its parts reach by
 * reflection. callByName runs either a named static method or an object's get(). showForm lays the
 * parts out and calls the last part as the OK callback, and AutoComboBox2 filters its entries by
 * prefix. Every _print line is also appended to the shared printed document, which showConsole
 * displays and tests read back. autoRestart watches main.class on a daemon thread and relaunches
 * the JVM through restart.
 */
import java.awt.*;
import java.awt.event.*;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.*;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.text.PlainDocument;

import org.pushingpixels.substance.api.skin.SubstanceBusinessBlackSteelLookAndFeel;

public class main {
  public static void main(String[] args) { SwingUtilities.invokeLater(new ShowFormTask()); }

  /**
   * Callers write "throw rethrow(e)", so checked exceptions leave without being declared and the
   * compiler sees the path end.
   */
  static RuntimeException rethrow(Exception e) {
    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
  }
  static int l(String s) { return s == null ? 0 : s.length(); }
  static boolean nempty(Collection c) { return c != null && !c.isEmpty(); }

  // Every printed line, for the consoles.
  static final PlainDocument printed = new PlainDocument();
  /**
   * Writes to stdout first, then appends at the document's end, so insertString's checked
   * exception comes back unchecked.
   */
  static void _print(String s) { try {
    System.out.println(s);
    printed.insertString(printed.getLength(), s + "\n", null);
  } catch(Exception e) { throw rethrow(e); } }

  static abstract class F0 { abstract void f(); }
  static abstract class F1<A> { abstract void f(A a); }

  static void substance() throws Exception { UIManager.setLookAndFeel(new SubstanceBusinessBlackSteelLookAndFeel()); }

  // A string names a static method of main; else the object's get().
  static Object callByName(Object f) { try {
    // Both branches find only a no-argument method declared on that exact class, so an inherited
    // get() is not found; the string branch also needs the method to be static.
    return f instanceof String ? main.class.getDeclaredMethod((String) f).invoke(null)
      : f.getClass().getDeclaredMethod("get").invoke(f);
  } catch(Exception e) { throw rethrow(e); } }

  static class AutoComboBox2 extends JComboBox<String> {
    final List<String> entries;
    AutoComboBox2(List<String> entries) {
      super(new Vector<String>(entries));
      this.entries = entries;
      setEditable(true);
      setSelectedIndex(-1);
      JTextField field = (JTextField) getEditor().getEditorComponent();
      field.addKeyListener(new AutoComboBox2KeyListener(this));
      // With traversal keys off on the field, Tab reaches the key listener instead of moving
      // focus.
      field.setFocusTraversalKeysEnabled(false);
      // The listener takes Tab on release, so focus moves on release everywhere.
      KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // These defaults belong to the shared focus manager, so each new box resets them for every
      // component in the application.
      m.setDefaultFocusTraversalKeys(m.FORWARD_TRAVERSAL_KEYS, Set.of(KeyStroke.getKeyStroke("released TAB")));
      m.setDefaultFocusTraversalKeys(m.BACKWARD_TRAVERSAL_KEYS, Set.of(KeyStroke.getKeyStroke("shift released TAB")));
    }
    List<String> getSuggestions(String text) {
      List<String> l = new ArrayList<String>();
      // Both sides are lowercased, so "Bl" matches blackberry and blueberry; empty text matches
      // every entry, and null text throws.
      for (String e : entries) if (e.toLowerCase().startsWith(text.toLowerCase())) l.add(e);
      return l;
    }
  }
  static AutoComboBox2 autoComboBox2(String makeEntries) {
    // The string must name a static no-argument method of main that returns a List, or the cast
    // fails.
    return new AutoComboBox2((List<String>) callByName(makeEntries));
  }
  static List<String> makeEntries() {
    return Arrays.asList("apple", "apricot", "banana", "blackberry", "blueberry", "cherry",
      "coconut", "grape", "lemon", "lime", "mango", "melon");
  }
  static void swing_standardTabBehavior(KeyEvent e) {
    if (e.isShiftDown()) e.getComponent().transferFocusBackward(); else e.getComponent().transferFocus();
  }
  /**
   * Concatenation turns a null editor item into the text "null" instead of throwing.
   */
  static String getText(AutoComboBox2 box) { return "" + box.getEditor().getItem(); }
  static void infoBox(String s) {
    _print(s);
    // Not modal, so the call returns at once and the form stays usable.
    JDialog d = new JOptionPane(s, JOptionPane.INFORMATION_MESSAGE).createDialog("Info");
    d.setModal(false);
    d.setVisible(true);
  }

  // The last part is the callback; a false result keeps the form open.
  static void showForm(String title, Object... parts) {
    final JFrame frame = new JFrame(title);
    // parts must not be empty; with a single part the form holds only the button.
    final Object callback = parts[parts.length - 1];
    JPanel panel = new JPanel(new GridLayout(0, 1, 10, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    // Every part before the callback must be a Component; zero rows stacks them in one column,
    // with OK last.
    for (int i = 0; i < parts.length - 1; i++) panel.add((Component) parts[i]);
    JButton ok = new JButton("OK");
    // Only Boolean.FALSE keeps the frame; true, null or any other value disposes it.
    ok.addActionListener(e -> { if (!Boolean.FALSE.equals(callByName(callback))) frame.dispose(); });
    panel.add(ok);
    JPopupMenu menu = new JPopupMenu();
    new FrameMenuBuilder(frame).get(menu);
    panel.setComponentPopupMenu(menu);
    // The button has its own area, so without this a right-click on it would show no menu; tests
    // read the menu through ok.
    ok.setInheritsPopupMenu(true);
    frame.setContentPane(panel);
    // Closing the form ends the whole JVM.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  static JMenuItem jmenuItem(String text, final String method) {
    return jMenuItem(text, new F0() { void f() { callByName(method); } });
  }
  static JMenuItem jMenuItem(String text, final F0 action) {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(e -> action.f());
    return item;
  }
  static JCheckBoxMenuItem jCheckBoxMenuItem(String text, boolean selected, final F1<Boolean> onChange) {
    final JCheckBoxMenuItem item = new JCheckBoxMenuItem(text, selected);
    item.addActionListener(e -> onChange.f(item.isSelected()));
    return item;
  }

  static void take_screenshot(Image image) { try {
    // Each file gets a unique name in the working directory; the cast needs a RenderedImage such
    // as a BufferedImage.
    File f = File.createTempFile("screenshot", ".png", new File("."));
    ImageIO.write((RenderedImage) image, "png", f);
    _print(f.getCanonicalPath());
  } catch(Exception e) { throw rethrow(e); } }

  static void duplicateThisProgram() throws Exception {
    // Starts the same java binary with the current class path and main; inheritIO shares this
    // console, and the program arguments are not passed on.
    new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
      System.getProperty("java.class.path"), "main").inheritIO().start();
  }
  static void restart() throws Exception { duplicateThisProgram(); System.exit(0); }
  static void showConsole() {
    JFrame frame = new JFrame("Console");
    // The area uses printed as its model, so later prints appear live.
    frame.add(new JScrollPane(new JTextArea(printed, null, 20, 60)));
    frame.pack();
    frame.setVisible(true);
  }

  // Restarts when main.class changes: the program was rebuilt.
  static void autoRestart() throws Exception {
    final java.net.URL url = main.class.getResource("main.class");
    // The time at start is the baseline; the first later value that differs and is not 0 triggers
    // a restart.
    final long time = url.openConnection().getLastModified();
    Thread t = new Thread(() -> { try {
      // 0 while a build rewrites it.
      while (true) { Thread.sleep(2000); long now = url.openConnection().getLastModified(); if (now != time && now != 0) restart(); }
    } catch(Exception e) { throw rethrow(e); } });
    // As a daemon, the poll never keeps the JVM alive once the form closes.
    t.setDaemon(true);
    t.start();
  }
}
