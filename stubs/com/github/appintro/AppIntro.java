// Stand-in for AppIntro's AppIntro activity: shows one slide and a Done button that asks the slide's SlidePolicy first.
package com.github.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class AppIntro extends AppCompatActivity {
    public Button doneButton;
    private FrameLayout slideContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        slideContainer.setId(View.generateViewId());
        root.addView(slideContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(v -> onDoneClicked());
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Shows the slide (one slide only). */
    public void addSlide(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(slideContainer.getId(), fragment).commitNow();
    }

    public Fragment getCurrentSlide() {
        return getSupportFragmentManager().findFragmentById(slideContainer.getId());
    }

    private void onDoneClicked() {
        Fragment slide = getCurrentSlide();
        if (slide instanceof SlidePolicy && !((SlidePolicy) slide).isPolicyRespected()) {
            ((SlidePolicy) slide).onUserIllegallyRequestedNextPage();
            return;
        }
        onDonePressed(slide);
    }

    /** Called when Done is tapped and the slide lets the user go on; does nothing by default. */
    protected void onDonePressed(Fragment currentFragment) {
    }
}
