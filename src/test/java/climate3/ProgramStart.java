package climate3;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Test helper: starts the program through climateConsultant.main and works its windows. */
final class ProgramStart {
    private ProgramStart() {
    }

    /** Runs main with args and its own lock directory; returns the main window once it shows. */
    static mainFrame start(String... args) throws Exception {
        System.setProperty("java.io.tmpdir", Files.createTempDirectory("cc").toString());
        climateConsultant.main(args);
        return (mainFrame) waitWindow(w -> w instanceof mainFrame);
    }

    static Window waitWindow(Predicate<Window> p) throws Exception {
        for (int i = 0; i < 300; i++) {
            AtomicReference<Window> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && p.test(w)) found.set(w);
                }
            });
            if (found.get() != null) return found.get();
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }

    static Dialog waitDialog(String title) throws Exception {
        return (Dialog) waitWindow(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && p.test((T) child)) return (T) child;
            if (child instanceof Container) {
                T t = find((Container) child, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the menu item at the path, e.g. "File", "Exit", later on the event thread. */
    static void menu(mainFrame f, String... path) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Container c = f.getJMenuBar();
            for (String name : path) {
                c = find(c, JMenuItem.class, m -> name.equals(m.getText()));
                if (c == null) throw new AssertionError("no menu " + name);
            }
            AbstractButton item = (AbstractButton) c;
            SwingUtilities.invokeLater(item::doClick);
        });
        Thread.sleep(300);
    }

    /** Clicks the showing button with this text inside c, later on the event thread. */
    static void click(Container c, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
            if (b == null) throw new AssertionError("no button " + text);
            SwingUtilities.invokeLater(b::doClick);
        });
        Thread.sleep(300);
    }

    /** Answers the file chooser that the program shows with this file. */
    static void choose(File file) throws Exception {
        Window w = waitWindow(x -> x instanceof Dialog && find((Container) x, JFileChooser.class, c -> true) != null);
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser fc = find((Container) w, JFileChooser.class, c -> true);
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        Thread.sleep(300);
    }

    /** From the opening page: Next, Next, Start a New Project, which shows the units panel. */
    static void unitsPage(mainFrame f) throws Exception {
        click(f, "Next");
        click(f, "Next");
        click(f, "Start a New Project");
    }

    /** From the opening page to the units panel, then opens this EPW file from there. */
    static void newProject(mainFrame f, File epw) throws Exception {
        unitsPage(f);
        click(f, "Open Existing EPW Weather Data File");
        choose(epw);
    }

    /** Starts the program and opens the made-up EPW file in a new project; returns on its summary. */
    static mainFrame startOnTestFile() throws Exception {
        mainFrame f = start();
        newProject(f, EpwFile.write(tempFile("test.epw")));
        waitSummary(f);
        return f;
    }

    /** Waits until the weather data summary shows after a read. */
    static void waitSummary(mainFrame f) throws Exception {
        waitWindow(w -> w == f && f.currentPanel == -3 && summary(f) != null);
    }

    /** The weather data summary now showing, or null. */
    static dataPanel summary(mainFrame f) {
        return find(f.getContentPane(), dataPanel.class, p -> p.isShowing());
    }

    /** Paints the component into a new image of its size. */
    static java.awt.image.BufferedImage paint(javax.swing.JComponent c) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(c.getWidth(), c.getHeight(),
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        c.paint(g);
        g.dispose();
        return img;
    }

    /** Runs a class of this classpath in its own JVM, with lockDir as java.io.tmpdir and workDir as its folder. */
    static Process process(File lockDir, File workDir, String mainClass, String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.io.tmpdir=" + lockDir,
                "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(java.util.List.of(args));
        return new ProcessBuilder(cmd).directory(workDir).inheritIO().start();
    }

    static File tempFile(String name) throws Exception {
        return new File(Files.createTempDirectory("cct").toFile(), name);
    }
}
