/*
 * Turns an integer factor id into the factor's name string, small and large image resources and
 * display order, using the FactorEnum table. Each public getter resolves the id with getFactorEnum
 * and reads one field of the matching constant. An id that matches no constant resolves to
 * CAFFEINE, so unknown ids yield CAFFEINE's resources rather than an error.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;

public class FactorResUtility {
    public static int getFactorSmallImageID(int factorId) {
        return getFactorEnum(factorId).getFactorImageSmallID();
    }

    public static int getFactorNameID(int factorId) {
        return getFactorEnum(factorId).getFactorNameID();
    }

    public static int getFactorLargeImageID(int factorId) {
        return getFactorEnum(factorId).getFactorImageLargeID();
    }

    /**
     * In the current table the order id equals the factor id for every constant; for example,
     * factor 5 has order 5.
     */
    public static int getOrderID(int factorId){
        return getFactorEnum(factorId).getFactorOrderID();
    }

    /**
     * Scans every constant in declaration order and keeps the last one whose id matches. Because
     * ids 1 to 18 are distinct, at most one matches; for example, id 0 or 19 matches none and
     * returns CAFFEINE, which has id 13.
     */
    public static FactorEnum getFactorEnum(int factorId) {
        // Default returned when no constant matches.
        FactorEnum factorEnum = FactorEnum.CAFFEINE;
        for (FactorEnum factor : FactorEnum.values()) {
            if (FactorEnum.factorIdOf(factor) == factorId) {
                factorEnum = factor;
            }
        }
        return factorEnum;
    }

    /**
     * Each constant's arguments are, in order: id, display order, name string, small image and
     * large image.
     */
    public enum FactorEnum {

        ALCOHOL(1, 1, R.string.alcohol, R.mipmap.ic_factor_alcohol_s, R.mipmap.ic_factor_alcohol_l),
        BATH(2, 2, R.string.bath, R.mipmap.ic_factor_bath_s, R.mipmap.ic_factor_bath_l),
        SHOWER(3, 3, R.string.shower, R.mipmap.ic_factor_shower_s, R.mipmap.ic_factor_shower_l),
        ATE_LATER(4, 4, R.string.ate_late, R.mipmap.ic_factor_ate_late_s, R.mipmap.ic_factor_ate_late_l),
        WORKED_OUT(5, 5, R.string.worked_out, R.mipmap.ic_factor_worked_out_s, R.mipmap.ic_factor_worked_out_l),
        NOT_MY_BAD(6, 6, R.string.not_my_bed, R.mipmap.ic_factor_not_my_bed_s, R.mipmap.ic_factor_not_my_bed_l),
        EXHAUSTION(7, 7, R.string.exhaustion, R.mipmap.ic_factor_exhausion_s, R.mipmap.ic_factor_exhausion_l),
        BLOCKED_NOSE(8, 8, R.string.blocked_nose, R.mipmap.ic_factor_blocked_nose_s, R.mipmap.ic_factor_blocked_nose_l),
        SICK(9, 9, R.string.sick, R.mipmap.ic_factor_sick_s, R.mipmap.ic_factor_sick_l),
        SEDATIVES(10, 10, R.string.sedatives, R.mipmap.ic_factor_sedatives_s, R.mipmap.ic_factor_sedatives_l),

        DEHYDRATED(11, 11, R.string.dehydrated, R.mipmap.ic_factor_dehydrated_s, R.mipmap.ic_factor_dehydrated_l),
        SMOKING(12, 12, R.string.smoking, R.mipmap.ic_factor_smoking_s, R.mipmap.ic_factor_smoking_l),
        CAFFEINE(13, 13, R.string.caffeine, R.mipmap.ic_factor_caffeine_s, R.mipmap.ic_factor_caffeine_l),
        SIDE_SLEEPING(14, 14, R.string.side_sleeping, R.mipmap.ic_factor_side_sleeping_s, R.mipmap.ic_factor_side_sleeping_l),
        NASAL_DILATOR(15, 15, R.string.nasal_dilator, R.mipmap.ic_factor_nasal_dilator_s, R.mipmap.ic_factor_nasal_dilator_l),
        POSITION_THERAPY(16, 16, R.string.positional_therapy, R.mipmap.ic_factor_positional_therapy_s, R.mipmap.ic_factor_positional_therapy_l),
        SURGERY(17, 17, R.string.surgery, R.mipmap.ic_factor_surgery_s, R.mipmap.ic_factor_surgery_l),
        ALLERGY_RELIEF(18, 18, R.string.allergy_relief, R.mipmap.ic_factor_allergy_relief_s, R.mipmap.ic_factor_allergy_relief_l);

        /**
         * These fields are assigned only in the constructor and have no setters, so each
         * constant's values are fixed.
         */
        private int factorID;
        private int factorOrderID;
        private int factorNameID;
        private int factorImageSmallID;
        private int factorImageLargeID;

        FactorEnum(int factorID, int factorOrderID, int factorNameID, int factorImageSmallID, int factorImageLargeID) {
            this.factorID = factorID;
            this.factorOrderID = factorOrderID;
            this.factorNameID = factorNameID;
            this.factorImageSmallID = factorImageSmallID;
            this.factorImageLargeID = factorImageLargeID;
        }

        public int getFactorID() {
            return factorID;
        }

        public int getFactorImageLargeID() {
            return factorImageLargeID;
        }

        public int getFactorImageSmallID() {
            return factorImageSmallID;
        }

        public int getFactorNameID() {
            return factorNameID;
        }

        public int getFactorOrderID(){return factorOrderID;}
        /**
         * Returns the same value as getFactorID. Passing null throws NullPointerException.
         */
        public static int factorIdOf(FactorEnum in) {
            return in.factorID;
        }
    }
}
