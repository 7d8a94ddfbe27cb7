// Stands in for studio.carbonylgroup.textfieldboxes.ExtendedEditText (TextFieldBoxes is not served by
// any registry): the edit text that sits inside a TextFieldBoxes. The app uses it as a plain EditText.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
