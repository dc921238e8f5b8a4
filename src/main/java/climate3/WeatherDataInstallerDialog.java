/*
 * Lays out the modal install dialog and hands its parts to the code that drives it. The
 * constructor reads every label and the instruction text from the resource bundle, then places the
 * install panel above a row with Install and Cancel. Other classes in the package reach the
 * buttons and the text area through getters and attach their listeners from outside. The dialog
 * also carries a Throwable set from the install thread and read once it closes, plus a hook that
 * binds Escape to any action.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

final class WeatherDataInstallerDialog
      extends JDialog
      implements OSConstants {

   /**
    * Size, in rows and columns, of the text area that holds the weather data link.
    */
   private static final int SOURCE_FIELD_ROWS = 4;
   private static final int SOURCE_FIELD_COLUMNS = 30;

   /**
    * Gap in pixels between the install panel and the button row, added only on Mac OS X.
    */
   private static final int MAC_OS_X_VERTICAL_STRUT_WIDTH = 3;

   /**
    * Escape pressed with no modifier keys.
    */
   private static final KeyStroke ESCAPE_KEY_STROKE =
         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
   /**
    * Name that joins the input map entry to the action map entry in setEscapeAction.
    */
   private static final String ESCAPE_ACTION_MAP_KEY = "ESCAPE_ACTION_MAP_KEY";

   private final JButton _installButton;
   private final JButton _pasteLinkButton;
   private final JButton _browseButton;
   private final JButton _cancelButton;

   private final JTextArea _weatherDataSourceTextArea;

   // -------------------------------------------------------------------------

   // Set by the install thread and read on the event dispatch thread, so it
   // is volatile to keep the value visible across threads.
   private volatile Throwable _throwable;

   final Throwable throwable() {
      return _throwable;
   }

   final void setThrowable(Throwable throwable) {
      _throwable = throwable;
   }

   /**
    * Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape fire the action whichever
    * component in the dialog has focus. Calling this again replaces the earlier action under the
    * same key.
    */
   final void setEscapeAction(AbstractAction action) {
      JRootPane rootPaneLocal = getRootPane();
      rootPaneLocal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(ESCAPE_KEY_STROKE, ESCAPE_ACTION_MAP_KEY);
      rootPaneLocal.getActionMap().put(ESCAPE_ACTION_MAP_KEY,
            action);
   }

   /**
    * Passing true makes the dialog modal, so setVisible(true) blocks its caller until the dialog
    * is disposed.
    */
   WeatherDataInstallerDialog(
         Frame parent,
         ResourceBundle resourceBundle,
         ClipboardModel clipboardModel) {
      super(parent,
            resourceBundle.getString("WeatherDataInstaller.dialogTitleText"),
            true);
      _installButton = new JButton(
            resourceBundle.getString("WeatherDataInstaller.installButtonText") );
      _pasteLinkButton = new JButton(
            resourceBundle.getString("WeatherDataInstaller.pasteLinkButtonText"));
      _browseButton = new JButton(
            resourceBundle.getString("WeatherDataInstaller.browseButtonText") );
      _cancelButton = new JButton(
            resourceBundle.getString("WeatherDataInstaller.cancelButtonText") );
      _weatherDataSourceTextArea = new DataSourceTextArea(
            SOURCE_FIELD_ROWS,
            SOURCE_FIELD_COLUMNS,
            clipboardModel);
      // String.format with no arguments turns each %n into the platform line separator; any other
      // % in the text would be read as a format specifier. The row and column counts must parse as
      // integers, or Integer.parseInt throws NumberFormatException.
      String instructionsText =
            String.format(resourceBundle.getString("WeatherDataInstaller.instructionsText"));
      int rowCount = Integer.parseInt(
            resourceBundle.getString("WeatherDataInstaller.instructionsRowCount"));
      int columnCount = Integer.parseInt(
            resourceBundle.getString("WeatherDataInstaller.instructionsColumnCount"));
      String sourceLabelText =
            resourceBundle.getString("WeatherDataInstaller.sourceLabelText");
      WeatherDataInstallPanel weatherDataInstallPanel =
            new WeatherDataInstallPanel(
            instructionsText,
            rowCount,
            columnCount,
            sourceLabelText,
            _browseButton,
            _pasteLinkButton,
            _weatherDataSourceTextArea);
      Box mainPanel = new Box(BoxLayout.PAGE_AXIS);
      Box buttonPanel = new Box(BoxLayout.LINE_AXIS);
      // On Mac OS X both buttons get the wider preferred size and are right-aligned with Cancel
      // before Install and a 4-pixel gap. For example, Install at 80 pixels and Cancel at 90 both
      // become 90; on a tie Cancel's size is taken, which is the same width.
      if (HAVE_MAC_OS_X) {
         Dimension installButtonPreferredSize = _installButton.getPreferredSize();
         Dimension cancelButtonPreferredSize = _cancelButton.getPreferredSize();
         Dimension widerPreferredSize =
               (installButtonPreferredSize.width > cancelButtonPreferredSize.width ?
               installButtonPreferredSize :
               cancelButtonPreferredSize);
         _installButton.setPreferredSize(widerPreferredSize);
         _cancelButton.setPreferredSize(widerPreferredSize);
         buttonPanel.add(Box.createHorizontalGlue());
         buttonPanel.add(_cancelButton);
         buttonPanel.add(Box.createHorizontalStrut(4));
         buttonPanel.add(_installButton);
      }
      else {
         // Glue on both sides centres the pair, with Install first.
         buttonPanel.add(Box.createHorizontalGlue());
         buttonPanel.add(_installButton);
         buttonPanel.add(_cancelButton);
         buttonPanel.add(Box.createHorizontalGlue());
      }
      mainPanel.add(weatherDataInstallPanel);
      if (HAVE_MAC_OS_X) {
         mainPanel.add(Box.createVerticalStrut(MAC_OS_X_VERTICAL_STRUT_WIDTH));
      }
      mainPanel.add(buttonPanel);
      // Borders come from the look and feel's OptionPane keys, so the dialog's spacing matches a
      // JOptionPane.
      weatherDataInstallPanel.setBorder(
            UIManager.getBorder("OptionPane.messageAreaBorder"));
      buttonPanel.setBorder(
            UIManager.getBorder("OptionPane.buttonAreaBorder"));
      mainPanel.setBorder(
            UIManager.getBorder("OptionPane.border"));
      // The close box disposes the dialog, which ends the modal wait and fires windowClosed for
      // listeners attached from outside.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setLayout(new BorderLayout());
      add(mainPanel);
      setResizable(true);
   }

   final JButton getInstallButton() {
      return _installButton;
   }

   final JButton getPasteLinkButton() {
      return _pasteLinkButton;
   }

   final JButton getBrowseButton() {
      return _browseButton;
   }

   final JButton getCancelButton() {
      return _cancelButton;
   }

   final JTextArea getWeatherDataSourceTextArea() {
      return _weatherDataSourceTextArea;
   }

}
