/*
 * Maps a numeric rest-rating ID to its Android string and mipmap resource IDs and an ordering
 * value, all held on the nested enum's constants. Every public helper first resolves the enum
 * through getRestRatingEnum and then reads one field from it, so an unknown ID gets ENERGIZED's
 * resources rather than an error.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;

public class RestRatingResUtility {
    public static int getOrderID(int ratingID) {
        return getRestRatingEnum(ratingID).getRestRatingOrderID();
    }

    public static int getRestRatingLargeImageID(int ratingID) {
        return getRestRatingEnum(ratingID).getRestRatingImageLargeID();
    }

    public static int getRestRatingNameID(int ratingID) {
        return getRestRatingEnum(ratingID).getRestRatingNameID();
    }

    public static int getRestRatingSmallImageID(int ratingID) {
        return getRestRatingEnum(ratingID).getRestRatingImageSmallID();
    }

    /**
     * Scans all four constants without breaking, so if two ever shared an ID the last one would
     * win. No match keeps the ENERGIZED default, e.g. ratingID 0 or 9 both resolve to ENERGIZED.
     */
    public static RestRatingEnum getRestRatingEnum(int ratingID) {
        RestRatingEnum ratingEnum = RestRatingEnum.ENERGIZED;
        for (RestRatingEnum r : RestRatingEnum.values()) {
            if ( RestRatingEnum.getRestRatingIDOf(r) == ratingID ) {
                ratingEnum = r;
            }
        }
        return ratingEnum;
    }

    /**
     * Each constant carries, in order: rating ID, order value, name string resource, small image
     * and large image. In the shown constants the ID and the order value are equal (1 to 4).
     */
    public enum RestRatingEnum {
        ENERGIZED(1, 1, R.string.energized, R.mipmap.ic_rating_energized_s, R.mipmap.ic_rating_energized_l),
        REFRESHED(2, 2, R.string.refreshed, R.mipmap.ic_rating_refreshed_s, R.mipmap.ic_rating_refreshed_l),
        TIRED(3, 3, R.string.tired, R.mipmap.ic_rating_tired_s, R.mipmap.ic_rating_tired_l),
        EXHAUSTED(4, 4, R.string.exhausted, R.mipmap.ic_rating_exhausted_s, R.mipmap.ic_rating_exhausted_l);

        private int restRatingID;
        private int restRatingOrderID;
        private int restRatingNameID;
        private int restRatingImageSmallID;
        private int restRatingImageLargeID;

        RestRatingEnum(int restRatingID, int restRatingOrderID, int restRatingNameID, int restRatingImageSmallID, int restRatingImageLargeID) {
            this.restRatingID = restRatingID;
            this.restRatingOrderID = restRatingOrderID;
            this.restRatingNameID = restRatingNameID;
            this.restRatingImageSmallID = restRatingImageSmallID;
            this.restRatingImageLargeID = restRatingImageLargeID;
        }

        public int getRestRatingID() {
            return restRatingID;
        }

        public int getRestRatingOrderID() {
            return restRatingOrderID;
        }

        public int getRestRatingImageSmallID() {
            return restRatingImageSmallID;
        }

        public int getRestRatingImageLargeID() {
            return restRatingImageLargeID;
        }

        public int getRestRatingNameID() {
            return restRatingNameID;
        }

        /**
         * Static form of getRestRatingID, reading the same field; the lookup loop compares against
         * it.
         */
        public static int getRestRatingIDOf(RestRatingEnum restRatingEnum) {
            return restRatingEnum.restRatingID;
        }
    }

}
