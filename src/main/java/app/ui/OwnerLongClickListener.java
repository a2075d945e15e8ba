package app.ui;

import android.view.View;

public final class OwnerLongClickListener implements View.OnLongClickListener {
    public final MultiScreenCard owner;

    public OwnerLongClickListener(MultiScreenCard owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press opens the owner's chooser and always consumes the event.
        owner.openChooser();
        return true;
    }
}
