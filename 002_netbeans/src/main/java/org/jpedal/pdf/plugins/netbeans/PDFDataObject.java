/*
 * The data object of one PDF file: its node is a PDFDataNode and its lookup holds the
 * PDFOpenSupport that opens it in an editor window.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class PDFDataObject extends MultiDataObject {

    public PDFDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
        getCookieSet().add(new PDFOpenSupport(getPrimaryEntry()));
    }

    protected @Override Node createNodeDelegate() {
        return new PDFDataNode(this);
    }

    public @Override Lookup getLookup() {
        return getCookieSet().getLookup();
    }
}
