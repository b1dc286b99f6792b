package mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Countries by their calling code ("+98"); names are the device language's names of the country.
 * An empty code stands for the default country, +98.
 */
public final class CountryLookup {
    public static final String DEFAULT_CODE = "+98";

    private static final Map<String, String> ISO_BY_CODE = new LinkedHashMap<>();

    static {
        String[] pairs = {
                "+93", "AF", "+355", "AL", "+213", "DZ", "+54", "AR", "+374", "AM", "+61", "AU", "+43", "AT",
                "+994", "AZ", "+973", "BH", "+32", "BE", "+55", "BR", "+1", "US", "+86", "CN", "+45", "DK",
                "+20", "EG", "+33", "FR", "+995", "GE", "+49", "DE", "+30", "GR", "+91", "IN", "+98", "IR",
                "+964", "IQ", "+353", "IE", "+39", "IT", "+81", "JP", "+962", "JO", "+7", "RU", "+965", "KW",
                "+961", "LB", "+60", "MY", "+31", "NL", "+47", "NO", "+968", "OM", "+92", "PK", "+974", "QA",
                "+966", "SA", "+34", "ES", "+46", "SE", "+41", "CH", "+963", "SY", "+992", "TJ", "+90", "TR",
                "+993", "TM", "+971", "AE", "+44", "GB",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            ISO_BY_CODE.put(pairs[i], pairs[i + 1]);
        }
    }

    private CountryLookup() {
    }

    /**
     * The country's name for a calling code with or without '+', "" for an unknown code.
     */
    public static String getCountryName(String code) {
        String iso = ISO_BY_CODE.get(normalize(code));
        return iso == null ? "" : new Locale("", iso).getDisplayCountry();
    }

    /**
     * All known calling codes, in list order.
     */
    public static List<String> getCodes() {
        return new ArrayList<>(ISO_BY_CODE.keySet());
    }

    private static String normalize(String code) {
        if (code == null || code.isEmpty()) {
            return DEFAULT_CODE;
        }
        return code.startsWith("+") ? code : "+" + code;
    }
}
