/*
 * Shows the checked factors from a list as icons in up to five image views, in list order.
 * Unchecked factors are filtered out first, and the count of checked ones picks how many slots are
 * visible. Slots past the count are made invisible, and five or more checked factors show the
 * first four icons plus a fixed more image in the fifth slot.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.view.View;
import android.widget.ImageView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.utility.FactorResUtility;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AdapterViewDeviceRecordCheckFactors {

	/**
	 * All five views must be ImageViews or the casts throw ClassCastException, and a null list
	 * throws a NullPointerException in the loop.
	 */
	public void display(List<Factor> mListFactors, View view1, View view2, View view3, View view4, View view5) {
		List<Factor> factors = new ArrayList<Factor>();
		for (Factor factor : mListFactors) {
			// Keeps the checked factors in their original order, which sets which slot each icon
			// takes.
			if(factor.isChecked()){
				factors.add(factor);
			}
		}

		int mCount = factors.size();

		ImageView img1 = (ImageView) view1;
		ImageView img2 = (ImageView) view2;
		ImageView img3 = (ImageView) view3;
		ImageView img4 = (ImageView) view4;
		ImageView img5 = (ImageView) view5;

		// INVISIBLE rather than GONE keeps each slot's space, so the row does not shift when fewer
		// factors are checked.
		if(mCount == 0){
			// Hidden slots keep whatever image they had before; only their visibility changes.
			img1.setVisibility(View.INVISIBLE);
			img2.setVisibility(View.INVISIBLE);
			img3.setVisibility(View.INVISIBLE);
			img4.setVisibility(View.INVISIBLE);
			img5.setVisibility(View.INVISIBLE);
		}else if(mCount == 1){
			int iconId1 = factors.get(0).getFactorID();
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.INVISIBLE);
			img3.setVisibility(View.INVISIBLE);
			img4.setVisibility(View.INVISIBLE);
			img5.setVisibility(View.INVISIBLE);

			// The factor id is mapped to its large icon resource through FactorResUtility.
			img1.setImageResource(FactorResUtility.getFactorLargeImageID(iconId1));
		}else if(mCount == 2){
			int iconId1 = factors.get(0).getFactorID();
			int iconId2 = factors.get(1).getFactorID();

			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.INVISIBLE);
			img4.setVisibility(View.INVISIBLE);
			img5.setVisibility(View.INVISIBLE);

			img1.setImageResource(FactorResUtility.getFactorLargeImageID(iconId1));
			img2.setImageResource(FactorResUtility.getFactorLargeImageID(iconId2));

		}else if(mCount == 3){
			int iconId1 = factors.get(0).getFactorID();
			int iconId2 = factors.get(1).getFactorID();
			int iconId3 = factors.get(2).getFactorID();

			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.INVISIBLE);
			img5.setVisibility(View.INVISIBLE);

			img1.setImageResource(FactorResUtility.getFactorLargeImageID(iconId1));
			img2.setImageResource(FactorResUtility.getFactorLargeImageID(iconId2));
			img3.setImageResource(FactorResUtility.getFactorLargeImageID(iconId3));

		}else if(mCount == 4){
			int iconId1 = factors.get(0).getFactorID();
			int iconId2 = factors.get(1).getFactorID();
			int iconId3 = factors.get(2).getFactorID();
			int iconId4 = factors.get(3).getFactorID();

			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.INVISIBLE);

			img1.setImageResource(FactorResUtility.getFactorLargeImageID(iconId1));
			img2.setImageResource(FactorResUtility.getFactorLargeImageID(iconId2));
			img3.setImageResource(FactorResUtility.getFactorLargeImageID(iconId3));
			img4.setImageResource(FactorResUtility.getFactorLargeImageID(iconId4));

		}else if(mCount > 4){
			int iconId1 = factors.get(0).getFactorID();
			int iconId2 = factors.get(1).getFactorID();
			int iconId3 = factors.get(2).getFactorID();
			int iconId4 = factors.get(3).getFactorID();
			int iconId5 = factors.get(4).getFactorID();

			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.VISIBLE);
			img5.setImageResource(R.drawable.add_factor_more_background);

			img1.setImageResource(FactorResUtility.getFactorLargeImageID(iconId1));
			img2.setImageResource(FactorResUtility.getFactorLargeImageID(iconId2));
			img3.setImageResource(FactorResUtility.getFactorLargeImageID(iconId3));
			img4.setImageResource(FactorResUtility.getFactorLargeImageID(iconId4));
		}
	}
}
