/*
 * Tells the user that a newer version is available: the current and the available versions and
 * the rest of the version file.
 */
package org.jpedal.pdf.plugins.netbeans;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class UpdateDialog extends JDialog {

    public UpdateDialog(Container parent, BufferedReader rest, String current, String available) throws IOException {
        // The owner is the Frame that contains parent. With no parent, or no such Frame, the
        // dialog has no owner; either way it is modal.
        super(parent == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent), "Update available", true);
        StringBuilder text = new StringBuilder();
        String line;
        // Reads rest to its end, one line at a time with a newline after each, but does not close
        // it.
        while ((line = rest.readLine()) != null) {
            text.append(line).append('\n');
        }
        JTextArea notes = new JTextArea(text.toString(), 10, 40);
        notes.setEditable(false);
        // HTML lets the label show the two versions on separate lines.
        add(new JLabel("<html>Current version: " + current + "<br>Available version: " + available + "</html>"), BorderLayout.NORTH);
        add(new JScrollPane(notes), BorderLayout.CENTER);
        JButton close = new JButton("Close");
        close.addActionListener((ActionEvent e) -> dispose());
        add(close, BorderLayout.SOUTH);
        // pack() sizes the dialog from the label, the 10×40 text area and the button before it is
        // centred on parent.
        pack();
        setLocationRelativeTo(parent);
    }
}
