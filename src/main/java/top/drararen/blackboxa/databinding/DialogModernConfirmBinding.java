/*
 * Wraps the dialog_modern_confirm layout, a LinearLayout root with seven children: four TextViews,
 * an ImageView and a FrameLayout. inflate produces the tree and bind looks up all seven ids in a
 * fixed order, returning an instance only when each is found. Otherwise it throws a
 * NullPointerException naming the first missing id, so no field of an instance is ever null.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

/**
 * Instances come only from bind, since the constructor is private and bind enforces the all-found
 * rule.
 */
public final class DialogModernConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both action fields are bound as TextViews, so clicks and text are handled through TextView and
   * View methods.
   */
  @NonNull
  public final TextView btnCancelAction;

  @NonNull
  public final TextView btnConfirmAction;

  @NonNull
  public final ImageView ivConfirmIcon;

  @NonNull
  public final FrameLayout layoutIconContainer;

  @NonNull
  public final TextView tvConfirmBadge;

  @NonNull
  public final TextView tvConfirmMessage;

  @NonNull
  public final TextView tvConfirmTitle;

  private DialogModernConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelAction, @NonNull TextView btnConfirmAction,
      @NonNull ImageView ivConfirmIcon, @NonNull FrameLayout layoutIconContainer,
      @NonNull TextView tvConfirmBadge, @NonNull TextView tvConfirmMessage,
      @NonNull TextView tvConfirmTitle) {
    this.rootView = rootView;
    this.btnCancelAction = btnCancelAction;
    this.btnConfirmAction = btnConfirmAction;
    this.ivConfirmIcon = ivConfirmIcon;
    this.layoutIconContainer = layoutIconContainer;
    this.tvConfirmBadge = tvConfirmBadge;
    this.tvConfirmMessage = tvConfirmMessage;
    this.tvConfirmTitle = tvConfirmTitle;
  }

  /**
   * Covariant override returning the LinearLayout root, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent; a
    // non-null parent still supplies LayoutParams, and attachToParent true then requires parent to
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_modern_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast, and each id is searched only among
   * rootView's descendants.
   */
  @NonNull
  public static DialogModernConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out to the throw, leaving id on that view. Example: if
    // layoutIconContainer is absent, the first three lookups succeed, id stays
    // R.id.layoutIconContainer, and the last three ids go unchecked, so only the first missing
    // view is ever reported.
    missingId: {
      id = R.id.btnCancelAction;
      TextView btnCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAction == null) {
        break missingId;
      }

      id = R.id.btnConfirmAction;
      TextView btnConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAction == null) {
        break missingId;
      }

      id = R.id.ivConfirmIcon;
      ImageView ivConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmIcon == null) {
        break missingId;
      }

      id = R.id.layoutIconContainer;
      FrameLayout layoutIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirmBadge;
      TextView tvConfirmBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBadge == null) {
        break missingId;
      }

      id = R.id.tvConfirmMessage;
      TextView tvConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tvConfirmTitle;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      return new DialogModernConfirmBinding((LinearLayout) rootView, btnCancelAction,
          btnConfirmAction, ivConfirmIcon, layoutIconContainer, tvConfirmBadge, tvConfirmMessage,
          tvConfirmTitle);
    }
    // getResourceName gives the id's readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding escapes; a caller that must tolerate a broken layout has to
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
