/*
 * Binds the package list-item layout, a MaterialCardView root holding a corner label, an icon and
 * name and package-name text, to typed final fields. Both inflate overloads build
 * R.layout.item_package and hand the root to bind. bind checks the four child ids in order and
 * throws NullPointerException naming the first one missing.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.othershe.cornerlabelview.CornerLabelView;

import top.drararen.blackboxa.R;

public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * findChildViewById infers its return type from this field's type, so a child with this id of
   * another view class fails with ClassCastException in bind instead of returning null.
   */
  @NonNull
  public final CornerLabelView cornerLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView packageName;

  private ItemPackageBinding(@NonNull MaterialCardView rootView,
      @NonNull CornerLabelView cornerLabel, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView packageName) {
    this.rootView = rootView;
    this.cornerLabel = cornerLabel;
    this.icon = icon;
    this.name = name;
    this.packageName = packageName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned view is the card itself; a null parent
    // combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cornerLabel;
      CornerLabelView cornerLabel = ViewBindings.findChildViewById(rootView, id);
      if (cornerLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.packageName;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      // The root is only cast here, after all four children are found, so a root that is not a
      // card throws ClassCastException at this point.
      return new ItemPackageBinding((MaterialCardView) rootView, cornerLabel, icon, name,
          packageName);
    }
    // id is the one whose lookup returned null, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
