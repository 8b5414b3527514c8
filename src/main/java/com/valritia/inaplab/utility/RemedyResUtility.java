/*
 * Turns an integer remedy id into the remedy's name string, small and large image resources and
 * display order, using the RemedyEnum table. Each public getter resolves the id with getRemedyEnum
 * and reads one field of the matching constant. An id that matches no constant resolves to I02, so
 * unknown ids yield I02's resources rather than an error.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;

public class RemedyResUtility {

    public static int getRemedySmallImageID(int remedyId) {
        return getRemedyEnum(remedyId).getRemedyImageSmallID();
    }

    public static int getRemedyNameID(int remedyId) {
        return getRemedyEnum(remedyId).getRemedyNameID();
    }

    public static int getRemedyLargeImageID(int remedyId) {
        return getRemedyEnum(remedyId).getRemedyImageLargeID();
    }

    /**
     * In the current table the order id equals the remedy id for every constant; for example,
     * remedy 9 has order 9.
     */
    public static int getOrderID(int remedyId) {
        return getRemedyEnum(remedyId).getRemedyOrderID();
    }

    /**
     * Scans every constant and keeps the last one whose id matches. Because ids 1 to 15 are
     * distinct, at most one matches; for example, id 0 or 16 matches none and returns I02, which
     * has id 1.
     */
    public static RemedyEnum getRemedyEnum(int remedyId) {
        // Default returned when no constant matches.
        RemedyEnum remedyEnum = RemedyEnum.I02;
        for (RemedyEnum remedy : RemedyEnum.values()) {
            if (RemedyEnum.remedyIdOf(remedy) == remedyId) {
                remedyEnum = remedy;
            }
        }
        return remedyEnum;
    }

    /**
     * Each constant's arguments are, in order: id, display order, name string, small image and
     * large image.
     */
    public enum RemedyEnum {
        I02(1, 1, R.string.i02, R.mipmap.ic_factor_i02_s, R.mipmap.ic_factor_i02_l),
        I07(2, 2, R.string.i07, R.mipmap.ic_factor_i07_s, R.mipmap.ic_factor_i07_l),
        I07H(3, 3, R.string.i07h, R.mipmap.ic_i07h_s, R.mipmap.ic_factor_i07h_l),
        I08(4, 4, R.string.i08, R.mipmap.ic_factor_i08_s, R.mipmap.ic_factor_i08_l),
        /**
         * ZEEBUD uses the same two image resources as the nasal-dilator factor in the factor
         * table.
         */
        ZEEBUD(5, 5, R.string.zeebud, R.mipmap.ic_factor_nasal_dilator_s, R.mipmap.ic_factor_nasal_dilator_l),
        ZEEPNASAL_STRIP(6, 6, R.string.zeepap, R.mipmap.ic_factor_nasal_epap_s, R.mipmap.ic_factor_nasal_epap_l),
        NASAL_STRIP(7, 7, R.string.nasal_strip, R.mipmap.ic_factor_nasal_strip_s, R.mipmap.ic_factor_nasal_strip_l),
        NASAL_SPRAY(8, 8, R.string.nasal_spray, R.mipmap.ic_factor_nasal_spray_s, R.mipmap.ic_factor_nasal_spray_l),
        THROAT_SPRAY(9, 9, R.string.throat_spray, R.mipmap.ic_factor_throat_spray_s, R.mipmap.ic_factor_throat_spray_l),
        NATI_POT(10, 10, R.string.nati_pot, R.mipmap.ic_factor_nati_pot_s, R.mipmap.ic_factor_nati_pot_l),

        ANTI_SNORE_PILLOW(11, 11, R.string.anti_snore_pillow, R.mipmap.ic_factor_antisnore_pillow_s, R.mipmap.ic_factor_antisnore_pillow_l),
        WEDGE_PILLOW(12, 12, R.string.wedge_pillow, R.mipmap.ic_factor_wedge_pillow_s, R.mipmap.ic_factor_wedge_pillow_l),
        HUMIDIFER(13, 13, R.string.humidifer, R.mipmap.ic_factor_humidifer_s, R.mipmap.ic_factor_humidifer_l),
        AIR_PURIFIER(14, 14, R.string.air_purifier, R.mipmap.ic_factor_air_purifier_s, R.mipmap.ic_factor_air_purifier_l),
        CHIN_STRAP(15, 15, R.string.chin_strap, R.mipmap.ic_factor_chin_strap_s, R.mipmap.ic_factor_chin_strap_l);

        /**
         * These fields are assigned only in the constructor and have no setters, so each
         * constant's values are fixed.
         */
        private int remedyID;
        private int remedyOrderID;
        private int remedyNameID;
        private int remedyImageSmallID;
        private int remedyImageLargeID;

        RemedyEnum(int remedyID, int remedyOrderID, int remedyNameID, int remedyImageSmallID, int remedyImageLargeID) {
            this.remedyID = remedyID;
            this.remedyOrderID = remedyOrderID;
            this.remedyNameID = remedyNameID;
            this.remedyImageSmallID = remedyImageSmallID;
            this.remedyImageLargeID = remedyImageLargeID;
        }

        public int getRemedyID() {
            return remedyID;
        }

        public int getRemedyImageLargeID() {
            return remedyImageLargeID;
        }

        public int getRemedyImageSmallID() {
            return remedyImageSmallID;
        }

        public int getRemedyNameID() {
            return remedyNameID;
        }

        public int getRemedyOrderID() {
            return remedyOrderID;
        }

        /**
         * Returns the same value as getRemedyID. Passing null throws NullPointerException.
         */
        public static int remedyIdOf(RemedyEnum in) {
            return in.remedyID;
        }
    }
}
