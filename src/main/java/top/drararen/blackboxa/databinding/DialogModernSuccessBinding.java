/*
 * Inflates the dialog_modern_success layout and binds eight child views: seven TextViews and one
 * LinearLayout container, under a LinearLayout root. Either inflate overload inflates the layout
 * without attaching it, optionally adds it to a parent, then calls bind. bind resolves the ids in
 * a fixed order and passes them to the private constructor only when none is missing. A missing
 * view makes bind throw NullPointerException carrying that view's resource name. No field is
 * reassigned after construction.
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

public final class DialogModernSuccessBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. It is cast from the view passed to bind, so the layout root
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSuccessDismiss;

  @NonNull
  public final TextView btnSuccessPrimary;

  /**
   * Bound as a LinearLayout, so the view carrying this id must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout cardSuccessDetail;

  @NonNull
  public final TextView tvSuccessDescription;

  @NonNull
  public final TextView tvSuccessFileName;

  @NonNull
  public final TextView tvSuccessFileSizeBadge;

  @NonNull
  public final TextView tvSuccessStatus;

  @NonNull
  public final TextView tvSuccessTitle;

  /**
   * Only bind constructs this, after all eight lookups have succeeded.
   */
  private DialogModernSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSuccessDismiss, @NonNull TextView btnSuccessPrimary,
      @NonNull LinearLayout cardSuccessDetail, @NonNull TextView tvSuccessDescription,
      @NonNull TextView tvSuccessFileName, @NonNull TextView tvSuccessFileSizeBadge,
      @NonNull TextView tvSuccessStatus, @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnSuccessDismiss = btnSuccessDismiss;
    this.btnSuccessPrimary = btnSuccessPrimary;
    this.cardSuccessDetail = cardSuccessDetail;
    this.tvSuccessDescription = tvSuccessDescription;
    this.tvSuccessFileName = tvSuccessFileName;
    this.tvSuccessFileSizeBadge = tvSuccessFileSizeBadge;
    this.tvSuccessStatus = tvSuccessStatus;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and no attachment. The root is returned free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call regardless of the flag, and attaching happens below. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_modern_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind leaves the root already added to parent if attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static DialogModernSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run from btnSuccessDismiss to tvSuccessTitle, and the first failure ends the block.
    // For example, a layout missing cardSuccessDetail and tvSuccessStatus reports
    // cardSuccessDetail.
    missingId: {
      id = R.id.btnSuccessDismiss;
      TextView btnSuccessDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessDismiss == null) {
        break missingId;
      }

      id = R.id.btnSuccessPrimary;
      TextView btnSuccessPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessPrimary == null) {
        break missingId;
      }

      id = R.id.cardSuccessDetail;
      LinearLayout cardSuccessDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardSuccessDetail == null) {
        break missingId;
      }

      id = R.id.tvSuccessDescription;
      TextView tvSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDescription == null) {
        break missingId;
      }

      id = R.id.tvSuccessFileName;
      TextView tvSuccessFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessFileName == null) {
        break missingId;
      }

      id = R.id.tvSuccessFileSizeBadge;
      TextView tvSuccessFileSizeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessFileSizeBadge == null) {
        break missingId;
      }

      id = R.id.tvSuccessStatus;
      TextView tvSuccessStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessStatus == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point. The eight views are passed in the same order as the
      // constructor's parameters.
      return new DialogModernSuccessBinding((LinearLayout) rootView, btnSuccessDismiss,
          btnSuccessPrimary, cardSuccessDetail, tvSuccessDescription, tvSuccessFileName,
          tvSuccessFileSizeBadge, tvSuccessStatus, tvSuccessTitle);
    }
    // Translates the id left by the break into its resource name. The exception therefore says
    // which view is absent, such as one ending in id/tvSuccessFileSizeBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
