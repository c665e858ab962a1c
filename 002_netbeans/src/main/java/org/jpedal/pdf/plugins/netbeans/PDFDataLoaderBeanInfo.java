/*
 * Bean info for PDFDataLoader: it reuses UniFileLoader's introspected properties and gives a small
 * PDF icon for the loader.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import org.openide.loaders.UniFileLoader;
import org.openide.util.Utilities;

/**
 * BeanInfo for PDFDataLoader.
 */
public class PDFDataLoaderBeanInfo extends SimpleBeanInfo {
    
    public PDFDataLoaderBeanInfo() {}
    
    public @Override BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Adds UniFileLoader's properties to the loader's own; an introspection failure is
            // treated as impossible and rethrown as an AssertionError.
            return new BeanInfo[] {Introspector.getBeanInfo(UniFileLoader.class)};
        } catch (IntrospectionException e) {
            throw new AssertionError(e);
        }
    }
    
    public @Override Image getIcon(int type) {
        // Only the 16x16 colour and mono icons are supplied; any other size returns null.
        if (type == BeanInfo.ICON_COLOR_16x16 ||
                type == BeanInfo.ICON_MONO_16x16) {
            return Utilities.loadImage("org/jpedal/pdf/plugins/netbeans/res/icons/smpdf.gif");
        } else {
            return null;
        }
    }
    
}
