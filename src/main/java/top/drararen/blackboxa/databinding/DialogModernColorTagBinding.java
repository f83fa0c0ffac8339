/*
 * Binds the dialog_modern_color_tag layout, a LinearLayout root with two TextViews and a
 * LinearLayout child, each found by id. Both inflate paths end in bind, which resolves the three
 * ids in order and either returns a binding with every field set or throws for the first id it
 * cannot find.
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

public final class DialogModernColorTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelColorTag;

  /**
   * Only this container is bound; any children placed in it later are not tracked here and must be
   * reached through it.
   */
  @NonNull
  public final LinearLayout layoutColorList;

  @NonNull
  public final TextView tvColorTagSubtitle;

  private DialogModernColorTagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelColorTag, @NonNull LinearLayout layoutColorList,
      @NonNull TextView tvColorTagSubtitle) {
    this.rootView = rootView;
    this.btnCancelColorTag = btnCancelColorTag;
    this.layoutColorList = layoutColorList;
    this.tvColorTagSubtitle = tvColorTagSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernColorTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes produce no LayoutParams until something
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernColorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_modern_color_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the cast throws ClassCastException; the lookups match only
   * its descendants.
   */
  @NonNull
  public static DialogModernColorTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null breaks out to the throw: if layoutColorList is absent, btnCancelColorTag is
    // found, id is left as R.id.layoutColorList, and tvColorTagSubtitle is not checked.
    missingId: {
      id = R.id.btnCancelColorTag;
      TextView btnCancelColorTag = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelColorTag == null) {
        break missingId;
      }

      id = R.id.layoutColorList;
      LinearLayout layoutColorList = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorList == null) {
        break missingId;
      }

      id = R.id.tvColorTagSubtitle;
      TextView tvColorTagSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTagSubtitle == null) {
        break missingId;
      }

      return new DialogModernColorTagBinding((LinearLayout) rootView, btnCancelColorTag,
          layoutColorList, tvColorTagSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
