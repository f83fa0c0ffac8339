/*
 * Wraps the view tree inflated from the dialog_feature_guide layout, holding typed references to
 * its NestedScrollView root and nine child views. Both inflate overloads end in bind, which looks
 * up every child once and either builds an instance or throws. So every instance has all fields
 * set, none of them null, and the references are final and never reassigned.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogFeatureGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnGuideClose;

  @NonNull
  public final FrameLayout containerGuideIcon;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final TextView tvGuideExamples;

  @NonNull
  public final TextView tvGuideFunction;

  @NonNull
  public final TextView tvGuideImpact;

  @NonNull
  public final TextView tvGuideTag;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvGuideWhen;

  private DialogFeatureGuideBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnGuideClose, @NonNull FrameLayout containerGuideIcon,
      @NonNull ImageView ivGuideIcon, @NonNull TextView tvGuideExamples,
      @NonNull TextView tvGuideFunction, @NonNull TextView tvGuideImpact,
      @NonNull TextView tvGuideTag, @NonNull TextView tvGuideTitle, @NonNull TextView tvGuideWhen) {
    this.rootView = rootView;
    this.btnGuideClose = btnGuideClose;
    this.containerGuideIcon = containerGuideIcon;
    this.ivGuideIcon = ivGuideIcon;
    this.tvGuideExamples = tvGuideExamples;
    this.tvGuideFunction = tvGuideFunction;
    this.tvGuideImpact = tvGuideImpact;
    this.tvGuideTag = tvGuideTag;
    this.tvGuideTitle = tvGuideTitle;
    this.tvGuideWhen = tvGuideWhen;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to NestedScrollView, so callers get the scroll
   * container without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams here; whoever
   * later adds the root somewhere must supply them.
   */
  @NonNull
  public static DialogFeatureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static DialogFeatureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached even when attaching makes inflate return the layout's own root instead of
    // parent, while a non-null parent still yields matching LayoutParams before addView.
    View root = inflater.inflate(R.layout.dialog_feature_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView or the final cast throws ClassCastException; lookups
   * search only rootView's descendants, never rootView itself.
   */
  @NonNull
  public static DialogFeatureGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, reaching the throw with id still
    // naming the missing view. Lookups run in field order and stop at the first miss: if
    // tvGuideImpact were absent, the first five succeed, id ends as R.id.tvGuideImpact, and the
    // three later ids go unchecked.
    missingId: {
      id = R.id.btnGuideClose;
      Button btnGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideClose == null) {
        break missingId;
      }

      id = R.id.containerGuideIcon;
      FrameLayout containerGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerGuideIcon == null) {
        break missingId;
      }

      id = R.id.ivGuideIcon;
      ImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = R.id.tvGuideExamples;
      TextView tvGuideExamples = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideExamples == null) {
        break missingId;
      }

      id = R.id.tvGuideFunction;
      TextView tvGuideFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideFunction == null) {
        break missingId;
      }

      id = R.id.tvGuideImpact;
      TextView tvGuideImpact = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideImpact == null) {
        break missingId;
      }

      id = R.id.tvGuideTag;
      TextView tvGuideTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTag == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tvGuideWhen;
      TextView tvGuideWhen = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideWhen == null) {
        break missingId;
      }

      return new DialogFeatureGuideBinding((NestedScrollView) rootView, btnGuideClose,
          containerGuideIcon, ivGuideIcon, tvGuideExamples, tvGuideFunction, tvGuideImpact,
          tvGuideTag, tvGuideTitle, tvGuideWhen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so code that wants to survive a broken layout must
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
