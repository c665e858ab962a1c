package Calsato;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * One graph slot of DragPicturePanel: it paints its image scaled to its size and takes part in
 * drag and drop through the TransferHandler set on it. A null image leaves the slot empty.
 */
public class DTPicture extends JComponent
{
    private Image image;

    public DTPicture(ImageIcon icon)
    {
        image = icon == null ? null : icon.getImage();
        setBorder(BorderFactory.createLineBorder(Color.gray));
        addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                TransferHandler handler = getTransferHandler();
                if (handler != null && image != null)
                    handler.exportAsDrag(DTPicture.this, e, TransferHandler.COPY);
            }
        });
    }

    public Image getImage()
    {
        return image;
    }

    public void setImage(Image image)
    {
        this.image = image;
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
