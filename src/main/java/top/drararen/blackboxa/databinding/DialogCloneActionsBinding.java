/*
 * Wraps the view tree of R.layout.dialog_clone_actions, whose root is a NestedScrollView, and
 * exposes twenty-eight child views: buttons, images, text views, LinearLayout rows and three
 * MaterialCardViews. Both inflate overloads pass the unattached root to bind. bind resolves the
 * children one by one in field order and creates the instance only if none is missing. Otherwise
 * it throws a NullPointerException that names the first absent ID. The binding keeps only these
 * references, so every field stays valid as long as the caller holds the inflated tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import top.drararen.blackboxa.R;

public final class DialogCloneActionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnQuickCloneOne;

  @NonNull
  public final Button btnQuickLaunch;

  @NonNull
  public final Button btnQuickMoveFolder;

  /**
   * Declared as a LinearLayout rather than a Button, so only View-level methods such as click
   * listeners apply to it.
   */
  @NonNull
  public final LinearLayout btnToggleAdvanced;

  @NonNull
  public final ImageView ivActionAppIcon;

  @NonNull
  public final ImageView ivAdvancedArrow;

  @NonNull
  public final ImageView ivRowAppLockIcon;

  /**
   * One of three MaterialCardView fields, with rowActionBatchClone and rowActionColorTag. Changing
   * the element type in the layout means changing this declaration and its lookup in bind.
   */
  @NonNull
  public final MaterialCardView layoutAdvancedOptions;

  @NonNull
  public final LinearLayout rowActionAppLock;

  @NonNull
  public final LinearLayout rowActionBackup;

  @NonNull
  public final MaterialCardView rowActionBatchClone;

  @NonNull
  public final LinearLayout rowActionChangeIcon;

  @NonNull
  public final LinearLayout rowActionClearData;

  @NonNull
  public final MaterialCardView rowActionColorTag;

  @NonNull
  public final LinearLayout rowActionDeviceInfo;

  @NonNull
  public final LinearLayout rowActionFakeLocation;

  @NonNull
  public final LinearLayout rowActionFreeze;

  @NonNull
  public final LinearLayout rowActionHide;

  @NonNull
  public final LinearLayout rowActionMultiSelect;

  @NonNull
  public final LinearLayout rowActionRename;

  @NonNull
  public final LinearLayout rowActionShortcut;

  @NonNull
  public final LinearLayout rowActionStop;

  @NonNull
  public final LinearLayout rowActionStorage;

  @NonNull
  public final LinearLayout rowActionUninstall;

  @NonNull
  public final TextView tvActionAppName;

  @NonNull
  public final TextView tvActionAppSubtitle;

  @NonNull
  public final TextView tvActionBadge;

  @NonNull
  public final TextView tvRowAppLockText;

  /**
   * Takes twenty-nine arguments whose order must match the single call in bind. Many neighbouring
   * parameters share the LinearLayout type, so swapping two of them would still compile but wire
   * the wrong row to a field.
   */
  private DialogCloneActionsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnQuickCloneOne, @NonNull Button btnQuickLaunch,
      @NonNull Button btnQuickMoveFolder, @NonNull LinearLayout btnToggleAdvanced,
      @NonNull ImageView ivActionAppIcon, @NonNull ImageView ivAdvancedArrow,
      @NonNull ImageView ivRowAppLockIcon, @NonNull MaterialCardView layoutAdvancedOptions,
      @NonNull LinearLayout rowActionAppLock, @NonNull LinearLayout rowActionBackup,
      @NonNull MaterialCardView rowActionBatchClone, @NonNull LinearLayout rowActionChangeIcon,
      @NonNull LinearLayout rowActionClearData, @NonNull MaterialCardView rowActionColorTag,
      @NonNull LinearLayout rowActionDeviceInfo, @NonNull LinearLayout rowActionFakeLocation,
      @NonNull LinearLayout rowActionFreeze, @NonNull LinearLayout rowActionHide,
      @NonNull LinearLayout rowActionMultiSelect, @NonNull LinearLayout rowActionRename,
      @NonNull LinearLayout rowActionShortcut, @NonNull LinearLayout rowActionStop,
      @NonNull LinearLayout rowActionStorage, @NonNull LinearLayout rowActionUninstall,
      @NonNull TextView tvActionAppName, @NonNull TextView tvActionAppSubtitle,
      @NonNull TextView tvActionBadge, @NonNull TextView tvRowAppLockText) {
    this.rootView = rootView;
    this.btnQuickCloneOne = btnQuickCloneOne;
    this.btnQuickLaunch = btnQuickLaunch;
    this.btnQuickMoveFolder = btnQuickMoveFolder;
    this.btnToggleAdvanced = btnToggleAdvanced;
    this.ivActionAppIcon = ivActionAppIcon;
    this.ivAdvancedArrow = ivAdvancedArrow;
    this.ivRowAppLockIcon = ivRowAppLockIcon;
    this.layoutAdvancedOptions = layoutAdvancedOptions;
    this.rowActionAppLock = rowActionAppLock;
    this.rowActionBackup = rowActionBackup;
    this.rowActionBatchClone = rowActionBatchClone;
    this.rowActionChangeIcon = rowActionChangeIcon;
    this.rowActionClearData = rowActionClearData;
    this.rowActionColorTag = rowActionColorTag;
    this.rowActionDeviceInfo = rowActionDeviceInfo;
    this.rowActionFakeLocation = rowActionFakeLocation;
    this.rowActionFreeze = rowActionFreeze;
    this.rowActionHide = rowActionHide;
    this.rowActionMultiSelect = rowActionMultiSelect;
    this.rowActionRename = rowActionRename;
    this.rowActionShortcut = rowActionShortcut;
    this.rowActionStop = rowActionStop;
    this.rowActionStorage = rowActionStorage;
    this.rowActionUninstall = rowActionUninstall;
    this.tvActionAppName = tvActionAppName;
    this.tvActionAppSubtitle = tvActionAppSubtitle;
    this.tvActionBadge = tvActionBadge;
    this.tvRowAppLockText = tvRowAppLockText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static DialogCloneActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root without parent-derived layout params. Use
    // the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloneActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because with true it returns the parent, and
    // bind would then search from and cast the parent. A true attachToParent requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_clone_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloneActionsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id holding the last ID assigned.
    missingId: {
      id = R.id.btnQuickCloneOne;
      // findChildViewById searches the children of rootView. The generic result is cast on
      // assignment, so a matching ID on a view of the wrong type throws ClassCastException, not
      // the missing-view error.
      Button btnQuickCloneOne = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickCloneOne == null) {
        break missingId;
      }

      id = R.id.btnQuickLaunch;
      Button btnQuickLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickLaunch == null) {
        break missingId;
      }

      id = R.id.btnQuickMoveFolder;
      Button btnQuickMoveFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickMoveFolder == null) {
        break missingId;
      }

      id = R.id.btnToggleAdvanced;
      // Looked up as a LinearLayout, matching the field type, even though its name starts with
      // btn.
      LinearLayout btnToggleAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAdvanced == null) {
        break missingId;
      }

      id = R.id.ivActionAppIcon;
      ImageView ivActionAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionAppIcon == null) {
        break missingId;
      }

      id = R.id.ivAdvancedArrow;
      ImageView ivAdvancedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvancedArrow == null) {
        break missingId;
      }

      id = R.id.ivRowAppLockIcon;
      ImageView ivRowAppLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRowAppLockIcon == null) {
        break missingId;
      }

      id = R.id.layoutAdvancedOptions;
      // Checked before the rows, so if this card and a later row are both absent, only this ID is
      // reported.
      MaterialCardView layoutAdvancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvancedOptions == null) {
        break missingId;
      }

      id = R.id.rowActionAppLock;
      LinearLayout rowActionAppLock = ViewBindings.findChildViewById(rootView, id);
      if (rowActionAppLock == null) {
        break missingId;
      }

      id = R.id.rowActionBackup;
      LinearLayout rowActionBackup = ViewBindings.findChildViewById(rootView, id);
      if (rowActionBackup == null) {
        break missingId;
      }

      id = R.id.rowActionBatchClone;
      // Cast to MaterialCardView, like rowActionColorTag below. Either check fails if the layout
      // element is another card type.
      MaterialCardView rowActionBatchClone = ViewBindings.findChildViewById(rootView, id);
      if (rowActionBatchClone == null) {
        break missingId;
      }

      id = R.id.rowActionChangeIcon;
      LinearLayout rowActionChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowActionChangeIcon == null) {
        break missingId;
      }

      id = R.id.rowActionClearData;
      LinearLayout rowActionClearData = ViewBindings.findChildViewById(rootView, id);
      if (rowActionClearData == null) {
        break missingId;
      }

      id = R.id.rowActionColorTag;
      MaterialCardView rowActionColorTag = ViewBindings.findChildViewById(rootView, id);
      if (rowActionColorTag == null) {
        break missingId;
      }

      id = R.id.rowActionDeviceInfo;
      LinearLayout rowActionDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowActionDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rowActionFakeLocation;
      LinearLayout rowActionFakeLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowActionFakeLocation == null) {
        break missingId;
      }

      id = R.id.rowActionFreeze;
      LinearLayout rowActionFreeze = ViewBindings.findChildViewById(rootView, id);
      if (rowActionFreeze == null) {
        break missingId;
      }

      id = R.id.rowActionHide;
      LinearLayout rowActionHide = ViewBindings.findChildViewById(rootView, id);
      if (rowActionHide == null) {
        break missingId;
      }

      id = R.id.rowActionMultiSelect;
      LinearLayout rowActionMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (rowActionMultiSelect == null) {
        break missingId;
      }

      id = R.id.rowActionRename;
      LinearLayout rowActionRename = ViewBindings.findChildViewById(rootView, id);
      if (rowActionRename == null) {
        break missingId;
      }

      id = R.id.rowActionShortcut;
      LinearLayout rowActionShortcut = ViewBindings.findChildViewById(rootView, id);
      if (rowActionShortcut == null) {
        break missingId;
      }

      id = R.id.rowActionStop;
      LinearLayout rowActionStop = ViewBindings.findChildViewById(rootView, id);
      if (rowActionStop == null) {
        break missingId;
      }

      id = R.id.rowActionStorage;
      LinearLayout rowActionStorage = ViewBindings.findChildViewById(rootView, id);
      if (rowActionStorage == null) {
        break missingId;
      }

      id = R.id.rowActionUninstall;
      LinearLayout rowActionUninstall = ViewBindings.findChildViewById(rootView, id);
      if (rowActionUninstall == null) {
        break missingId;
      }

      id = R.id.tvActionAppName;
      // The four text views come last. A missing text view is reported only after every earlier
      // image, card and row has been found.
      TextView tvActionAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAppName == null) {
        break missingId;
      }

      id = R.id.tvActionAppSubtitle;
      TextView tvActionAppSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAppSubtitle == null) {
        break missingId;
      }

      id = R.id.tvActionBadge;
      TextView tvActionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBadge == null) {
        break missingId;
      }

      id = R.id.tvRowAppLockText;
      TextView tvRowAppLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvRowAppLockText == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all twenty-eight lookups succeed, so a layout
      // with another root type fails here with ClassCastException.
      return new DialogCloneActionsBinding((NestedScrollView) rootView, btnQuickCloneOne,
          btnQuickLaunch, btnQuickMoveFolder, btnToggleAdvanced, ivActionAppIcon, ivAdvancedArrow,
          ivRowAppLockIcon, layoutAdvancedOptions, rowActionAppLock, rowActionBackup,
          rowActionBatchClone, rowActionChangeIcon, rowActionClearData, rowActionColorTag,
          rowActionDeviceInfo, rowActionFakeLocation, rowActionFreeze, rowActionHide,
          rowActionMultiSelect, rowActionRename, rowActionShortcut, rowActionStop, rowActionStorage,
          rowActionUninstall, tvActionAppName, tvActionAppSubtitle, tvActionBadge, tvRowAppLockText);
    }
    // getResourceName turns the stored integer ID into its package:id/name form. Example: a layout
    // without tvActionBadge but with every earlier view reports the name ending in
    // id/tvActionBadge.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
