/*
 * Wraps the view tree of R.layout.dialog_batch_clone and exposes eleven of its child views as
 * final public fields. Callers either inflate the layout through an inflate overload or pass an
 * already inflated root to bind. Both routes end in bind, which looks up every child by ID and
 * builds an instance only after all lookups succeed.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogBatchCloneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBatchCancel;

  @NonNull
  public final Button btnBatchStart;

  @NonNull
  public final Button btnQuick10;

  @NonNull
  public final Button btnQuick2;

  @NonNull
  public final Button btnQuick3;

  @NonNull
  public final Button btnQuick5;

  @NonNull
  public final Button btnQuick50;

  @NonNull
  public final EditText etBatchCount;

  @NonNull
  public final Spinner spBatchDropdown;

  @NonNull
  public final TextView tvBatchSubtitle;

  @NonNull
  public final TextView tvBatchTitle;

  private DialogBatchCloneBinding(@NonNull LinearLayout rootView, @NonNull Button btnBatchCancel,
      @NonNull Button btnBatchStart, @NonNull Button btnQuick10, @NonNull Button btnQuick2,
      @NonNull Button btnQuick3, @NonNull Button btnQuick5, @NonNull Button btnQuick50,
      @NonNull EditText etBatchCount, @NonNull Spinner spBatchDropdown,
      @NonNull TextView tvBatchSubtitle, @NonNull TextView tvBatchTitle) {
    this.rootView = rootView;
    this.btnBatchCancel = btnBatchCancel;
    this.btnBatchStart = btnBatchStart;
    this.btnQuick10 = btnQuick10;
    this.btnQuick2 = btnQuick2;
    this.btnQuick3 = btnQuick3;
    this.btnQuick5 = btnQuick5;
    this.btnQuick50 = btnQuick50;
    this.etBatchCount = etBatchCount;
    this.spBatchDropdown = spBatchDropdown;
    this.tvBatchSubtitle = tvBatchSubtitle;
    this.tvBatchTitle = tvBatchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchCloneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view. Attaching
    // happens by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_batch_clone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchCloneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id naming the first view
    // that was not found, and later IDs go unchecked.
    missingId: {
      id = R.id.btnBatchCancel;
      // findChildViewById searches the children of rootView and their descendants. Its generic
      // result is cast to Button on assignment, so a view with this ID but of another type throws
      // ClassCastException instead of breaking out.
      Button btnBatchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchCancel == null) {
        break missingId;
      }

      id = R.id.btnBatchStart;
      Button btnBatchStart = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchStart == null) {
        break missingId;
      }

      id = R.id.btnQuick10;
      Button btnQuick10 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick10 == null) {
        break missingId;
      }

      id = R.id.btnQuick2;
      Button btnQuick2 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick2 == null) {
        break missingId;
      }

      id = R.id.btnQuick3;
      Button btnQuick3 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick3 == null) {
        break missingId;
      }

      id = R.id.btnQuick5;
      Button btnQuick5 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick5 == null) {
        break missingId;
      }

      id = R.id.btnQuick50;
      Button btnQuick50 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick50 == null) {
        break missingId;
      }

      id = R.id.etBatchCount;
      EditText etBatchCount = ViewBindings.findChildViewById(rootView, id);
      if (etBatchCount == null) {
        break missingId;
      }

      id = R.id.spBatchDropdown;
      Spinner spBatchDropdown = ViewBindings.findChildViewById(rootView, id);
      if (spBatchDropdown == null) {
        break missingId;
      }

      id = R.id.tvBatchSubtitle;
      TextView tvBatchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBatchTitle;
      TextView tvBatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchTitle == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException.
      return new DialogBatchCloneBinding((LinearLayout) rootView, btnBatchCancel, btnBatchStart,
          btnQuick10, btnQuick2, btnQuick3, btnQuick5, btnQuick50, etBatchCount, spBatchDropdown,
          tvBatchSubtitle, tvBatchTitle);
    }
    // Example: if btnQuick2 is absent, id still holds R.id.btnQuick2 and the message ends with its
    // package:id/btnQuick2 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
