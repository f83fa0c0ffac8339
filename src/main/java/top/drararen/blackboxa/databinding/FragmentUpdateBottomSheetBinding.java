/*
 * Binds the views of the fragment_update_bottom_sheet layout to typed fields, so callers reach
 * each view without repeated lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or call bind directly on a view tree that is
 * already inflated. bind resolves twenty-one child views by ID in a fixed order and only then
 * calls the private constructor, so an instance exists only when every view was found. getRoot
 * returns the LinearLayout at the top of that tree.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import top.drararen.blackboxa.R;

/**
 * Holds no state beyond the references set once in the constructor; every field is final, so a
 * binding keeps pointing at the views of the tree it was built from.
 */
public final class FragmentUpdateBottomSheetBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLater;

  /**
   * Held as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnMandatoryBackup;

  @NonNull
  public final TextView btnMandatoryOpenNote;

  @NonNull
  public final Button btnPrimaryAction;

  @NonNull
  public final MaterialCardView cardReleaseNotes;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView ivUpdateIcon;

  @NonNull
  public final LinearLayout layoutMandatorySafetyActions;

  @NonNull
  public final LinearLayout layoutProgress;

  /**
   * A Material LinearProgressIndicator rather than the platform ProgressBar, so callers use the
   * Material component's API on it.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tvDataSafetyNote;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvMandatoryBadge;

  @NonNull
  public final TextView tvProgressDetails;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvReleaseNotes;

  @NonNull
  public final TextView tvSizeBadge;

  @NonNull
  public final TextView tvStatusGuidance;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvVersionPill;

  /**
   * Typed as plain View, so the layout element behind this ID can be of any view class and bind
   * still accepts it.
   */
  @NonNull
  public final View viewDragHandle;

  private FragmentUpdateBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnLater,
      @NonNull TextView btnMandatoryBackup, @NonNull TextView btnMandatoryOpenNote,
      @NonNull Button btnPrimaryAction, @NonNull MaterialCardView cardReleaseNotes,
      @NonNull FrameLayout iconContainer, @NonNull ImageView ivUpdateIcon,
      @NonNull LinearLayout layoutMandatorySafetyActions, @NonNull LinearLayout layoutProgress,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView tvDataSafetyNote,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvMandatoryBadge,
      @NonNull TextView tvProgressDetails, @NonNull TextView tvProgressPercent,
      @NonNull TextView tvReleaseNotes, @NonNull TextView tvSizeBadge,
      @NonNull TextView tvStatusGuidance, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvVersionPill, @NonNull View viewDragHandle) {
    // Assignments only: the binding does no lookups of its own after construction, so views
    // swapped into the tree later are not reflected in these fields.
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnMandatoryBackup = btnMandatoryBackup;
    this.btnMandatoryOpenNote = btnMandatoryOpenNote;
    this.btnPrimaryAction = btnPrimaryAction;
    this.cardReleaseNotes = cardReleaseNotes;
    this.iconContainer = iconContainer;
    this.ivUpdateIcon = ivUpdateIcon;
    this.layoutMandatorySafetyActions = layoutMandatorySafetyActions;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.tvDataSafetyNote = tvDataSafetyNote;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMandatoryBadge = tvMandatoryBadge;
    this.tvProgressDetails = tvProgressDetails;
    this.tvProgressPercent = tvProgressPercent;
    this.tvReleaseNotes = tvReleaseNotes;
    this.tvSizeBadge = tvSizeBadge;
    this.tvStatusGuidance = tvStatusGuidance;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvVersionPill = tvVersionPill;
    this.viewDragHandle = viewDragHandle;
  }

  /**
   * Returns the same object bind received as rootView, after bind has cast it to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot derive LayoutParams for the root, and nothing is
    // attached, so the caller must add the returned view and supply its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from the
    // parent's type. attachToRoot is always false here, so the returned view is the layout's own
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_update_bottom_sheet, parent, false);
    // Attaching is done by hand after inflation; a true attachToParent therefore requires a
    // non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so both inflate overloads fail the same way bind does when a view
    // is missing.
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null and breaks
    // out of this block, id still names the missing view. The first missing view in this order is
    // the one reported: if both tvErrorMessage and tvSizeBadge are absent, the error names
    // tvErrorMessage.
    missingId: {
      id = R.id.btnLater;
      // findChildViewById searches the views under rootView and returns null rather than throwing
      // when the ID is absent, which lets the null check route to the error path.
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnMandatoryBackup;
      TextView btnMandatoryBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnMandatoryBackup == null) {
        break missingId;
      }

      id = R.id.btnMandatoryOpenNote;
      TextView btnMandatoryOpenNote = ViewBindings.findChildViewById(rootView, id);
      if (btnMandatoryOpenNote == null) {
        break missingId;
      }

      id = R.id.btnPrimaryAction;
      Button btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.cardReleaseNotes;
      MaterialCardView cardReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseNotes == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.ivUpdateIcon;
      ImageView ivUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.layoutMandatorySafetyActions;
      LinearLayout layoutMandatorySafetyActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutMandatorySafetyActions == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDataSafetyNote;
      TextView tvDataSafetyNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSafetyNote == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvMandatoryBadge;
      TextView tvMandatoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatoryBadge == null) {
        break missingId;
      }

      id = R.id.tvProgressDetails;
      TextView tvProgressDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDetails == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tvReleaseNotes;
      TextView tvReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseNotes == null) {
        break missingId;
      }

      id = R.id.tvSizeBadge;
      TextView tvSizeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeBadge == null) {
        break missingId;
      }

      id = R.id.tvStatusGuidance;
      TextView tvStatusGuidance = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusGuidance == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvVersionPill;
      TextView tvVersionPill = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionPill == null) {
        break missingId;
      }

      // The last lookup; because viewDragHandle is typed as View, any view class carrying this ID
      // satisfies it.
      id = R.id.viewDragHandle;
      View viewDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewDragHandle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded. The cast throws ClassCastException if
      // the given root is not a LinearLayout, even when every child was found.
      return new FragmentUpdateBottomSheetBinding((LinearLayout) rootView, btnLater,
          btnMandatoryBackup, btnMandatoryOpenNote, btnPrimaryAction, cardReleaseNotes, iconContainer,
          ivUpdateIcon, layoutMandatorySafetyActions, layoutProgress, progressBar, tvDataSafetyNote,
          tvErrorMessage, tvMandatoryBadge, tvProgressDetails, tvProgressPercent, tvReleaseNotes,
          tvSizeBadge, tvStatusGuidance, tvUpdateTitle, tvVersionPill, viewDragHandle);
    }
    // Reached only by a break, so id holds an ID from R; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a missing view fails at binding time with its name
    // instead of later, at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
