/*
 * Inflates the dialog_modern_storage layout and binds five TextViews under its LinearLayout root.
 * The ids are btnStorageClearCache, btnStorageClose, tvStorageAppTitle, tvStorageCache and
 * tvStorageTotal. Control goes from either inflate overload into bind. bind builds the binding
 * only when all five are present; otherwise it throws with the first missing id's resource name.
 * The object keeps final references only, so it has no state apart from the views it points to.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogModernStorageBinding implements ViewBinding {
  /**
   * The view bind was given, exposed again through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStorageClearCache;

  @NonNull
  public final TextView btnStorageClose;

  @NonNull
  public final TextView tvStorageAppTitle;

  @NonNull
  public final TextView tvStorageCache;

  @NonNull
  public final TextView tvStorageTotal;

  /**
   * Receives the five views that bind has already found non-null.
   */
  private DialogModernStorageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStorageClearCache, @NonNull TextView btnStorageClose,
      @NonNull TextView tvStorageAppTitle, @NonNull TextView tvStorageCache,
      @NonNull TextView tvStorageTotal) {
    this.rootView = rootView;
    this.btnStorageClearCache = btnStorageClearCache;
    this.btnStorageClose = btnStorageClose;
    this.tvStorageAppTitle = tvStorageAppTitle;
    this.tvStorageCache = tvStorageCache;
    this.tvStorageTotal = tvStorageTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent takes part only in layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_modern_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws at this point, the root has already been added to parent when attachToParent
    // was true.
    return bind(root);
  }

  @NonNull
  public static DialogModernStorageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup must succeed before the next runs. With tvStorageCache and tvStorageTotal both
    // absent, the message names tvStorageCache.
    missingId: {
      id = R.id.btnStorageClearCache;
      TextView btnStorageClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnStorageClearCache == null) {
        break missingId;
      }

      id = R.id.btnStorageClose;
      TextView btnStorageClose = ViewBindings.findChildViewById(rootView, id);
      if (btnStorageClose == null) {
        break missingId;
      }

      id = R.id.tvStorageAppTitle;
      TextView tvStorageAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageAppTitle == null) {
        break missingId;
      }

      id = R.id.tvStorageCache;
      TextView tvStorageCache = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCache == null) {
        break missingId;
      }

      id = R.id.tvStorageTotal;
      TextView tvStorageTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTotal == null) {
        break missingId;
      }

      // Only reached with all five views found. The cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new DialogModernStorageBinding((LinearLayout) rootView, btnStorageClearCache,
          btnStorageClose, tvStorageAppTitle, tvStorageCache, tvStorageTotal);
    }
    // Gives the failing id in package:id/name form, for example ending in id/btnStorageClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
