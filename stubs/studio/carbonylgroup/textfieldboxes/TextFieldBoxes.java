// Stands in for studio.carbonylgroup.textfieldboxes.TextFieldBoxes (not served by any registry): the box
// around an ExtendedEditText. Only the members the app calls: setError(text, giveFocus), which shows the
// error on the box's edit text, and getEndIconImageButton(), the icon button at the box's end.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class TextFieldBoxes extends FrameLayout {

    private ImageButton endIconImageButton;

    public TextFieldBoxes(Context context) {
        super(context);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setError(String errorText, boolean giveFocus) {
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.setError(errorText);
        if (giveFocus) {
            editText.requestFocus();
        }
    }

    public ImageButton getEndIconImageButton() {
        if (endIconImageButton == null) {
            endIconImageButton = new ImageButton(getContext());
            addView(endIconImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        }
        return endIconImageButton;
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
