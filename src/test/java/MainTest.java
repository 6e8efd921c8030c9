/*
 * Drives the real form on the event thread and checks autocomplete, the OK callback, the window
 * menu and the restart on rebuild. onForm fills the shared fields before each test body runs, so
 * the bodies reach components through them.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.*;
import javax.imageio.ImageIO;
import javax.swing.*;
import org.junit.Test;

public class MainTest {
  JFrame frame;
  main.AutoComboBox2 box;
  JTextField field;
  JButton ok;

  // Opens the form as the start does, on the event thread.
  void onForm(Runnable test) throws Exception {
    // invokeAndWait blocks until the body ends, so a failed assertion reaches JUnit wrapped in an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(() -> {
      new ShowFormTask().run();
      Frame[] frames = Frame.getFrames();
      // Takes the last listed frame to be the form.
      frame = (JFrame) frames[frames.length - 1];
      // Index 0 is the box and index 1 is OK, the order in which showForm adds them.
      box = (main.AutoComboBox2) frame.getContentPane().getComponent(0);
      ok = (JButton) frame.getContentPane().getComponent(1);
      field = (JTextField) box.getEditor().getEditorComponent();
      test.run();
    });
  }

  void type(String text, int key) {
    field.setText(text);
    // Only a release is sent, and the text is set first, since the listener acts on releases.
    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, key, '?'));
  }

  @Test public void autoComplete() throws Exception {
    onForm(() -> {
      type("B", KeyEvent.VK_B);
      assertTrue(box.isPopupVisible());
      // Three entries start with "b" (banana, blackberry, blueberry), and the typed "B" stays
      // unchanged.
      assertEquals("B3banana", field.getText() + box.getItemCount() + box.getItemAt(0));
      type("Bx", KeyEvent.VK_X);
      assertFalse(box.isPopupVisible());
      type("bl", KeyEvent.VK_L);
      type("bl", KeyEvent.VK_TAB);
      assertEquals("blackberry", field.getText());
    });
  }

  @Test public void okShowsTextAndKeepsForm() throws Exception {
    onForm(() -> {
      field.setText("hello");
      ok.doClick();
      Window[] windows = Window.getWindows();
      JDialog info = (JDialog) windows[windows.length - 1];
      assertEquals("hello", ((JOptionPane) info.getContentPane().getComponent(0)).getMessage());
      assertTrue(info.isVisible() && frame.isVisible());
    });
  }

  @Test public void windowMenu() throws Exception {
    onForm(() -> {
      JPopupMenu menu = ok.getComponentPopupMenu();
      assertEquals(5, menu.getComponentCount());
      JMenuItem onTop = (JMenuItem) menu.getComponent(3);
      onTop.doClick();
      assertTrue(frame.isAlwaysOnTop());
      onTop.doClick();
      assertFalse(frame.isAlwaysOnTop());
      ((JMenuItem) menu.getComponent(4)).doClick();
    });
    // Read after invokeAndWait returns; the screenshot path is expected as the last printed line.
    String[] printed = main.printed.getText(0, main.printed.getLength()).split("\n");
    File png = new File(printed[printed.length - 1]);
    assertEquals(frame.getWidth(), ImageIO.read(png).getWidth());
    assertTrue(png.delete());
  }

  // On a copy of the classes, so that only the child sees main.class change.
  @Test public void restartsWhenRebuilt() throws Exception {
    Path classes = Files.createTempDirectory("classes");
    for (File f : new File(main.class.getResource("main.class").toURI()).getParentFile().listFiles())
      Files.copy(f.toPath(), classes.resolve(f.getName()));
    // The copy comes first so the child loads main.class from it; ":" is the Unix path separator.
    Process p = new ProcessBuilder("java", "-cp", classes + ":" + System.getProperty("java.class.path"), "main").start();
    for (int i = 0; i < 60 && p.isAlive(); i++, Thread.sleep(500))
      classes.resolve("main.class").toFile().setLastModified(System.currentTimeMillis());
    assertEquals(0, p.exitValue());
    // The relaunched process keeps running; it is found by the temporary directory in its command
    // line and destroyed.
    ProcessHandle.allProcesses().filter(h -> ("" + h.info().commandLine()).contains("" + classes))
      .findFirst().get().destroy();
  }
}
