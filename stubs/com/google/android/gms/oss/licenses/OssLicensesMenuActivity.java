// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served): a plain list of the libraries the app uses.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ListenerHub;
import app.viewmodel.ResultCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import results.ResultHolder;

public class OssLicensesMenuActivity extends AppCompatActivity implements ResultCallbacks {
    /**
     * The names are a fixed list in this stub, while the real activity reads the license list
     * generated at build time.
     */
    public static final List<String> LIBRARIES = Arrays.asList(
            "AndroidX Activity", "AndroidX AppCompat", "AndroidX Biometric", "AndroidX CardView",
            "AndroidX ConstraintLayout", "AndroidX CoordinatorLayout", "AndroidX Core", "AndroidX Fragment",
            "AndroidX Lifecycle", "AndroidX Media", "AndroidX RecyclerView", "AndroidX Security Crypto",
            "Dagger", "Gson", "javax.inject", "Material Components for Android", "ObjectBox",
            "Play In-App Review", "Tink");

    public ArrayAdapter<String> c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(c);
        setContentView(list);
        new MutableLiveData<>(LIBRARIES).observe(this, new ListenerHub(new ResultHolder(), this));
    }
}
