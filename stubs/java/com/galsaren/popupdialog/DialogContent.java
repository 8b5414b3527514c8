// Stand-in for the popup-dialog library (com.galsaren.popupdialog), which no registry here serves:
// what a standard dialog shows.
package com.galsaren.popupdialog;

public class DialogContent {
    public String heading;
    public String description;
    public Integer headingTextColor;
    public Integer descriptionTextColor;
    public Integer submitButtonTextColor;
    public Integer cancelButtonTextColor;
    public String submitButtonText;
    public String cancelButtonText;
    public Integer icon;
}
