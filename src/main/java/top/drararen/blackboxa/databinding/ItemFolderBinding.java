/*
 * Binds the views of the item_folder layout, whose root is a MaterialCardView, to typed fields.
 * Either inflate overload inflates the layout and calls bind. bind looks up ten child views by ID
 * in a fixed order, reuses the root as cardFolder, and builds the binding only once every view is
 * found; otherwise it throws, naming the first missing ID.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import top.drararen.blackboxa.R;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnFolderMore;

  /**
   * Refers to the same card as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final MaterialCardView cardFolder;

  @NonNull
  public final FrameLayout containerFolderIcon;

  @NonNull
  public final ImageView ivFolderIcon;

  /**
   * The four ShapeableImageView fields are separate required lookups, so a layout missing any one
   * of these IDs fails bind.
   */
  @NonNull
  public final ShapeableImageView ivMiniIcon1;

  @NonNull
  public final ShapeableImageView ivMiniIcon2;

  @NonNull
  public final ShapeableImageView ivMiniIcon3;

  @NonNull
  public final ShapeableImageView ivMiniIcon4;

  @NonNull
  public final LinearLayout layoutFolderPreviewGrid;

  @NonNull
  public final TextView tvFolderBadge;

  @NonNull
  public final TextView tvFolderName;

  /**
   * Private; bind is the only caller, and it passes rootView twice, as the root and as cardFolder.
   */
  private ItemFolderBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnFolderMore,
      @NonNull MaterialCardView cardFolder, @NonNull FrameLayout containerFolderIcon,
      @NonNull ImageView ivFolderIcon, @NonNull ShapeableImageView ivMiniIcon1,
      @NonNull ShapeableImageView ivMiniIcon2, @NonNull ShapeableImageView ivMiniIcon3,
      @NonNull ShapeableImageView ivMiniIcon4, @NonNull LinearLayout layoutFolderPreviewGrid,
      @NonNull TextView tvFolderBadge, @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.btnFolderMore = btnFolderMore;
    this.cardFolder = cardFolder;
    this.containerFolderIcon = containerFolderIcon;
    this.ivFolderIcon = ivFolderIcon;
    this.ivMiniIcon1 = ivMiniIcon1;
    this.ivMiniIcon2 = ivMiniIcon2;
    this.ivMiniIcon3 = ivMiniIcon3;
    this.ivMiniIcon4 = ivMiniIcon4;
    this.layoutFolderPreviewGrid = layoutFolderPreviewGrid;
    this.tvFolderBadge = tvFolderBadge;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the card is returned without LayoutParams from a container, and the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from the parent's type, while
    // attachToRoot false keeps the returned view the card itself, which bind requires.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    // Manual attach; a true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnFolderMore;
      ImageView btnFolderMore = ViewBindings.findChildViewById(rootView, id);
      if (btnFolderMore == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot reach the error path, but it throws
      // ClassCastException if the root is some other view type.
      MaterialCardView cardFolder = (MaterialCardView) rootView;

      id = R.id.containerFolderIcon;
      FrameLayout containerFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerFolderIcon == null) {
        break missingId;
      }

      id = R.id.ivFolderIcon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      // ivMiniIcon1 through ivMiniIcon4 are checked in numeric order, so if ivMiniIcon2 and
      // ivMiniIcon4 are both missing, the message names ivMiniIcon2.
      id = R.id.ivMiniIcon1;
      ShapeableImageView ivMiniIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniIcon1 == null) {
        break missingId;
      }

      id = R.id.ivMiniIcon2;
      ShapeableImageView ivMiniIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniIcon2 == null) {
        break missingId;
      }

      id = R.id.ivMiniIcon3;
      ShapeableImageView ivMiniIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniIcon3 == null) {
        break missingId;
      }

      id = R.id.ivMiniIcon4;
      ShapeableImageView ivMiniIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniIcon4 == null) {
        break missingId;
      }

      id = R.id.layoutFolderPreviewGrid;
      LinearLayout layoutFolderPreviewGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolderPreviewGrid == null) {
        break missingId;
      }

      id = R.id.tvFolderBadge;
      TextView tvFolderBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderBadge == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // Every lookup succeeded, so each argument here is non-null.
      return new ItemFolderBinding((MaterialCardView) rootView, btnFolderMore, cardFolder,
          containerFolderIcon, ivFolderIcon, ivMiniIcon1, ivMiniIcon2, ivMiniIcon3, ivMiniIcon4,
          layoutFolderPreviewGrid, tvFolderBadge, tvFolderName);
    }
    // id holds the ID of the lookup that returned null; the cast step for cardFolder never changes
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
