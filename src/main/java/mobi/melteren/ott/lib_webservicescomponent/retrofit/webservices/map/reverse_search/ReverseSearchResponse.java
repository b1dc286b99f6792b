/*
 * Gson model of a reverse search result. It holds address parts from country down to plaque,
 * primary, last and poi as strings, plus a GEOM object for the point's geometry. A missing key
 * leaves its field null, and a missing geom leaves the nested object null too.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReverseSearchResponse {
        /**
         * Filled from the geom JSON object, so check it for null before reading its coordinates.
         */
        @SerializedName(value = "geom")
        public GEOM geom;

        @SerializedName(value = "country")
        public String country;

        @SerializedName(value = "province")
        public String province;

        @SerializedName(value = "city")
        public String city;

        @SerializedName(value = "county")
        public String county;

        @SerializedName(value = "district")
        public String district;

        @SerializedName(value = "region")
        public String region;

        @SerializedName(value = "address_compact")
        public String addressCompact;

        @SerializedName(value = "postal_code")
        public String postalCode;

        @SerializedName(value = "plaque")
        public String plaque;

        @SerializedName(value = "primary")
        public String primary;

        @SerializedName(value = "last")
        public String last;

        @SerializedName(value = "poi")
        public String poi;

        /**
         * Inner class for the geom object, holding a geometry type string and a flat list of
         * numbers.
         */
        class GEOM {
                @SerializedName(value = "type")
                public String type;

                @SerializedName(value = "coordinates")
                public List<Double> coordinates;
        }

}
