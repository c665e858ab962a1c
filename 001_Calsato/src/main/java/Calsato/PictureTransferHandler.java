/*
 * Moves images into and out of DTPicture slots by drag and drop or through a clipboard. canImport
 * accepts a drop only on a DTPicture that is offered image data or a file list. importData turns
 * the first readable image among those into the slot's image. createTransferable exports a slot's
 * current image as image data, and every export is a copy, so the source slot keeps its image.
 */
package Calsato;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Shared by the three DTPicture slots: image data, or an image file dropped from the file
 * manager, becomes the image of the slot it is dropped on; a slot's image can be dragged out too.
 */
public class PictureTransferHandler extends TransferHandler
{
    public boolean canImport(TransferSupport support)
    {
        // Because the target component is checked here, this handler refuses any drop on a
        // component that is not a DTPicture.
        return support.getComponent() instanceof DTPicture
            && (support.isDataFlavorSupported(DataFlavor.imageFlavor)
                || support.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
    }

    public boolean importData(TransferSupport support)
    {
        if (!canImport(support)) return false;
        try
        {
            Image image = null;
            Transferable t = support.getTransferable();
            // Image data wins when both flavors are offered. Otherwise files are tried in list
            // order, and ImageIO.read gives null for a file it cannot decode, so [notes.txt,
            // graph.png] ends with graph.png.
            if (support.isDataFlavorSupported(DataFlavor.imageFlavor))
                image = (Image) t.getTransferData(DataFlavor.imageFlavor);
            else
                for (Object f : (List<?>) t.getTransferData(DataFlavor.javaFileListFlavor))
                    if (image == null) image = ImageIO.read((File) f);
            if (image == null) return false;
            ((DTPicture) support.getComponent()).setImage(image);
            return true;
        }
        catch (Exception e)
        {
            // A failure reading the transfer or a file ends the drop with false and leaves the
            // slot as it was.
            return false;
        }
    }

    public int getSourceActions(JComponent c)
    {
        return COPY;
    }

    protected Transferable createTransferable(JComponent c)
    {
        final Image image = ((DTPicture) c).getImage();
        // An empty slot offers nothing, so no drag or clipboard copy starts from it.
        if (image == null) return null;
        return new Transferable(){
            public DataFlavor[] getTransferDataFlavors(){
                return new DataFlavor[]{DataFlavor.imageFlavor};
            }
            public boolean isDataFlavorSupported(DataFlavor flavor){
                return DataFlavor.imageFlavor.equals(flavor);
            }
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException{
                if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
                // The slot's own Image object is handed out, so the target ends up holding the
                // same instance.
                return image;
            }
        };
    }
}
