// Stand-in for SpotsDialog 1.1 (dmax.dialog, not served here): a plain progress dialog, an
// AlertDialog with a spinning ProgressBar under its message (empty until setMessage is called).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

  private SpotsDialog(Context context) {
    super(context);
    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
    progressBar.setPadding(padding, padding, padding, padding);
    setMessage("");
    setView(progressBar);
  }

  public static class Builder {
    private Context context;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public AlertDialog build() {
      return new SpotsDialog(context);
    }
  }
}
