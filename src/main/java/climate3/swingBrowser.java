package climate3;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/** A window that shows a design guideline's web page in a Swing HTML view. */
public class swingBrowser extends JFrame {
	private final JEditorPane page = new JEditorPane();

	public swingBrowser() {
		super("Design Guideline");
		page.setEditable(false);
		page.setContentType("text/html");
		getContentPane().add(new JScrollPane(page));
		setSize(new Dimension(800, 600));
	}

	/** Shows url; when it can't be read, the guideline's id and text instead. */
	public void loadURL(String url, String id, String text) {
		setTitle("Design Guideline " + id);
		try {
			page.setPage(new URL(url));
		} catch (IOException | RuntimeException e) {
			page.setText("<html><body><h3>" + id + "</h3><p>" + text + "</p></body></html>");
		}
	}
}
