// Stand-in for the PrettyDialog library (libs.mjn.prettydialog, not served): what a dialog button or
// icon runs when tapped.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
