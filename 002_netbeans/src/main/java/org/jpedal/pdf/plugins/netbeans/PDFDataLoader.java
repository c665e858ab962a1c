/*
 * Registers a NetBeans data loader that claims files by the application/pdf MIME type and wraps
 * each one in a PDFDataObject, shown in the Explorer through PDFDataNode. The MIME type is added
 * to the extension list both in the constructor and in initialize. findPrimaryFile uses the
 * superclass's matching and only records, in a static flag, when a file of that MIME type is seen
 * that the superclass did not claim. The display name comes from the resource bundle, and the
 * context-menu actions come from the application/pdf loader actions folder.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;

/**
 * Data loader which recognizes the PDF File format.
 */
public class PDFDataLoader extends UniFileLoader {
    
    /** Required mime-type. */
    public static final String REQUIRED_MIME = "application/pdf";

    private static final long serialVersionUID = 1L;
    
    public PDFDataLoader() {
        // Names the data object class this loader produces; createMultiObject builds instances of
        // it.
        super("org.jpedal.pdf.plugins.netbeans.PDFDataObject");
        ExtensionList ext = new ExtensionList();
        ext.addMimeType(REQUIRED_MIME);
        setExtensions(ext);
    }
    
    /**
     * Static, so it is shared by all loader instances; it is set at most once, from false to true.
     */
    private static boolean pdfSupportStatusKnown;
    
    protected @Override FileObject findPrimaryFile(FileObject fo) {
        FileObject primFile = super.findPrimaryFile(fo);
        // Folders and files the superclass already claimed leave the flag unchanged.
        if (primFile == null && !pdfSupportStatusKnown &&
                !fo.isFolder() && fo.getMIMEType().equals(REQUIRED_MIME)) {
            pdfSupportStatusKnown = true;
        }
        return primFile;
    }
    
    protected @Override String defaultDisplayName() {
        return NbBundle.getMessage(PDFDataLoader.class, "LBL_PDF_loader_name");
    }
    
    protected @Override void initialize() {
        super.initialize();
        getExtensions().addMimeType(REQUIRED_MIME);
    }
    
    protected @Override MultiDataObject createMultiObject(FileObject primaryFile)
            throws DataObjectExistsException, IOException {
        return new PDFDataObject(primaryFile, this);
    }
    
    protected @Override String actionsContext() {
        // Layer folder that the context-menu actions for PDF nodes are read from.
        return "Loaders/application/pdf/Actions";
    }
    
}
