/*
 * NetBeans platform action whose only effect is in actionPerformed, which builds a new
 * BookmarkPopup on each event; performAction does nothing.
 */
package org.jpedal.pdf.plugins.netbeans.actions;

import java.awt.event.ActionEvent;

import org.jpedal.pdf.plugins.netbeans.BookmarkPopup;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * Action that opens the popup the user can use to manage bookmarks.
 */
public final class BookmarkAction extends CallableSystemAction {
    public void performAction() {
    }



    public void actionPerformed(ActionEvent e) {
        // Constructing the popup is the whole effect, and no reference to it is kept.
        new BookmarkPopup();
    }
    
    public String getName() {
        // The label text comes from the resource bundle next to this class.
        return NbBundle.getMessage(BookmarkAction.class, "CTL_BookmarkAction");
    }
    
    protected String iconResource() {
        return "org/jpedal/pdf/plugins/netbeans/res/icons/smpdf.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    protected boolean asynchronous() {
        // Returning false tells the platform not to run the action asynchronously.
        return false;
    }

}
