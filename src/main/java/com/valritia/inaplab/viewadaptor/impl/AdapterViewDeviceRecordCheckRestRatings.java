/*
 * Shows which rest ratings are checked as a row of five image slots, in the same way as the
 * remedies view. display keeps the checked ratings in list order. By their count it fills slots
 * one to four with large images from RestRatingResUtility, keyed by each rating's ID, and hides
 * the slots past the count. Slot five shows an add icon while four or fewer are checked and a
 * more-background drawable once there are more; its visibility is never changed here. No state
 * survives between calls.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.view.View;
import android.widget.ImageView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.utility.RestRatingResUtility;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * Has no fields; each display call works only on its arguments.
 */
@Slf4j
public class AdapterViewDeviceRecordCheckRestRatings {

    /**
     * The list and all five views must be non-null, and each view must be an ImageView, or the
     * loop or a cast throws before any view changes.
     */
    public void display(List<RestRating> RestRatings, View tvSelectedRestRating1,
            View tvSelectedRestRating2, View tvSelectedRestRating3, View tvSelectedRestRating4,
            View tvSelectedRestRating5) {
        // Filtering keeps the original order, which decides which rating lands in which slot.
        List<RestRating> checkedRestRatings = new ArrayList<>();
        // The loop variable shares its name with the RestRating type, so inside the loop
        // RestRating refers to the current element, not the class.
        for (RestRating RestRating : RestRatings) {
            if (RestRating.isChecked()) {
                checkedRestRatings.add(RestRating);
            }
        }

        // Exactly one branch runs for any count, since size is never negative.
        int size = checkedRestRatings.size();
        // These are set to 0 but only read in branches that first assign them from checked
        // ratings.
        int selectedRestRatingID1 = 0;
        int selectedRestRatingID2 = 0;
        int selectedRestRatingID3 = 0;
        int selectedRestRatingID4 = 0;

        // A view that is not an ImageView throws ClassCastException here.
        ImageView tvSelectedRestRating1_ = (ImageView) tvSelectedRestRating1;
        ImageView tvSelectedRestRating2_ = (ImageView) tvSelectedRestRating2;
        ImageView tvSelectedRestRating3_ = (ImageView) tvSelectedRestRating3;
        ImageView tvSelectedRestRating4_ = (ImageView) tvSelectedRestRating4;
        ImageView tvSelectedRestRating5_ = (ImageView) tvSelectedRestRating5;

        if (size == 0) {
            // INVISIBLE keeps the empty slots' space in the layout, so the visible slots stay in
            // place.
            tvSelectedRestRating1_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating2_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating3_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating4_.setVisibility(View.INVISIBLE);
            // Only the image of slot five is set; it keeps its prior visibility.
            tvSelectedRestRating5_.setImageResource(R.mipmap.ic_factor_add);
        } else if (size == 1) {
            selectedRestRatingID1 = checkedRestRatings.get(0).getRestRatingID();

            tvSelectedRestRating1_.setVisibility(View.VISIBLE);
            tvSelectedRestRating2_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating3_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating4_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating5_.setImageResource(R.mipmap.ic_factor_add);

            // The large image for the first checked rating's ID goes in slot one.
            tvSelectedRestRating1_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID1));

        } else if (size == 2) {
            // For example, with ratings A, B and C where only A and C are checked, size is 2, slot
            // one shows A, slot two shows C, and slots three and four are hidden.
            selectedRestRatingID1 = checkedRestRatings.get(0).getRestRatingID();
            selectedRestRatingID2 = checkedRestRatings.get(1).getRestRatingID();

            tvSelectedRestRating1_.setVisibility(View.VISIBLE);
            tvSelectedRestRating2_.setVisibility(View.VISIBLE);
            tvSelectedRestRating3_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating4_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRestRating1_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID1));
            tvSelectedRestRating2_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID2));
        } else if (size == 3) {
            selectedRestRatingID1 = checkedRestRatings.get(0).getRestRatingID();
            selectedRestRatingID2 = checkedRestRatings.get(1).getRestRatingID();
            selectedRestRatingID3 = checkedRestRatings.get(2).getRestRatingID();

            tvSelectedRestRating1_.setVisibility(View.VISIBLE);
            tvSelectedRestRating2_.setVisibility(View.VISIBLE);
            tvSelectedRestRating3_.setVisibility(View.VISIBLE);
            tvSelectedRestRating4_.setVisibility(View.INVISIBLE);
            tvSelectedRestRating5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRestRating1_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID1));
            tvSelectedRestRating2_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID2));
            tvSelectedRestRating3_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID3));
        } else if (size == 4) {
            // With exactly four checked, every slot from one to four is filled and slot five still
            // shows the add icon.
            selectedRestRatingID1 = checkedRestRatings.get(0).getRestRatingID();
            selectedRestRatingID2 = checkedRestRatings.get(1).getRestRatingID();
            selectedRestRatingID3 = checkedRestRatings.get(2).getRestRatingID();
            selectedRestRatingID4 = checkedRestRatings.get(3).getRestRatingID();

            tvSelectedRestRating1_.setVisibility(View.VISIBLE);
            tvSelectedRestRating2_.setVisibility(View.VISIBLE);
            tvSelectedRestRating3_.setVisibility(View.VISIBLE);
            tvSelectedRestRating4_.setVisibility(View.VISIBLE);
            tvSelectedRestRating5_.setImageResource(R.mipmap.ic_factor_add);

            tvSelectedRestRating1_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID1));
            tvSelectedRestRating2_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID2));
            tvSelectedRestRating3_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID3));
            tvSelectedRestRating4_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID4));

        } else if (size > 4) {
            // Above four, only the first four checked ratings get their own slot; with five
            // checked, the fifth is shown only through slot five's more-background drawable.
            selectedRestRatingID1 = checkedRestRatings.get(0).getRestRatingID();
            selectedRestRatingID2 = checkedRestRatings.get(1).getRestRatingID();
            selectedRestRatingID3 = checkedRestRatings.get(2).getRestRatingID();
            selectedRestRatingID4 = checkedRestRatings.get(3).getRestRatingID();

            tvSelectedRestRating1_.setVisibility(View.VISIBLE);
            tvSelectedRestRating2_.setVisibility(View.VISIBLE);
            tvSelectedRestRating3_.setVisibility(View.VISIBLE);
            tvSelectedRestRating4_.setVisibility(View.VISIBLE);
            // Unlike the remedies view, slot five is not made visible here; only its image
            // changes.
            tvSelectedRestRating5_.setImageResource(R.drawable.add_factor_more_background);

            tvSelectedRestRating1_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID1));
            tvSelectedRestRating2_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID2));
            tvSelectedRestRating3_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID3));
            tvSelectedRestRating4_
                    .setImageResource(
                            RestRatingResUtility.getRestRatingLargeImageID(selectedRestRatingID4));
        }
    }
}
