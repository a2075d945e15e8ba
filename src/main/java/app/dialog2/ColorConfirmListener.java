/*
 * Checks the two color fields of a ColorInputDialog when its confirm button is tapped. Checks run
 * in order (main empty, sub empty, then format), and the first failure stops with a message. If
 * all pass, it hides the dialog and hands both strings to its callback.
 */
package app.dialog2;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.core.DialogHelper;

public final class ColorConfirmListener implements View.OnClickListener {
    public final ColorInputDialog dialog;
    public final String mainColorHint;
    public final String subColorHint;
    public final boolean validateFormat;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorInputDialog cid = dialog;
        String mainHint = mainColorHint;
        String subHint = subColorHint;
        boolean validate = validateFormat;
        String mainStr = cid.mainColorInput.getText().toString();
        // An empty field shows its example hint as a short toast instead of confirming.
        if (mainStr.equals("")) {
            Toast.makeText(cid.getContext(), mainHint, Toast.LENGTH_SHORT).show();
            return;
        }
        String subStr = cid.subColorInput.getText().toString();
        if (subStr.equals("")) {
            Toast.makeText(cid.getContext(), subHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (validate) {
            try {
                // A leading "#" is optional: "FFFFFF" and "#FFFFFF" both parse as "#FFFFFF".
                // parseColor throws on an unknown form, and that is caught below.
                Color.parseColor("#" + mainStr.replace("#", ""));
                Color.parseColor("#" + subStr.replace("#", ""));
            } catch (Exception unused) {
                DialogHelper.showAlert(cid.activity, "提示", "颜色值格式错误", null);
                return;
            }
        }
        cid.setVisibility(View.GONE);
        // The callback gets the text as typed, any "#" included, not the normalized form;
        // shouldSave is always true from here.
        cid.callback.onColorsChosen(cid.mainColorInput.getText().toString(), cid.subColorInput.getText().toString(), true);
    }

    /**
     * The hints match those set on the inputs in ColorInputDialog.show, and format checking is
     * always on.
     */
    public ColorConfirmListener(ColorInputDialog colorInputDialog) {
        this.dialog = colorInputDialog;
        mainColorHint = "主色：例:FFFFFF";
        subColorHint = "辅色：例:FFFFFF";
        validateFormat = true;
    }
}
