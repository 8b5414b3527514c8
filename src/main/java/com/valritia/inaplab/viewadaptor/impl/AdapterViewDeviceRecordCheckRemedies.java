/*
 * Shows which remedies are checked as a row of five image slots. display filters the given list
 * down to the checked remedies and keeps their order. It then picks a branch by how many there
 * are. The first four at most fill slots one to four with large images looked up by remedy ID
 * through RemedyResUtility, and the slots past the count are hidden. Slot five shows an add icon,
 * or a more-background drawable once more than four are checked. Nothing is kept between calls, so
 * each call fully decides the first four slots.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.view.View;
import android.widget.ImageView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.utility.RemedyResUtility;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * Has no fields; each display call works only on its arguments.
 */
@Slf4j
public class AdapterViewDeviceRecordCheckRemedies {

    /**
     * The list and all five views must be non-null, and each view must be an ImageView, or the
     * loop, a call or a cast throws; a null element in remedies also throws when isChecked is
     * called.
     */
    public void display(List<Remedy> remedies, View tvSelectedRemedy1, View tvSelectedRemedy2,
            View tvSelectedRemedy3, View tvSelectedRemedy4, View tvSelectedRemedy5) {
        // Checked remedies are collected in list order, so slot one always gets the first checked
        // remedy in remedies.
        List<Remedy> checkedRemedies = new ArrayList<>();
        for (Remedy remedy : remedies) {
            if (remedy.isChecked()) {
                checkedRemedies.add(remedy);
            }
        }

        // Exactly one branch runs for any count, since the branches cover 0, 1 to 4 and anything
        // above 4.
        int size = checkedRemedies.size();
        // These start at 0, but each is only read in a branch that has just assigned it from a
        // checked remedy.
        int selectedRemedyID1 = 0;
        int selectedRemedyID2 = 0;
        int selectedRemedyID3 = 0;
        int selectedRemedyID4 = 0;

        // A view that is not an ImageView throws ClassCastException here.
        ImageView tvSelectedRemedy1_ = (ImageView) tvSelectedRemedy1;
        ImageView tvSelectedRemedy2_ = (ImageView) tvSelectedRemedy2;
        ImageView tvSelectedRemedy3_ = (ImageView) tvSelectedRemedy3;
        ImageView tvSelectedRemedy4_ = (ImageView) tvSelectedRemedy4;
        ImageView tvSelectedRemedy5_ = (ImageView) tvSelectedRemedy5;

        if (size == 0) {
            // INVISIBLE rather than GONE keeps each slot's layout space, so the row does not shift
            // as the count changes.
            tvSelectedRemedy1_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy2_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy3_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy4_.setVisibility(View.INVISIBLE);
            // Only the image of slot five changes here; its visibility stays whatever it was
            // before the call.
            tvSelectedRemedy5_.setImageResource(R.mipmap.ic_factor_add);
        } else if (size == 1) {
            selectedRemedyID1 = checkedRemedies.get(0).getRemedyID();

            tvSelectedRemedy1_.setVisibility(View.VISIBLE);
            tvSelectedRemedy2_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy3_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy4_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy5_.setImageResource(R.mipmap.ic_factor_add);

            // The image resource comes from RemedyResUtility for the remedy ID, so slot one shows
            // the remedy that was checked first.
            tvSelectedRemedy1_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID1));

        } else if (size == 2) {
            selectedRemedyID1 = checkedRemedies.get(0).getRemedyID();
            selectedRemedyID2 = checkedRemedies.get(1).getRemedyID();

            tvSelectedRemedy1_.setVisibility(View.VISIBLE);
            tvSelectedRemedy2_.setVisibility(View.VISIBLE);
            tvSelectedRemedy3_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy4_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRemedy1_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID1));
            tvSelectedRemedy2_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID2));
        } else if (size == 3) {
            selectedRemedyID1 = checkedRemedies.get(0).getRemedyID();
            selectedRemedyID2 = checkedRemedies.get(1).getRemedyID();
            selectedRemedyID3 = checkedRemedies.get(2).getRemedyID();

            tvSelectedRemedy1_.setVisibility(View.VISIBLE);
            tvSelectedRemedy2_.setVisibility(View.VISIBLE);
            tvSelectedRemedy3_.setVisibility(View.VISIBLE);
            tvSelectedRemedy4_.setVisibility(View.INVISIBLE);
            tvSelectedRemedy5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRemedy1_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID1));
            tvSelectedRemedy2_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID2));
            tvSelectedRemedy3_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID3));
        } else if (size == 4) {
            selectedRemedyID1 = checkedRemedies.get(0).getRemedyID();
            selectedRemedyID2 = checkedRemedies.get(1).getRemedyID();
            selectedRemedyID3 = checkedRemedies.get(2).getRemedyID();
            selectedRemedyID4 = checkedRemedies.get(3).getRemedyID();

            tvSelectedRemedy1_.setVisibility(View.VISIBLE);
            tvSelectedRemedy2_.setVisibility(View.VISIBLE);
            tvSelectedRemedy3_.setVisibility(View.VISIBLE);
            tvSelectedRemedy4_.setVisibility(View.VISIBLE);
            tvSelectedRemedy5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRemedy1_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID1));
            tvSelectedRemedy2_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID2));
            tvSelectedRemedy3_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID3));
            tvSelectedRemedy4_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID4));

        } else if (size > 4) {
            // For example, with six checked remedies the first four fill slots one to four, and
            // the fifth and sixth are not shown one by one; slot five stands in for them.
            selectedRemedyID1 = checkedRemedies.get(0).getRemedyID();
            selectedRemedyID2 = checkedRemedies.get(1).getRemedyID();
            selectedRemedyID3 = checkedRemedies.get(2).getRemedyID();
            selectedRemedyID4 = checkedRemedies.get(3).getRemedyID();

            tvSelectedRemedy1_.setVisibility(View.VISIBLE);
            tvSelectedRemedy2_.setVisibility(View.VISIBLE);
            tvSelectedRemedy3_.setVisibility(View.VISIBLE);
            tvSelectedRemedy4_.setVisibility(View.VISIBLE);
            // Only this branch makes slot five visible, and it swaps the add icon for the
            // more-background drawable.
            tvSelectedRemedy5_.setVisibility(View.VISIBLE);
            tvSelectedRemedy5_.setImageResource(R.drawable.add_factor_more_background);

            tvSelectedRemedy1_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID1));
            tvSelectedRemedy2_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID2));
            tvSelectedRemedy3_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID3));
            tvSelectedRemedy4_.setImageResource(RemedyResUtility.getRemedyLargeImageID(selectedRemedyID4));
        }
    }
}
