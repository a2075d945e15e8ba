/*
 * Long-press handler that opens the car model widget's menu and returns true, so the press is
 * consumed and no click follows it.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.widget.CarModelWidget;

public final class CardLongClickListener implements View.OnLongClickListener {
    public final CarModelWidget card;

    public CardLongClickListener(CarModelWidget card) {
        this.card = card;
    }

    @Override
    public boolean onLongClick(View v) {
        card.showMenu();
        return true;
    }
}
