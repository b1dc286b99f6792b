package mobi.melteren.ott.location.constants

import android.content.Context
import android.content.SharedPreferences
import mobi.melteren.ott.MyApplication

fun getMainPreferences(): SharedPreferences =
    MyApplication.getContext().getSharedPreferences("mobi.melteren.ott.model.pref.PrefKeys.KEY_MAIN_PREF_1", Context.MODE_PRIVATE)
