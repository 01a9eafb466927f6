/*
 * Checkbox for one form Field, styled through an AppTheme wrapper. When a Field is given, its
 * title becomes the label; a null Field leaves the box unlabeled.
 */
package util.input;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatCheckBox;

import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.shoppingapp.R;

public class FieldCheckBox extends AppCompatCheckBox {
    private Field field;

    public FieldCheckBox(Context context, Field field) {
        super(new ContextThemeWrapper(context, R.style.AppTheme));
        this.field = field;
        applyTitle(context);
    }

    private void applyTitle(Context context) {
        if (field != null){
            setText(field.getTitulo());
        }
    }
}
