/*
 * Validates the text of an InputConfirmDialog on confirm and, if it passes, closes the dialog and
 * hands the text to its callback. Empty text is rejected only when required is set; non-empty text
 * is checked by inputType as a JSON array, a JSON object, a color or a plain name. Any failure
 * shows a message and returns with the dialog still open.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.core.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InputValidateClickListener implements View.OnClickListener {
    public final boolean required;
    public final String emptyMessage;
    public final String inputType;

    public final InputConfirmDialog owner;
    
    public InputValidateClickListener(InputConfirmDialog dialog, boolean required, String emptyMessage, String inputType) {
        owner = dialog;

        this.required = required;
        this.emptyMessage = emptyMessage;
        this.inputType = inputType;
    }

    @Override
    public void onClick(View v) {
        InputConfirmDialog dialog = owner;
        final boolean required = this.required;
        final String emptyMessage = this.emptyMessage;
        final String inputType = this.inputType;
        String text = dialog.input.getText().toString();
        // Empty and required: a toast with emptyMessage is shown and nothing else happens.
        if (text.equals("") && required) {
            Toast.makeText(dialog.getContext(), emptyMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Empty but optional text skips every check and is confirmed as an empty string.
            if (!text.equals("")) {
                switch (inputType) {
                    case "jsonarray": {
                        try {
                            new JSONArray(text);
                        } catch (JSONException je) {
                            DialogHelper.showAlert(dialog.activity, "提示", "格式错误", null);
                            return;
                        } catch (Exception e2) {
                            DialogHelper.showAlert(dialog.activity, "提示", "格式错误", null);
                            return;
                        }
                        break;
                    }
                    case "json": {
                        try {
                            new JSONObject(text);
                        } catch (JSONException je) {
                            DialogHelper.showAlert(dialog.activity, "提示", "格式错误", null);
                            return;
                        } catch (Exception e2) {
                            DialogHelper.showAlert(dialog.activity, "提示", "格式错误", null);
                            return;
                        }
                        break;
                    }
                    case "color": {
                        try {
                            // Every # is removed and one is put in front, so both ff0000 and
                            // #ff0000 are parsed as #ff0000.
                            Color.parseColor("#" + text.replace("#", ""));
                        } catch (Exception je) {
                            DialogHelper.showAlert(dialog.activity, "提示", "颜色值格式错误", null);
                            return;
                        }
                        break;
                    }
                    default:
                        // Only these two exact names are rejected in the default case; any other
                        // text passes.
                        if (text.equals("默认") || text.equals("默认备份项")) {
                            Toast.makeText(dialog.getContext(), "名称不能为默认XXX", Toast.LENGTH_SHORT).show();
                            return;
                        }
                }

            }
            dialog.setVisibility(View.GONE);//点击确定后隐藏对话框
            // Focus is cleared and the keyboard hidden before the callback runs, so the soft
            // keyboard is gone once the dialog closes.
            dialog.input.clearFocus();
            InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);//获取软键盘对象
            imm.hideSoftInputFromWindow(dialog.input.getWindowToken(), 0);//隐藏软键盘
            // The text is read again from the field and passed with true.
            dialog.callback.onInputConfirmed(dialog.input.getText().toString(), true);
        }

    }
}
