/*
 * Inflates the dialog_modern_progress layout and binds a ProgressBar and two TextViews beneath its
 * LinearLayout root. The inflate overloads differ only in whether a parent is supplied, and both
 * hand the root to bind. bind constructs the binding after all three ids are found and throws
 * NullPointerException naming the first one that is not.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogModernProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarModern;

  @NonNull
  public final TextView tvProgressMessage;

  @NonNull
  public final TextView tvProgressTitle;

  /**
   * Only bind calls this, and only once the three views are known to exist.
   */
  private DialogModernProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarModern, @NonNull TextView tvProgressMessage,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.progressBarModern = progressBarModern;
    this.tvProgressMessage = tvProgressMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_modern_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Three checks in the order progressBarModern, tvProgressMessage, tvProgressTitle. A layout
    // missing both text views reports tvProgressMessage.
    missingId: {
      id = R.id.progressBarModern;
      // If the view with this id is not a ProgressBar, the generic lookup's result fails the
      // assignment with ClassCastException.
      ProgressBar progressBarModern = ViewBindings.findChildViewById(rootView, id);
      if (progressBarModern == null) {
        break missingId;
      }

      id = R.id.tvProgressMessage;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      id = R.id.tvProgressTitle;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // All three views are non-null here. The root must be a LinearLayout for the cast.
      return new DialogModernProgressBinding((LinearLayout) rootView, progressBarModern,
          tvProgressMessage, tvProgressTitle);
    }
    // Resolves the failing id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
