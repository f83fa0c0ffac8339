/*
 * Wraps the view tree of R.layout.dialog_change_icon, with a LinearLayout root, and holds one
 * TextView and two LinearLayout children. inflate delegates to bind, which builds the instance
 * only when all three views are found.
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

public final class DialogChangeIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelIconPicker;

  @NonNull
  public final LinearLayout cardIconDefault;

  @NonNull
  public final LinearLayout cardIconGallery;

  private DialogChangeIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelIconPicker, @NonNull LinearLayout cardIconDefault,
      @NonNull LinearLayout cardIconGallery) {
    this.rootView = rootView;
    this.btnCancelIconPicker = btnCancelIconPicker;
    this.cardIconDefault = cardIconDefault;
    this.cardIconGallery = cardIconGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root itself. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeIconBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view, in the order
    // cancel text, default card, gallery card.
    missingId: {
      id = R.id.btnCancelIconPicker;
      TextView btnCancelIconPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelIconPicker == null) {
        break missingId;
      }

      id = R.id.cardIconDefault;
      LinearLayout cardIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardIconDefault == null) {
        break missingId;
      }

      id = R.id.cardIconGallery;
      LinearLayout cardIconGallery = ViewBindings.findChildViewById(rootView, id);
      if (cardIconGallery == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups have passed.
      return new DialogChangeIconBinding((LinearLayout) rootView, btnCancelIconPicker,
          cardIconDefault, cardIconGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries the resource name of the missing ID rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
