package ir.fennolin.psp.fanapinapppayment.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ir.fennolin.psp.fanapinapppayment.R;
import ir.fennolin.psp.fanapinapppayment.model.CardItemModel;
import ir.fennolin.psp.fanapinapppayment.model.SessionData;
import ir.fennolin.psp.fanapinapppayment.utils.AppUtils;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the user's saved cards (SessionData.cards); the one picked becomes SessionData.selectedPanItem
 * and the screen returns RESULT_OK. It always returns an Intent, which the payment screen reads.
 */
public class SelectCard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etick_select_card);

        final ArrayList<CardItemModel> cards = SessionData.cards != null ? SessionData.cards : new ArrayList<CardItemModel>();
        ArrayList<String> pans = new ArrayList<>();
        for (CardItemModel card : cards) {
            pans.add(AppUtils.formatPan(card.getPan()));
        }
        ListView list = (ListView) findViewById(R.id._etickcardList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pans));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionData.selectedPanItem = cards.get(position);
                SessionData.isNew = false;
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        setResult(RESULT_CANCELED, new Intent());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
