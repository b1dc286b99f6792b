package ir.fennolin.psp.fanapinapppayment.utils;

import android.content.Context;
import android.graphics.Typeface;

import ir.fennolin.psp.fanapinapppayment.R;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    private static Typeface regular, bold;

    /**
     * Bank icons by the first six digits of the card number (the issuer prefix).
     */
    private static final Map<String, Integer> BANK_ICONS = new HashMap<>();

    static {
        BANK_ICONS.put("603799", R.drawable.etick_bank_melli);
        BANK_ICONS.put("589210", R.drawable.etick_bank_sepah);
        BANK_ICONS.put("603769", R.drawable.etick_bank_saderat);
        BANK_ICONS.put("610433", R.drawable.etick_bank_mellat);
        BANK_ICONS.put("991975", R.drawable.etick_bank_mellat);
        BANK_ICONS.put("627353", R.drawable.etick_bank_tejarat);
        BANK_ICONS.put("585983", R.drawable.etick_bank_tejarat);
        BANK_ICONS.put("603770", R.drawable.etick_bank_keshavarzi);
        BANK_ICONS.put("639217", R.drawable.etick_bank_keshavarzi);
        BANK_ICONS.put("628023", R.drawable.etick_bank_maskan);
        BANK_ICONS.put("589463", R.drawable.etick_bank_refah);
        BANK_ICONS.put("627760", R.drawable.etick_bank_post);
        BANK_ICONS.put("622106", R.drawable.etick_bank_parsian);
        BANK_ICONS.put("627884", R.drawable.etick_bank_parsian);
        BANK_ICONS.put("502229", R.drawable.etick_bank_pasargad);
        BANK_ICONS.put("639347", R.drawable.etick_bank_pasargad);
        BANK_ICONS.put("621986", R.drawable.etick_bank_saman);
        BANK_ICONS.put("627412", R.drawable.etick_bank_eghtesad_novin);
        BANK_ICONS.put("627488", R.drawable.etick_bank_karafarin);
        BANK_ICONS.put("502910", R.drawable.etick_bank_karafarin);
        BANK_ICONS.put("639346", R.drawable.etick_bank_sina);
        BANK_ICONS.put("639607", R.drawable.etick_bank_sarmayeh);
        BANK_ICONS.put("636214", R.drawable.etick_bank_ayandeh);
        BANK_ICONS.put("502806", R.drawable.etick_bank_shahr);
        BANK_ICONS.put("502938", R.drawable.etick_bank_dey);
        BANK_ICONS.put("627648", R.drawable.etick_bank_tosee_saderat);
        BANK_ICONS.put("627961", R.drawable.etick_bank_sanat_madan);
        BANK_ICONS.put("502908", R.drawable.etick_bank_tosee_taavon);
        BANK_ICONS.put("627381", R.drawable.etick_bank_ansar);
        BANK_ICONS.put("639370", R.drawable.etick_bank_mehr_eghtesad);
        BANK_ICONS.put("606373", R.drawable.etick_bank_mehr_iran);
        BANK_ICONS.put("505785", R.drawable.etick_bank_iran_zamin);
        BANK_ICONS.put("636949", R.drawable.etick_bank_hekmat);
        BANK_ICONS.put("505416", R.drawable.etick_bank_gardeshgari);
        BANK_ICONS.put("636795", R.drawable.etick_bank_markazi);
    }

    /**
     * The screen's font, made once per style and shared.
     */
    public static Typeface getTypeface(Context context, boolean isBold) {
        if (isBold) {
            if (bold == null)
                bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            return bold;
        }
        if (regular == null)
            regular = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        return regular;
    }

    /**
     * Groups the card number by four digits with dashes: "6037991112345678" gives
     * "6037-9911-1234-5678".
     */
    public static String formatPan(String pan) {
        String digits = pan.replace("-", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 4) {
            if (i > 0)
                formatted.append('-');
            formatted.append(digits, i, Math.min(i + 4, digits.length()));
        }
        return formatted.toString();
    }

    /**
     * The icon of the bank that issued the card, from its first six digits; a prefix of no known
     * bank gives the warning icon.
     */
    public static int getBankIcon(String panPrefix) {
        if (panPrefix == null || panPrefix.length() < 6)
            return R.drawable._etickic_warning_black_48px;
        Integer icon = BANK_ICONS.get(panPrefix.substring(0, 6));
        return icon != null ? icon : R.drawable._etickic_warning_black_48px;
    }
}
