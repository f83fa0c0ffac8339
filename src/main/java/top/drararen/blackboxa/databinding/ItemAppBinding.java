/*
 * Binds the views of the item_app layout, whose root is a MaterialCardView, to typed fields. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up nine child views
 * by ID, takes the root itself as cardApp, and builds the binding only when all are present;
 * otherwise it throws, naming the first ID it could not find.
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

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnItemMore;

  /**
   * The same object as rootView: bind fills both from the root card, so changes made through
   * cardApp and through getRoot act on one view.
   */
  @NonNull
  public final MaterialCardView cardApp;

  @NonNull
  public final CornerLabelView cornerLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivLockBadge;

  @NonNull
  public final ImageView ivSelectCheck;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvCloneBadge;

  @NonNull
  public final TextView tvTagLabel;

  @NonNull
  public final View viewRunningDot;

  /**
   * Private; only bind calls it, and it passes rootView twice, once as the root and once as
   * cardApp.
   */
  private ItemAppBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnItemMore,
      @NonNull MaterialCardView cardApp, @NonNull CornerLabelView cornerLabel,
      @NonNull ImageView icon, @NonNull ImageView ivLockBadge, @NonNull ImageView ivSelectCheck,
      @NonNull TextView name, @NonNull TextView tvCloneBadge, @NonNull TextView tvTagLabel,
      @NonNull View viewRunningDot) {
    this.rootView = rootView;
    this.btnItemMore = btnItemMore;
    this.cardApp = cardApp;
    this.cornerLabel = cornerLabel;
    this.icon = icon;
    this.ivLockBadge = ivLockBadge;
    this.ivSelectCheck = ivSelectCheck;
    this.name = name;
    this.tvCloneBadge = tvCloneBadge;
    this.tvTagLabel = tvTagLabel;
    this.viewRunningDot = viewRunningDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot derive LayoutParams for the card, so the caller must
    // supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the card itself, which bind casts.
    // Attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnItemMore;
      ImageView btnItemMore = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMore == null) {
        break missingId;
      }

      // Not looked up by ID: the root is cast directly, so this step cannot break out, and id
      // still holds R.id.btnItemMore until the next lookup reassigns it. A root that is not a
      // MaterialCardView throws ClassCastException here, before the remaining views are checked.
      MaterialCardView cardApp = (MaterialCardView) rootView;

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

      id = R.id.ivLockBadge;
      ImageView ivLockBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLockBadge == null) {
        break missingId;
      }

      id = R.id.ivSelectCheck;
      ImageView ivSelectCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCheck == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvCloneBadge;
      TextView tvCloneBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCloneBadge == null) {
        break missingId;
      }

      id = R.id.tvTagLabel;
      TextView tvTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLabel == null) {
        break missingId;
      }

      id = R.id.viewRunningDot;
      View viewRunningDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRunningDot == null) {
        break missingId;
      }

      // All nine lookups succeeded here; rootView goes in both as the root and, through cardApp,
      // as a public field.
      return new ItemAppBinding((MaterialCardView) rootView, btnItemMore, cardApp, cornerLabel,
          icon, ivLockBadge, ivSelectCheck, name, tvCloneBadge, tvTagLabel, viewRunningDot);
    }
    // id names the first missing view in lookup order; for example, it is R.id.icon when both icon
    // and name are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
