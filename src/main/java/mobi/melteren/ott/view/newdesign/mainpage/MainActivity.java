package mobi.melteren.ott.view.newdesign.mainpage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.melteren.ott.R;

/**
 * The launcher: hosts the main page.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
