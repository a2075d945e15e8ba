package app.core;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FilePickerTask extends s6.ListLoader {
	public final FilePickerHelper host;

	public FilePickerTask(FilePickerHelper fph, o6.DialogButton options) {
		super(options);
		this.host = fph;
	}

	@Override
	public void onFilesPicked(List<o6.FileEntry> files, p6.BodyFragment dialog) {
		if (files.size() > 0) {
			ArrayList<Uri> result = new ArrayList<Uri>();
			for (int index = 0; index < files.size(); index++) {
				result.add(Uri.fromFile(new File(files.get(index).b)));
			}

			if (this.host.callback != null)
				this.host.callback.onMultipleSelected();
		}

		dialog.l();
	}
}
