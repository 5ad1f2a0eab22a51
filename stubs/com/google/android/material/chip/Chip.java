// Stand-in for Material's Chip, whose helper and close-icon listener are private there: a checkable
// button with the public members that R.ChipAccessHelper reads, its helper installed as its
// accessibility delegate.
package com.google.android.material.chip;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import chips.ChipExploreHelper;

public class Chip extends CheckBox {
    public View.OnClickListener onCloseIconClickListener;
    public boolean touchHelperEnabled;
    public final ChipExploreHelper touchHelper;

    public Chip(Context context) {
        super(context);
        this.touchHelper = new ChipExploreHelper(this);
        // Always installed here; Material's Chip installs it only while a close icon shows.
        setAccessibilityDelegate(this.touchHelper);
        this.touchHelperEnabled = true;
    }
}
