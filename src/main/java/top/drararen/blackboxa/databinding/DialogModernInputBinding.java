/*
 * Inflates the dialog_modern_input layout and binds seven child views of three widget types:
 * TextView, EditText and ImageView. Each inflate call passes its root to bind, which searches for
 * the ids one by one and constructs the binding only after all seven are found. When a view is
 * missing, bind throws a NullPointerException that names the view's resource id. The bound
 * references are final and set once, so any later change to the dialog goes through the views
 * themselves, not through this object.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogModernInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelInput;

  @NonNull
  public final TextView btnSaveInput;

  @NonNull
  public final EditText etInputField;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivInputHeaderIcon;

  @NonNull
  public final TextView tvInputSubtitle;

  @NonNull
  public final TextView tvInputTitle;

  /**
   * Reachable only from bind, which has already rejected any null view.
   */
  private DialogModernInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelInput, @NonNull TextView btnSaveInput,
      @NonNull EditText etInputField, @NonNull ImageView ivClearInput,
      @NonNull ImageView ivInputHeaderIcon, @NonNull TextView tvInputSubtitle,
      @NonNull TextView tvInputTitle) {
    this.rootView = rootView;
    this.btnCancelInput = btnCancelInput;
    this.btnSaveInput = btnSaveInput;
    this.etInputField = etInputField;
    this.ivClearInput = ivClearInput;
    this.ivInputHeaderIcon = ivInputHeaderIcon;
    this.tvInputSubtitle = tvInputSubtitle;
    this.tvInputTitle = tvInputTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done by the addView call below. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_modern_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The ids are checked in order from btnCancelInput to tvInputTitle, and the first absent one
    // ends the search. A layout lacking both ivClearInput and tvInputTitle reports ivClearInput.
    missingId: {
      id = R.id.btnCancelInput;
      TextView btnCancelInput = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelInput == null) {
        break missingId;
      }

      id = R.id.btnSaveInput;
      TextView btnSaveInput = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInput == null) {
        break missingId;
      }

      id = R.id.etInputField;
      // The lookup is generic, so if the view carrying etInputField is not an EditText, the
      // assignment fails with ClassCastException rather than returning null.
      EditText etInputField = ViewBindings.findChildViewById(rootView, id);
      if (etInputField == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.ivInputHeaderIcon;
      ImageView ivInputHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInputHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tvInputSubtitle;
      TextView tvInputSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSubtitle == null) {
        break missingId;
      }

      id = R.id.tvInputTitle;
      TextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      // Every local here is non-null. The cast requires the layout's top element to be a
      // LinearLayout.
      return new DialogModernInputBinding((LinearLayout) rootView, btnCancelInput, btnSaveInput,
          etInputField, ivClearInput, ivInputHeaderIcon, tvInputSubtitle, tvInputTitle);
    }
    // Produces the full resource name of the first missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
