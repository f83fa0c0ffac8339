/*
 * Binds the five child views of the item_hidden_app layout, whose root is a LinearLayout, to typed
 * fields. inflate inflates the layout and passes the root to bind. bind finds each view by ID and
 * constructs the binding only if all five exist; otherwise it throws with the resource name of the
 * first missing ID.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class ItemHiddenAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenHidden;

  @NonNull
  public final Button btnUnhide;

  @NonNull
  public final ImageView ivHiddenIcon;

  @NonNull
  public final TextView tvHiddenName;

  @NonNull
  public final TextView tvHiddenPkg;

  /**
   * Private; only bind calls it, after null-checking every argument except the root.
   */
  private ItemHiddenAppBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenHidden,
      @NonNull Button btnUnhide, @NonNull ImageView ivHiddenIcon, @NonNull TextView tvHiddenName,
      @NonNull TextView tvHiddenPkg) {
    this.rootView = rootView;
    this.btnOpenHidden = btnOpenHidden;
    this.btnUnhide = btnUnhide;
    this.ivHiddenIcon = ivHiddenIcon;
    this.tvHiddenName = tvHiddenName;
    this.tvHiddenPkg = tvHiddenPkg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiddenAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places the returned row and
    // supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHiddenAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the returned view is the layout root, which bind
    // casts to LinearLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_hidden_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHiddenAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the label exits at the first null and leaves id set to that
    // view's ID.
    missingId: {
      id = R.id.btnOpenHidden;
      Button btnOpenHidden = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenHidden == null) {
        break missingId;
      }

      id = R.id.btnUnhide;
      Button btnUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnUnhide == null) {
        break missingId;
      }

      id = R.id.ivHiddenIcon;
      ImageView ivHiddenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHiddenIcon == null) {
        break missingId;
      }

      id = R.id.tvHiddenName;
      TextView tvHiddenName = ViewBindings.findChildViewById(rootView, id);
      if (tvHiddenName == null) {
        break missingId;
      }

      id = R.id.tvHiddenPkg;
      TextView tvHiddenPkg = ViewBindings.findChildViewById(rootView, id);
      if (tvHiddenPkg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout,
      // even if all five children were found.
      return new ItemHiddenAppBinding((LinearLayout) rootView, btnOpenHidden, btnUnhide,
          ivHiddenIcon, tvHiddenName, tvHiddenPkg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name; for example, when tvHiddenPkg is absent, the
    // message contains that ID's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
