package mobi.melteren.ott.view.registeration.phoneandcountry.countryselection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.components.CountryLookup;

/**
 * Lists the countries; the one picked goes back to the phone screen as its name and calling code.
 */
public class CountrySelectionActivity extends BaseActivity {
    private static final String KEY_COUNTRY_NAME_SELECTED = "KEY_COUNTRY_NAME_SELECTED";
    private static final String KEY_COUNTRY_CODE_SELECTED = "KEY_COUNTRY_CODE_SELECTED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        setTitle(R.string.choose_country);

        final List<String> codes = CountryLookup.getCodes();
        List<String> rows = new ArrayList<>();
        for (String code : codes) {
            rows.add(CountryLookup.getCountryName(code) + " (" + code + ")");
        }
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String code = codes.get(position);
            Intent result = new Intent()
                    .putExtra(KEY_COUNTRY_NAME_SELECTED, CountryLookup.getCountryName(code))
                    .putExtra(KEY_COUNTRY_CODE_SELECTED, code);
            setResult(RESULT_OK, result);
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
