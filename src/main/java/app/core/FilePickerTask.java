/*
 * Handles confirmation in the in-app path selector. Each chosen FileBean path becomes a file Uri.
 * Exactly one Uri goes to the host's callback as a single pick; two or more trigger
 * onMultipleSelected without passing the Uris on. The selector dialog is closed in every case.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.CommonItemListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FilePickerTask extends CommonItemListener {
	public final FilePickerHelper host;

	public FilePickerTask(FilePickerHelper fph, FontBean options) {
		super(options);
		this.host = fph;
	}

	@Override
	public boolean onClick(View v, TextView tv, List<FileBean> files, String currentPath, BasePathSelectFragment dialog) {
		// An empty selection makes no callback call, but the dialog below still closes. A null
		// host callback likewise skips both calls.
		if (files.size() > 0) {
			ArrayList<Uri> result = new ArrayList<Uri>();
			for (int index = 0; index < files.size(); index++) {
				result.add(Uri.fromFile(new File(files.get(index).getPath())));
			}

			// The in-app selector takes one file: it is handed on as the system picker's single pick is.
			if (this.host.callback != null && result.size() == 1)
				this.host.callback.onFileSelected(result.get(0));
			else if (this.host.callback != null)
				this.host.callback.onMultipleSelected();
		}

		dialog.close();
		return false;
	}
}
