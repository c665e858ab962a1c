package org.jpedal.pdf.plugins.netbeans;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

import org.jpedal.examples.simpleviewer.SimpleViewer;
import org.jpedal.pdf.plugins.netbeans.settings.PDFSettings;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

public class BookmarkPopup {

    /**
     * Platform separator used to build the cache folder paths in PDFcache and openPDF.
     */
    private static final String separator = System.getProperty("file.separator");

    /**location to temp files*/
    public static String PDFcache =
            System.getProperty("user.home") + separator + ".netbeans" + separator + "config" + separator;
    private JPanel panel;
    /**
     * Holds the descriptions shown in the list; after resetList, row i matches settings row i.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private JList filelist;
    private JButton addFile;//button to add PDF File
    private JButton addUrl; //button to add Url
    private JButton remove; //button to remove PDF File
    private JButton reset; //button to reset the list and cache
    private Checkbox external = new Checkbox("External");
    private JLabel help;
    private String file = null;
    private String description = "";
    /**
     * Maps a bookmark description to its path or URL; adding a second bookmark with the same
     * description overwrites the earlier path.
     */
    private HashMap match = null;
    /**
     * Static, so the choice carries over to later dialogs in the same JVM; the checkbox is set
     * from it at construction.
     */
    private static boolean useExternalWindow=false; //flag to show if local or external viewer
    /**
     * Parallel to keyColors: index 0 is a local file, 1 a cached URL and 2 an uncached URL, the
     * same codes the renderer computes.
     */
    final String[] keyLabels = {"Local File", "Cached URL", "Uncached URL"};
    final Color[] keyColors = {Color.BLUE, Color.BLACK, Color.DARK_GRAY};
    private PDFSettings settings;

    public BookmarkPopup() {
        filelist = new JList();
        addFile = new JButton("Add File");//button to add PDF File
        addUrl = new JButton("Add URL"); //button to add Url
        remove = new JButton("Remove"); //button to remove PDF File
        reset = new JButton("Reset"); //button to reset the list and cache
        help = new JLabel("Also on FileMenu or keyboard shortcut ctrl shift D");
        settings = new PDFSettings();

        // Must exist before createCenterPanel, because resetList fills it while building the list.
        match = new HashMap();
        external.setState(useExternalWindow);
        filelist.setCellRenderer(new ColorCellRenderer());
        // The panel is built before the update check, which uses panel.getParent() as the update
        // dialog's parent.
        createCenterPanel();
        if(PDFSettings.checkForUpdates) {
            checkForUpdates(true);
        }
        // Blocks until the user closes the dialog.
        int n = JOptionPane.showConfirmDialog(null, panel, "JPedal PDF Bookmark selector", JOptionPane.OK_CANCEL_OPTION);
        if (n == JOptionPane.OK_OPTION) {
            Object selectedItem = filelist.getSelectedValue();
            if (selectedItem != null) {
                // The list shows descriptions, so the selected description is looked up in match
                // to get the stored path or URL.
                file = (match.get(filelist.getSelectedValue())).toString();
            }


            if (file != null) {
                // Opening runs on its own thread, so a URL download does not hold up the thread
                // that showed the dialog.
                Thread thread = new Thread() {

                    public void run() {

                        openPDF(file);
                    }
                };


                thread.start();
            }
        }



    }


    /**return true if update is available and user requests download*/
    private boolean checkForUpdates(boolean alertUser) {

        boolean connectionSuccessful = true;
        boolean wasUpdateAvailable = false;

        try{

            URL versionFile = new URL("http://updates.example/version_netbeans.txt");

            URLConnection connection = versionFile.openConnection();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                    connection.getInputStream()));

            // Only the first line is read here; the same reader goes on to UpdateDialog, which is
            // why it is closed only afterwards.
            String availableVersion = in.readLine();

            // Strips the 8-character "version=" prefix, so a line "version=X" leaves "X" for
            // comparison.
            if(availableVersion.startsWith("version="))
                availableVersion = availableVersion.substring(8);

            if(PDFSettings.checkForUpdates(availableVersion))
            {

                UpdateDialog updateDialog = new UpdateDialog(panel.getParent(),in,"26-Jan-2009 (3.76b54)",availableVersion);
                updateDialog.setVisible(true);
                wasUpdateAvailable = true;


            }


            in.close();

        }catch(Exception e)
        {

            // Any failure, such as no connection or an empty response that makes readLine return
            // null, ends up here, and the method returns false.
            connectionSuccessful = false;
            e.printStackTrace();
        }

        return wasUpdateAvailable;
    }

    /**
     * open PDF file as document
     * @param PDFfile path or URL of the file
     */
    private void openPDF(String PDFfile) {

        if (PDFfile.startsWith("http://") || PDFfile.startsWith("https://")) { //allow for http and https
            String pdfDir = PDFcache + "downloadedPDFs";
            int ptr = PDFfile.lastIndexOf("/") + 1;
            //extract file from URL
            String name = PDFfile.substring(ptr); //get file name from URL
            String fullPath = pdfDir + separator + name;

            File store = new File(pdfDir);
            // Creates the cache folder and any missing parent folders on first use.
            if (!store.exists()) {
                store.mkdirs();
            }
            File tmpFile = new File(fullPath);//add name to tmp path; used cached PDF if name exists

            if (!tmpFile.exists()) {//not yet used - check for name in cache
                try {
                    // The progress handle calls cancel() on this object, and the download loop
                    // polls it after every byte.
                    final CancelURL cancelURL = new CancelURL();
                    final ProgressHandle monitor= ProgressHandleFactory.createHandle("Downloading file",cancelURL);

                    monitor.start();
                    // Indeterminate, because the total length is never read before downloading.
                    monitor.switchToIndeterminate();

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        monitor.progress("Downloading file - read 0 bytes (file will be cached for future use)");
                        boolean userStopped=false;

                        int count = 0;
						int update = 0;
                        URL url = new URL(PDFfile);

                        is = url.openStream();
                        fos = new FileOutputStream(tmpFile);

						int value;

                        // Copies one byte at a time; update counts bytes since the last progress
                        // message, so the text refreshes about every 1000 bytes.
                        while ((value = is.read()) != -1) {
                            fos.write(value);

                            if (update > 1000) {
                                if (count < 1024) {
                                    monitor.progress("Downloading file =" + count + " bytes (file will be cached for future use)");
                                } else if (count > 1024 * 1024) {
                                    // Shows megabytes to one decimal via integer maths, e.g. count
                                    // 2621440 gives 10*count/1024/1024 = 25, then 25/10f = 2.5 M.
                                    monitor.progress("Downloading file =" + ((float) (10 * count / 1024 / 1024) / 10) + " M (file will be cached for future use)");
                                } else {
                                    // Between 1 KB and 1 MB the size is shown in whole kilobytes,
                                    // e.g. 5000 bytes gives 4 K.
                                    monitor.progress("Downloading file =" + count / 1024 + " K (file will be cached for future use)");
                                }
                                update=0;
                            }
                            update++;
                            count++;

                            if(cancelURL.isCancelled()){
                                userStopped=true;
                                break;
                            }

                        }
                        is.close();
                        fos.close();

                        // After a full download, every settings row whose path equals this URL
                        // gets the cache path in column 2, which the renderer shows as a cached
                        // URL.
                        if(!userStopped){//if file not cancelled download set the new file
                            int fileCount = settings.getFileCount();
                            for (int ii = 0; ii < fileCount; ii++) {
                                String PDFpath = settings.getValue(ii, 0); //get the PDF path
                                if (PDFfile.equals(PDFpath)) {
                                    settings.setValue(ii, fullPath, 2);
                                }//add temp location
                            }
                        }else{
                            //-delete cached copy
                            tmpFile.delete();
                        }

                        monitor.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        monitor.finish();
                        // On a read or write error the streams are closed and the partial file is
                        // removed before the message is shown.
                        try { if (is != null) is.close(); } catch (Exception ce) { }
                        try { if (fos != null) fos.close(); } catch (Exception ce) { }
                        tmpFile.delete();//we delete the part dowloaded file
                        JOptionPane.showMessageDialog(null, "Cancelled "+e.getMessage());
                    }

                    // Opens only if the file is still there, so nothing opens after a cancel or an
                    // error.
                    if (tmpFile.exists() && tmpFile != null) {

                        if (useExternalWindow) {

                            // openPDF runs on a background thread, so the Swing viewer is created
                            // on the event dispatch thread instead.
                            EventQueue.invokeLater(new Runnable() {

                                @Override
                                public void run() {

                                    SimpleViewer viewer = new SimpleViewer();

                                    //stop viewer exiting
                                    SimpleViewer.exitOnClose = false;

                                    viewer.setupViewer(tmpFile.getPath());
                                }
                            });

                        } else {
                            openFileInEditorWindow(tmpFile.getPath());

                        }
                    }
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }

            } else if (tmpFile != null) {//file cached so do not download
                //-open cached copy

                if (useExternalWindow) {

                    EventQueue.invokeLater(new Runnable() {

                        public void run() {

                            SimpleViewer viewer = new SimpleViewer();
                            //stop viewer exiting
                            SimpleViewer.exitOnClose = false;

                            viewer.setupViewer(fullPath);
                        }
                    });
                } else {
                    openFileInEditorWindow(fullPath);
                }
            }

        } else if (PDFfile != null) {//local file so open
            if (useExternalWindow) {

                EventQueue.invokeLater(new Runnable() {

                    public void run() {

                        SimpleViewer viewer = new SimpleViewer();
                        //stop viewer exiting
                        SimpleViewer.exitOnClose = false;

                        viewer.setupViewer(PDFfile);
                    }
                });

            } else {

                openFileInEditorWindow(PDFfile);
            }
        }

    }

    /**
     * Turns the path into a NetBeans FileObject, finds its DataObject, looks up PDFOpenSupport in
     * its lookup and opens it in the editor; a missing path or a directory only shows a message.
     */
    private void openFileInEditorWindow(String pdfFile) {

        File fileToOpen = new File(pdfFile);

        if (fileToOpen.exists() & fileToOpen.isFile()) {

            FileObject fo = FileUtil.toFileObject(fileToOpen);

            try {

                DataObject dobj = DataObject.find(fo);

                final PDFOpenSupport openSupport = dobj.getLookup().lookup(PDFOpenSupport.class);

                openSupport.open();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(null, "File not found - Cannot open " + pdfFile);
        }
    }

    /**returns the model with appropriate list of PDF files*/
    private ListModel resetList() {
        // Clears the model first so repeated calls, such as after a reset, do not duplicate rows;
        // the match map is only added to here.
        listModel.removeAllElements();
        int count = settings.getFileCount();
        for (int i = 0; i < count; i++) {
            // Rows are added in settings order, so list index i matches settings row i, which
            // ColorCellRenderer relies on.
            listModel.add(i, settings.getValue(i, 1));
            match.put(settings.getValue(i, 1), settings.getValue(i, 0));
        }


        return listModel;
    }

    protected JComponent createCenterPanel() {
        // The panel and its listeners are built only once; later calls return the same panel.
        if (panel == null) {
            panel = new JPanel();
            panel.setPreferredSize(new Dimension(350, 250));
            panel.setMinimumSize(new Dimension(300, 150));
            panel.setLayout(new BorderLayout());

            //LAYOUT THE GUI
            JLabel top = new JLabel("Select a file from the bookmarks below:");
            panel.add(top, BorderLayout.NORTH);
            //list of files

            filelist.setModel(resetList());


            filelist.setBorder(BorderFactory.createLoweredBevelBorder());
            JScrollPane scrollpane = new JScrollPane(filelist);

            panel.add(scrollpane, BorderLayout.CENTER);

            // Maximum sizes keep BoxLayout from stretching the buttons to the panel width.
            int w = 100;//button width

            // button size
            addUrl.setSize(w, 20);
            addUrl.setMaximumSize(new Dimension(w, 20));
            addFile.setSize(w, 20);
            addFile.setMaximumSize(new Dimension(w, 20));
            remove.setSize(w, 20);
            remove.setMaximumSize(new Dimension(w, 20));
            reset.setSize(w, 20);
            reset.setMaximumSize(new Dimension(w, 20));

            //if AddFile button is pressed
            addFile.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    //show the file selector

                    JFileChooser fc = new JFileChooser();
                    fc.setFileFilter(new PdfFilter());
                    fc.showDialog(panel, "Bookmark");

                    File file = fc.getSelectedFile();

                    if (file != null) {
                        // The default description is the file name without a .pdf ending in any
                        // case, e.g. "report.PDF" becomes "report".
                        description = file.getName(); //default value
                        //strip of extension
                        if (description.toLowerCase().endsWith(".pdf")) {
                            description = description.substring(0, description.length() - 4);
                        }
                        description = JOptionPane.showInputDialog(null, "Description for the bookmark", description);
                        if (description == null) {
                            return; //cancelled: no bookmark
                        }
                        String PDFfile = file.toString();
                        // Appends .pdf when the chosen name lacks it, e.g. "notes" becomes
                        // "notes.pdf".
                        if (!PDFfile.toLowerCase().endsWith(".pdf")) {
                            PDFfile = PDFfile + ".pdf";
                        }
                        // No cached location is passed, so the renderer colours the entry by its
                        // path alone.
                        settings.addPDFFile(PDFfile, description, null); //instert PDF in perferences
                        listModel.addElement(description);
                        //now add entry into hashmap
                        match.put(description, PDFfile);
                        filelist.setSelectedIndex(listModel.getSize() - 1); //makes sure the new bookmark is autoselected
                    }

                }
            });

            //if AddUrl button is pressed
            addUrl.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    //ask for URL location
                    String file = JOptionPane.showInputDialog(null, "Please enter the pdf URL:");

                    if (file != null) {
                        //generate a description
                        String[] bits = file.split("/"); //extract the file link
                        if (bits.length > 0) {
                            description = bits[bits.length - 1];
                        } else {
                            description = "Unknown";
                        }
                        description = JOptionPane.showInputDialog(null, "Description for the bookmark", description);
                        if (description == null) {
                            return; //cancelled: no bookmark
                        }

                        settings.addPDFFile(file, description, null); //instert PDF in perferences
                        listModel.addElement(description);
                        //now add entry into hashmap
                        match.put(description, file);
                        filelist.setSelectedIndex(listModel.getSize() - 1); //makes sure the new bookmark is autoselected
                    }
                }
            });

            //if Remove button is pressed

            remove.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    //check if there is an element in the JList
                    if (listModel.getSize() > 0) {

                        // The list index is also used on the model directly, so both must stay the
                        // same length and order.
                        int idx = filelist.getSelectedIndex();

                        if (idx != -1) {
                            String itemKey = (String) filelist.getSelectedValue();

                            //confirm choice
                            int confirm = JOptionPane.showConfirmDialog(null, "Are you sure you want to remove " + itemKey, "Confirm delete", JOptionPane.YES_NO_OPTION);
                            //if user clicks yes

                            if (confirm == JOptionPane.YES_OPTION) {
                                // The settings entry is deleted by its path, found through match
                                // before the key is dropped from the map.
                                settings.deletePDFFile(match.get(itemKey).toString());
                                match.remove(itemKey);
                                listModel.remove(idx);

                            }
                        } else {
                            //no valid selection
                            JOptionPane.showMessageDialog(null, "If you want to remove an item from the list make sure there is one selected");
                        }

                    }

                }
            });
            //if Reset button is pressed

            reset.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    int confirm = JOptionPane.showConfirmDialog(null, "Are you sure you want to lose all your changes and reset the list and cache.", "Confirm reset", JOptionPane.YES_NO_OPTION);
                            //if user clicks yes

                    if (confirm == JOptionPane.YES_OPTION) {
                        // The count is read once before the loop, because each delete lowers
                        // getFileCount.
                        int fileCount = settings.getFileCount();
                        // each delete shifts the remaining entries down, so always remove the first one
                        for (int jj = 0; jj < fileCount; jj++) {
                            settings.deletePDFFile(settings.getValue(0, 0));
                        }

                        // Defaults are restored, then the list is rebuilt from whatever the
                        // settings now hold.
                        PDFSettings.resetValuesToDefaultValues();
                        resetList();

                    }

                }
            });



            //external window check box
            external.addItemListener(new java.awt.event.ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent event) {

                    // Flips the flag instead of reading the checkbox; the two stay in step because
                    // the checkbox starts from the flag's value.
                    useExternalWindow = !useExternalWindow;
                }

            });

            //add everything to a panel
            JPanel bPanel = new JPanel();
            bPanel.setSize(110, 520);

            bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.Y_AXIS));
            bPanel.add(addFile);
            bPanel.add(addUrl);
            bPanel.add(remove);
            bPanel.add(reset);
            bPanel.add(external);

            bPanel.add(Box.createVerticalStrut(5)); //spacer


            JPanel keyPanel = new JPanel();
            keyPanel.setBorder(BorderFactory.createTitledBorder("Color Key"));
            keyPanel.setSize(20, 100);
            keyPanel.setLayout(new BoxLayout(keyPanel, BoxLayout.Y_AXIS));
            // Legend labels use the same keyLabels and keyColors arrays as the renderer, so the key
            // matches the list colours.
            for (int ii = 0; ii < keyLabels.length; ii++) {
                JLabel key = new JLabel(keyLabels[ii]);
                key.setFont(new Font("Arial", Font.ITALIC, 12));
                key.setForeground(keyColors[ii]);
                keyPanel.add(key);
            }

            bPanel.add(keyPanel);

            bPanel.add(Box.createVerticalStrut(5)); //spacer

            //label with keystroke
            panel.add(help, BorderLayout.SOUTH);
            panel.add(bPanel, BorderLayout.WEST);

        }
        return panel;

    }

    /**
     * Gives the bookmark list as the component that should receive focus first.
     */
    public JComponent getPreferredFocusedComponent() {

        return filelist;

    }

    public void run() {
        // Always throws; this object cannot be run.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**changes cell color based on item state*/
    class ColorCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * color code:
         * index 0 := local file
         * index 1 := http file cached
         * index 2 := http file uncached
         **/

        public ColorCellRenderer() {
            // Must be opaque, or the background colour set in getListCellRendererComponent would
            // not be painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            int i = 0;
            // Reads the settings row at the list index: an http: or https: path gets code 2, or 1
            // if column 2 holds a cache path; anything else keeps 0, shown as local in blue.
            String path = settings.getValue(index, 0);
            if (path != null) {
                if (path.startsWith("http:") || path.startsWith("https:")) {
                    i = 2;
                    String cache = settings.getValue(index, 2);
                    if (cache != null) {
                        i = 1;
                    }
                }
            }

            Color col = keyColors[i];

            setText(value.toString());
            // Selected rows swap colours, with the code colour as background and white text.
            if (isSelected) {
                setBackground(col);
                setForeground(Color.white);
            } else {
                setBackground(Color.white);
                setForeground(col);
            }

            return this;
        }
    }

    /** cancelling in progress retrieve of a file with a progress bar*/
    class CancelURL implements Cancellable{

        /**
         * Set by the progress UI's cancel and read by the download loop in openPDF.
         */
        private volatile boolean isCancelled=false;

        /**
         * called when user wishes to stop :)
         */
        @Override
        public boolean cancel() {
            isCancelled=true;
            // Returning true reports that the cancel request was accepted.
            return true;//always allow user to cancel
        }

        /**
         * return true is user has cancelled
         */
        public boolean isCancelled() {
            return isCancelled;
        }
    }
}
