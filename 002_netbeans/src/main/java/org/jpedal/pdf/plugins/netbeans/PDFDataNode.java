/*
 * Explorer node for a PDFDataObject; it has no children and uses the PDF icon.
 */
package org.jpedal.pdf.plugins.netbeans;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;

/**
 * Node to represent one or more PDF files in the Explorer hierarchy.
 */
public class PDFDataNode extends DataNode {

    private static final String IMAGE_ICON_BASE = "org/jpedal/pdf/plugins/netbeans/res/icons/smpdf.gif";

    public PDFDataNode(PDFDataObject obj) {
        // Children.LEAF means the node cannot be expanded in the tree.
        super(obj, Children.LEAF);
        setIconBaseWithExtension(IMAGE_ICON_BASE);
    }

}
