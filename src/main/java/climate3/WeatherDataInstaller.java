/*
 * Runs a modal dialog that lets the user install an EPW weather data file from a link. A public
 * showDialog call moves to the event dispatch thread, builds the dialog, and wires its buttons,
 * text area and a clipboard observer to two shared fields: the source parsed from the text area
 * and the source last offered by the clipboard model. updateDialogButtons turns those two fields,
 * plus whether Cancel is enabled, into button states. Install runs on a separate thread that hands
 * the FileInstalledNotificationDelegate to the chosen source, stores any failure on the dialog and
 * disposes it. Once the modal dialog closes, a stored failure is shown and rethrown.
 */
package climate3;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public final class WeatherDataInstaller
      implements OSConstants {

   /**
    * Builds the built-in English strings used by the no-argument constructor, including every key
    * the installer and its dialog read. The instruction text holds %n markers that the dialog
    * turns into line separators with String.format. The row and column counts are kept as strings
    * because the dialog parses them with Integer.parseInt.
    */
   private static ResourceBundle createDefaultResourceBundle() {
      // An anonymous inner class cannot have static members.
      return new ListResourceBundle() {
         @Override
         public final Object[][] getContents() {
            return _CONTENTS;
         }
         // Held as an instance field of the anonymous bundle, so every getContents call returns
         // this same array.
         private final String _CONTENTS[][] =
               { { "WeatherDataInstaller.dialogTitleText",
                   "Install Weather Data" },
                 { "WeatherDataInstaller.instructionsText",
                   "Climate Consultant can now install EPW Weather Data files " +
                   "directly from the Energy Plus web site.%n" +
                   "%n" +
                   "Follow these steps to install a weather data file:%n" +
                   "%n" +
                   "1. Click the Install from Weather Data Site button below" +
                   "%n" +
                   "%n" +
                   "2. When the Weather Data web page opens, find the location whose data " +
                   "you want to install and RIGHT-CLICK on the \"epw\" link " +
                   "(do not Left-Click)." +
                   "%n" +
                   "%n" +
                   "3. Choose the Copy Link command from the pop-up menu " +
                   "(the command may be named Copy Link, Copy Link Location, " +
                   "Copy Shortcut, or something similar)." +
                   "%n" +
                   "%n" +
                   "4. Close your browser to return to Climate Consultant, then click the Paste Link button " +
                   "below to paste the link into the Weather Data box." +
                   "%n" +
                   "%n" +
                   "5. Click the Install button and Climate Consultant will do the rest." },
                 { "WeatherDataInstaller.instructionsRowCount",
                   HAVE_MAC_OS_X ? "18" : "19" },
                 { "WeatherDataInstaller.instructionsColumnCount",
                   HAVE_MAC_OS_X ? "40" : "40" },
                 { "WeatherDataInstaller.browseButtonText",
                   "Install from Weather Data Site" },
                 { "WeatherDataInstaller.pasteLinkButtonText", "Paste Link" },
                 { "WeatherDataInstaller.sourceLabelText", "Weather Data: " },
                 { "WeatherDataInstaller.cancelButtonText", "Cancel" },
                 { "WeatherDataInstaller.installButtonText", "Install" },
                 { "WeatherDataInstaller.fileFilterDescriptionText",
                   "Weather Data" },
                 { "WeatherDataInstaller.failureMessageFormatText",
                   "<html>The weather data for {0} could not be installed " +
                   "because:<br>{1}.</html>" },
                 { "WeatherDataInstaller.progressMonitorMessageText",
                   "Downloading Weather Data..." },
                 { "WeatherDataInstaller.noEPWEntriesMessageFormatText",
                   "No EPW Entries found in file {0}." },
                 { "WeatherDataInstaller.textFileInstalledMessageFormatText",
                   "The file {0} is installed." },
                   { "WeatherDataInstaller.weatherDataFileInstalledMessageFormatText",
                   "The weather data file {0} is ready to use. " +
                   "Go to Select Units to select it" } };
      };
   }

   /**
    * getRootPane returns null for a button that is not yet inside a window; here the buttons are
    * always already part of the dialog.
    */
   private static void makeButtonDefault(JButton button) {
      button.getRootPane().setDefaultButton(button);
   }

   /**
    * Runs the task on the event dispatch thread and waits for it. An interrupt while waiting is
    * logged and the interrupt flag is set again so the caller can still see it. An exception
    * thrown by the task arrives as InvocationTargetException and is rethrown unchecked. It must
    * not be called on the event dispatch thread itself, where EventQueue.invokeAndWait throws an
    * Error.
    */
   private static void invokeAndWait(Runnable runnable) {
      try {
         EventQueue.invokeAndWait(runnable);
      }
      catch (InterruptedException ex) {
         Logger.throwing(ex);
         Thread.currentThread().interrupt();
      }
      catch (InvocationTargetException ex) {
         throw new RuntimeException(ex);
      }
   }

   /**
    * Reached through the default delegate, which is handed to installWeatherData on the install
    * thread, so the message box is posted to the event dispatch thread and the install thread
    * waits until the user closes it. {0} receives only the file's name, not its path: a file
    * Place.epw in any folder shows as Place.epw.
    */
   private static void showWeatherDataFileInstalledMessage(
         final Frame parent,
         final File file,
         final String messageFormatText) {
      final String messageDialogTitleText =
            UIManager.getString("OptionPane.messageDialogTitle");
      invokeAndWait(new Runnable() {
         @Override
         public final void run() {
            JOptionPane.showMessageDialog(parent,
                  MessageFormat.format(messageFormatText, file.getName()),
                  messageDialogTitleText,
                  JOptionPane.INFORMATION_MESSAGE);
         }
      });
   }
   
    /**
     * Differs from showWeatherDataFileInstalledMessage only in the format text its caller passes
     * in; both show an information box titled with the look and feel's standard message title.
     */
    private static void showTextFileInstalledMessage(
         final Frame parent,
         final File file,
         final String messageFormatText) {
      final String messageDialogTitleText =
            UIManager.getString("OptionPane.messageDialogTitle");
      invokeAndWait(new Runnable() {
         @Override
         public final void run() {
            JOptionPane.showMessageDialog(parent,
                  MessageFormat.format(messageFormatText, file.getName()),
                  messageDialogTitleText,
                  JOptionPane.INFORMATION_MESSAGE);
         }
      });
   }

   /**
    * Unlike the two installed-message methods, this shows the box on the calling thread directly;
    * both callers run on the event dispatch thread. {0} is the source text and {1} the cause,
    * which MessageFormat renders with its toString, that is the exception class name followed by
    * its message.
    */
   private static void showFailureMessage(
         Frame parent,
         String weatherDataSourceText,
         Throwable cause,
         String messageFormatText) {
      String messageDialogTitleText =
            UIManager.getString("OptionPane.messageDialogTitle");
      JOptionPane.showMessageDialog(
            parent,
            MessageFormat.format(
                  messageFormatText,
                  weatherDataSourceText,
                  cause),
            messageDialogTitleText,
            JOptionPane.ERROR_MESSAGE);
   }

   // -------------------------------------------------------------------------

   private final ResourceBundle _resourceBundle;
   /**
    * Turns text into EPWDataSource values and supplies the site URL that the browse button opens.
    */
   private final EPWDataProvider _epwDataProvider;
   /**
    * Wraps the system clipboard; its observers receive as the notification argument the
    * EPWDataSource it finds there, which the observer in createDialog casts.
    */
   private final ClipboardModel _clipboardModel;

   /**
    * Source parsed from the text area, set by the document listener and by Paste Link; null at the
    * start and whenever epwDataSourceForURLSpec returns null for the text.
    */
   private EPWDataSource _epwDataSource;
   /**
    * Last source pushed by the clipboard observer; Paste Link copies it into _epwDataSource.
    */
   private EPWDataSource _clipboardModelEPWDataSource;

   /**
    * Only records the source; callers refresh the text area or the buttons themselves.
    */
   private void setEPWDataSource(EPWDataSource epwDataSource) {
      _epwDataSource = epwDataSource;
   }

   /**
    * Enter activates the default button, chosen in this order: Install when it is enabled, else
    * Paste Link, else the browse button. For example, when idle with an empty text area and a link
    * on the clipboard, Install is off while Paste Link is on and becomes the default. Paste Link
    * also stays off when the clipboard holds the same source as the text area, since pasting would
    * change nothing.
    */
   private void updateDialogButtons(WeatherDataInstallerDialog dialog) {
      // Cancel is disabled only while an install runs; Install and Paste Link stay off then.
      boolean idle = dialog.getCancelButton().isEnabled();
      boolean canInstall = (idle && _epwDataSource != null);
      boolean canPasteLink =
            (idle && _clipboardModelEPWDataSource != null &&
            !_clipboardModelEPWDataSource.equals(_epwDataSource));
      JButton installButton = dialog.getInstallButton();
      JButton pasteLinkButton = dialog.getPasteLinkButton();
      installButton.setEnabled(canInstall);
      pasteLinkButton.setEnabled(canPasteLink);
      JButton defaultButton =
            (canInstall ? installButton :
            (canPasteLink ? pasteLinkButton : dialog.getBrowseButton()));
      makeButtonDefault(defaultButton);
   }

   /**
    * The equality check avoids a setText that would fire document events and reparse unchanged
    * text. When the text does change, setText fires remove and insert events, which run
    * documentChanged; that sets _epwDataSource again from the new text and refreshes the buttons.
    */
   private void updateWeatherDataSourceText(WeatherDataInstallerDialog dialog) {
      JTextArea weatherDataSourceTextArea = dialog.getWeatherDataSourceTextArea();
      String oldText = weatherDataSourceTextArea.getText();      
      String newText = (_epwDataSource != null ? _epwDataSource.urlAsString() : "");
      if (!oldText.equals(newText)) {
         weatherDataSourceTextArea.setText(newText);
         weatherDataSourceTextArea.requestFocusInWindow();         
      }
   }

   /**
    * Every listener closes over the dialog and this installer's fields. The clipboard observer is
    * registered last and removed when the window closes, so the shared ClipboardModel stops
    * calling into a disposed dialog.
    */
   private WeatherDataInstallerDialog createDialog(
         final Frame parent,
         final File epwDirectory,
         final FileInstalledNotificationDelegate delegate) {
      final WeatherDataInstallerDialog dialog =
            new WeatherDataInstallerDialog(parent,
            _resourceBundle,
            _clipboardModel);
      if (HAVE_MAC_OS_X) {
         MacSheetSupport.enableDocumentModalSheet(dialog);
      }
      // Escape only disposes, like Cancel; no failure is stored, so showDialogInternal returns
      // normally.
      dialog.setEscapeAction(new AbstractAction() {

         @Override
         public final void actionPerformed(ActionEvent event) {
            dialog.dispose();
         }

      });
      // Reading the clipboard again on each activation picks up a link copied in the browser while
      // the dialog was in the background, which is what the instructions ask the user to do.
      dialog.addWindowListener(new WindowAdapter() {

         @Override
         public final void windowActivated(WindowEvent event) {
            _clipboardModel.update();
         }

      });
      dialog.getInstallButton().addActionListener(new ActionListener() {

         @Override
         public final void actionPerformed(ActionEvent event) {
             
            // Cancel must be disabled before updateDialogButtons runs, because that method reads
            // Cancel's enabled state as its idle flag; in this order Install and Paste Link both
            // go off. Making the text read-only keeps the user from replacing _epwDataSource while
            // the install runs.
            dialog.getCancelButton().setEnabled(false);
            dialog.getWeatherDataSourceTextArea().setEditable(false);
            updateDialogButtons(dialog);
            // Copied into a final local so the thread uses the source chosen at the click,
            // whatever happens to the field afterwards.
            final EPWDataSource epwDataSource = _epwDataSource;
            // Installing runs off the event dispatch thread, so the modal dialog keeps processing
            // events while the file downloads.
            Thread installThread = new Thread(new Runnable() {

               @Override
               public final void run() {
                  try {
                     epwDataSource.installWeatherData(
                           parent,
                           epwDirectory,
                           delegate);
                  }
                  catch (IOException ex) {
                     // The IOException is stored and then rethrown wrapped. The uncaught-exception
                     // handler then stores that wrapper in its place, so throwable() ends up with
                     // a RuntimeException whose cause is the IOException.
                     Logger.throwing(ex);
                     dialog.setThrowable(ex);
                     throw new RuntimeException(ex);
                  }
                  finally {
                     // Disposal runs on success and on failure alike. It is posted to the event
                     // dispatch thread, where Swing calls belong, and it ends the modal setVisible
                     // in showDialogInternal.
                     EventQueue.invokeLater(new Runnable() {

                        @Override
                        public final void run() {
                           dialog.dispose();
                        }

                     });
                  }
               }

            });
            // Records any Throwable that escapes run, including unchecked exceptions from
            // installWeatherData, so showDialogInternal can report it after the dialog closes.
            installThread.setUncaughtExceptionHandler(
                  new Thread.UncaughtExceptionHandler() {

               @Override
               public final void uncaughtException(
                     Thread thread,
                     Throwable throwable) {
                  dialog.setThrowable(throwable);
               }

            });
            installThread.start();
         }

      });
      dialog.getPasteLinkButton().addActionListener(new ActionListener() {

         @Override
         public final void actionPerformed(ActionEvent event) {
            // The field is set first and the text area second, so the document events from the new
            // text parse the pasted URL and refresh the buttons.
            setEPWDataSource(_clipboardModelEPWDataSource);
            updateWeatherDataSourceText(dialog);
         }

      });
      dialog.getBrowseButton().addActionListener(new ActionListener() {

         @Override
         public final void actionPerformed(ActionEvent event) {
            try {
               // Open the web page in the OS default Web Browser (Safari, Firefox, IE, etc.):
               URLHandler.openURL(_epwDataProvider.getSiteURL());
               
            }
            catch (Exception ex) {
               // A failure to open the browser is shown at once, then stored, and the dialog is
               // disposed. showDialogInternal then finds the stored throwable, shows its own
               // failure message and throws.
               Logger.throwing(ex);
               String messageFormatText =  _resourceBundle.getString("WeatherDataInstaller.failureMessageFormatText");
               showFailureMessage(
                     parent,
                     null,
                     ex,
                     messageFormatText);
               dialog.setThrowable(ex);
               dialog.dispose();
            }
         }

      });
      dialog.getCancelButton().addActionListener(new ActionListener() {

         @Override
         public final void actionPerformed(ActionEvent event) {
            dialog.dispose();
         }

      });
      dialog.getWeatherDataSourceTextArea().getDocument()
            .addDocumentListener(new DocumentListener() {

         // Reads the whole document and trims surrounding whitespace, such as the newline that can
         // come with a pasted link. It then asks the provider for a matching source, and the
         // result, possibly null, replaces _epwDataSource before the buttons refresh.
         private void documentChanged(Document document) {
            int length = document.getLength();
            String urlSpec;
            try {
               urlSpec = document.getText(0, length);
            }
            catch (BadLocationException ex) {
               Logger.throwing(ex);
               throw new RuntimeException(ex);
            }
            String trimmedURLSpec = urlSpec.trim();
            EPWDataSource epwDataSource =
                  _epwDataProvider.epwDataSourceForURLSpec(trimmedURLSpec);
            setEPWDataSource(epwDataSource);
            updateDialogButtons(dialog);
         }

         @Override
         public final void changedUpdate(DocumentEvent event) {
            documentChanged(event.getDocument());
         }

         @Override
         public final void insertUpdate(DocumentEvent event) {
            documentChanged(event.getDocument());
         }

         @Override
         public final void removeUpdate(DocumentEvent event) {
            // Rereads the clipboard before reparsing, so clearing the box can bring Paste Link
            // back for the link still on the clipboard.
            _clipboardModel.update();
            documentChanged(event.getDocument());
         }

      });
      
      // Each clipboard notification stores the offered source and recomputes which buttons are on.
      final Observer clipboardObserver = new Observer() {
         @Override
         public void update(Observable observable, Object arg) {
            _clipboardModelEPWDataSource = (EPWDataSource)arg;
            updateDialogButtons(dialog);
         }
      };
      _clipboardModel.addObserver(clipboardObserver);
      dialog.addWindowListener(new WindowAdapter() {

         @Override
         public final void windowClosed(WindowEvent event) {
            _clipboardModel.deleteObserver(clipboardObserver);
         }

      });
      
      return dialog;
   }

   /**
    * Shows the dialog modally. After it closes, a stored failure is shown in a failure message
    * with the text area's content as the source, then logged and rethrown wrapped in a
    * RuntimeException. A close with nothing stored, by Cancel, Escape, the close box or a
    * successful install, returns normally.
    */
   private void showDialogInternal(
         Frame parent,
         File epwDirectory,
         FileInstalledNotificationDelegate delegate) {
      final WeatherDataInstallerDialog dialog =
            createDialog(parent, epwDirectory, delegate);
      dialog.pack();
      dialog.setLocationRelativeTo(parent);
      // The dialog is modal, so this blocks until it is disposed.
      dialog.setVisible(true);
      Throwable throwable = dialog.throwable();
      if (throwable != null) {
         // Display a failure message:
         String messageDialogTitleText =
               UIManager.getString("OptionPane.messageDialogTitle");
         String messageFormatText =
               _resourceBundle.getString("WeatherDataInstaller.failureMessageFormatText");
         showFailureMessage(
               parent,
               dialog.getWeatherDataSourceTextArea().getText(),
               throwable,
               messageFormatText);
         Logger.throwing(throwable);
         RuntimeException ex = new RuntimeException(throwable);
         Logger.throwing(ex);
         throw ex;
      }
   }

   /**
    * The provider is built from the same bundle, and the clipboard model reads the system
    * clipboard through that provider. Both source fields start null: there is no source yet and
    * the clipboard has offered nothing.
    */
   public WeatherDataInstaller(ResourceBundle resourceBundle) {
      _resourceBundle = resourceBundle;
      _epwDataProvider = new EnergyPlusEPWDataProvider(resourceBundle);
      _clipboardModel = new ClipboardModel(
            Toolkit.getDefaultToolkit().getSystemClipboard(),
            _epwDataProvider);
      _clipboardModelEPWDataSource = null;
      _epwDataSource = null;
   }

   /**
    * Uses the built-in English strings from createDefaultResourceBundle.
    */
   public WeatherDataInstaller() {
      this(createDefaultResourceBundle());
   }

   /**
    * Can be called from any thread; off the event dispatch thread it blocks until the dialog
    * closes. Exceptions thrown inside the runnable, such as the one showDialogInternal throws
    * after a failure, arrive wrapped in InvocationTargetException and are rethrown unchecked. An
    * interrupt while waiting is logged, the flag is restored and the method returns.
    */
   public void showDialog(
         final Frame parent,
         final File epwDirectory,
         final FileInstalledNotificationDelegate delegate) {
      if (EventQueue.isDispatchThread()) {
         showDialogInternal(parent, epwDirectory, delegate);
      }
      else {
         try {
            EventQueue.invokeAndWait(new Runnable() {

               @Override
               public final void run() {
                  showDialogInternal(parent, epwDirectory, delegate);
               }

            });
         }
         catch (InterruptedException ex) {
            Logger.throwing(ex);
            Thread.currentThread().interrupt();
         }
         catch (InvocationTargetException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
         }
         catch (RuntimeException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
         }
      }
   }
   
   /**
    * Supplies a delegate that logs each installed file and tells the user about it. Weather data
    * files get a message pointing to unit selection, and other text files get a plain installed
    * notice. Both messages go through invokeAndWait, so this delegate has to be called off the
    * event dispatch thread.
    */
   public void showDialog(final Frame parent, final File epwDirectory) {
      FileInstalledNotificationDelegate delegate =
                  new FileInstalledNotificationDelegate() {

         @Override
         public void weatherDataFileInstalled(File file) {
            Logger.finer("Installed: {0}", file);
            String weatherDataFileInstalledMessageFormatText =
                  _resourceBundle.getString("WeatherDataInstaller.weatherDataFileInstalledMessageFormatText");
            showWeatherDataFileInstalledMessage(
                  parent,
                  file,
                  weatherDataFileInstalledMessageFormatText);
         }
         
         @Override
         public void textFileInstalled(File file) {
            Logger.finer("Installed: {0}", file);
            String textFileInstalledMessageFormatText =
                  _resourceBundle.getString("WeatherDataInstaller.textFileInstalledMessageFormatText");
            showTextFileInstalledMessage(
                  parent,
                  file,
                  textFileInstalledMessageFormatText);
         }

      };
      showDialog(parent, epwDirectory, delegate);
   }

}
