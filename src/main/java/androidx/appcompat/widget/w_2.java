package androidx.appcompat.widget;

import android.widget.Button;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout text_filter_bottom_sheet. */
public final class w_2 {
    /** Root. */
    public final ConstraintLayout a;
    /** Filter button. */
    public final Button b;
    /** Description option. */
    public final RadioButton c;
    /** Title option. */
    public final RadioButton d;
    /** Filter text. */
    public final TextInputEditText e;
    /** Filter text layout. */
    public final TextInputLayout f;

    public w_2(ConstraintLayout a, Button b, RadioButton c, RadioButton d, TextInputEditText e, TextInputLayout f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
