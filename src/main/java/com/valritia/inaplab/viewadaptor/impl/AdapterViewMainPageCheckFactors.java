/*
 * Shows the user's selected factors and remedies on the main page in one of four layouts, chosen
 * by their combined count. No selection shows view0 and a "none" label. One item shows a large
 * image in view1. Two items show two small images in view2. More than two show the first two items
 * and a fixed "more" icon in view3. Remedies fill the image slots before factors. Each branch that
 * runs sets the container visibilities and the label in view4. The image and name resource IDs
 * come from the remedy and factor resource utilities.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.utility.RemedyResUtility;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import androidx.core.content.ContextCompat;

@Slf4j
public class AdapterViewMainPageCheckFactors {
    /**
     * The views are cast to fixed widget types, so view0, view1, view21, view22 and view31 to
     * view33 must be ImageViews, view2 and view3 LinearLayouts, and view4 a TextView, or a
     * ClassCastException is thrown. Both lists must be non-null because size() is called on them
     * first.
     */
    public void display(Context context,
                        List<Factor> factors,
                        List<Remedy> remedies,
                        View view0,
                        View view1,
                        View view2,
                        View view21,
                        View view22,
                        View view3,
                        View view31,
                        View view32,
                        View view33,
                        View view4) {
        int factorCount = factors.size();
        int remedyCount = remedies.size();

        ImageView imageView0 = (ImageView) view0;
        ImageView imageView1 = (ImageView) view1;
        LinearLayout linearLayout2 = (LinearLayout) view2;
        ImageView imageView21 = (ImageView) view21;
        ImageView imageView22 = (ImageView) view22;
        LinearLayout linearLayout3 = (LinearLayout) view3;
        ImageView imageView31 = (ImageView) view31;
        ImageView imageView32 = (ImageView) view32;
        ImageView imageView33 = (ImageView) view33;
        TextView textViewSelect = (TextView) view4;

        // The branches switch the top-level containers, so a later call with a different count
        // hides what an earlier call showed. Each branch also sets the label.
        int selectNumber = factorCount + remedyCount;
        if (selectNumber == 0) {
            imageView0.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);

            // The label text comes from a string resource, unlike the "N selected" text in the
            // branches below.
            String selected = context.getResources().getString(R.string.none);
            textViewSelect.setText(selected);
        } else if (selectNumber == 1) {

            // With a total of one, a positive remedyCount means the single item is a remedy and
            // factors is empty. Otherwise it is a factor. The same ID then feeds both the image
            // lookup and the name lookup below.
            int imageID;
            if (remedyCount > 0) { // only exist one remady
                imageID = remedies.get(0).getRemedyID();
            } else {    // available factor
                imageID = factors.get(0).getFactorID();
            }

            imageView0.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);

            if (remedyCount > 0) { // only exist one remady
                imageView1.setImageResource(RemedyResUtility.getRemedyLargeImageID(imageID));
            } else {    // available factor
                imageView1.setImageResource(FactorResUtility.getFactorLargeImageID(imageID));
            }

            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);

            if (remedyCount > 0) { // only exist one remady
                textViewSelect.setText(RemedyResUtility.getRemedyNameID(imageID));
            } else  {// available factor
                textViewSelect.setText(FactorResUtility.getFactorNameID(imageID));
            }
        } else if (selectNumber == 2) {
            int imageID21;
            int imageID22;
            // With a total of two, remedyCount 1 means exactly one factor, and remedyCount 0 means
            // two factors. A remedy always takes slot 21 when there is one.
            if (remedyCount == 1) {
                imageID21 = remedies.get(0).getRemedyID();
                imageID22 = factors.get(0).getFactorID();
            } else if (remedyCount == 2){
                imageID21 = remedies.get(0).getRemedyID();
                imageID22 = remedies.get(1).getRemedyID();
            } else {
                imageID21 = factors.get(0).getFactorID();
                imageID22 = factors.get(1).getFactorID();
            }

            imageView0.setVisibility(View.GONE);
            imageView1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);

            if (remedyCount == 1) {
                imageView21.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID21));
                imageView22.setImageResource(FactorResUtility.getFactorSmallImageID(imageID22));
            } else if (remedyCount == 2){
                imageView21.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID21));
                imageView22.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID22));
            } else {
                imageView21.setImageResource(FactorResUtility.getFactorSmallImageID(imageID21));
                imageView22.setImageResource(FactorResUtility.getFactorSmallImageID(imageID22));
            }

            // Both small images get the same colour state list as a tint, whichever utility
            // supplied them.
            imageView21.setImageTintList(ContextCompat.getColorStateList(context, R.color.factors_item_image));
            imageView22.setImageTintList(ContextCompat.getColorStateList(context, R.color.factors_item_image));

            linearLayout3.setVisibility(View.GONE);

            // For example, one remedy and one factor give "2 selected".
            textViewSelect.setText(String.valueOf(selectNumber) + " selected");

        } else if (selectNumber > 2) {
            int imageID31;
            int imageID32;

            // Only the first two items get images, with remedies first. For example, one remedy
            // and three factors put the remedy in slot 31 and the first factor in slot 32, and the
            // label reads "4 selected". With remedyCount 1 there are at least two factors, and
            // with 0 at least three, so the get calls stay in range.
            if (remedyCount >= 2) { //2~
                imageID31 = remedies.get(0).getRemedyID();
                imageID32 = remedies.get(1).getRemedyID();
            } else if (remedyCount == 1) {
                imageID31 = remedies.get(0).getRemedyID();  // remedy
                imageID32 = factors.get(0).getFactorID(); // factor
            } else {
                imageID31 = factors.get(0).getFactorID(); // factor
                imageID32 = factors.get(1).getFactorID(); // factor
            }

            imageView0.setVisibility(View.GONE);
            imageView1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.VISIBLE);

            if (remedyCount >= 2) { //2~
                imageView31.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID31));
                imageView32.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID32));
            } else if (remedyCount == 1) {
                imageView31.setImageResource(RemedyResUtility.getRemedySmallImageID(imageID31)); // remedy
                imageView32.setImageResource(FactorResUtility.getFactorSmallImageID(imageID32)); // factor
            } else {
                imageView31.setImageResource(FactorResUtility.getFactorSmallImageID(imageID31)); // factor
                imageView32.setImageResource(FactorResUtility.getFactorSmallImageID(imageID32)); // factor
            }

            // The third slot does not depend on the data. It shows the same "more" icon for any
            // count above two.
            imageView33.setImageResource(R.mipmap.ic_home_factor_more);

            imageView31.setImageTintList(ContextCompat.getColorStateList(context, R.color.factors_item_image));
            imageView32.setImageTintList(ContextCompat.getColorStateList(context, R.color.factors_item_image));
            imageView33.setImageTintList(ContextCompat.getColorStateList(context, R.color.factors_item_image));

            textViewSelect.setText(String.valueOf(selectNumber) + " selected");
        }

    }
}
