/*
 * Holds typed references to the settings screen's views: a ConstraintLayout root, info buttons,
 * cards, switches, text labels and a nested toolbar binding. inflate inflates
 * R.layout.activity_setting and passes the root to bind. bind looks up each required child by id
 * in a fixed order and calls the private constructor only once all of them are found, so each
 * public field is non-null on a built instance. The toolbar is not stored as a raw view but
 * wrapped in its own ViewToolbarBinding. A missing child ends bind with a NullPointerException
 * that names the first id not found.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import top.drararen.blackboxa.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to ConstraintLayout,
   * so that view must be this root and not a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor from bind's lookups, so it keeps
   * referring to the view found at bind time even if that view is later removed from the tree.
   */
  @NonNull
  public final ImageView btnInfoDaemon;

  @NonNull
  public final ImageView btnInfoFlagSecure;

  @NonNull
  public final ImageView btnInfoGms;

  @NonNull
  public final ImageView btnInfoRoot;

  @NonNull
  public final ImageView btnSettingBack;

  /**
   * In this layout cardBackupAll is a MaterialCardView, while DialogBackupCenterBinding reads the
   * same id as a LinearLayout. Each binding searches only its own root, so the two do not clash.
   */
  @NonNull
  public final MaterialCardView cardBackupAll;

  @NonNull
  public final MaterialCardView cardCheckUpdate;

  @NonNull
  public final MaterialCardView cardDaemon;

  @NonNull
  public final MaterialCardView cardGmsManager;

  @NonNull
  public final MaterialCardView cardLanguageSetting;

  @NonNull
  public final MaterialCardView cardRestoreBackup;

  @NonNull
  public final MaterialCardView cardRootHide;

  @NonNull
  public final MaterialCardView cardScreenshot;

  @NonNull
  public final MaterialCardView cardThemeSetting;

  @NonNull
  public final ImageView ivSettingLangIcon;

  @NonNull
  public final ImageView ivSettingThemeIcon;

  @NonNull
  public final LinearLayout settingHeader;

  /**
   * The three SwitchMaterial fields are looked up under that type, so a different widget class
   * under these ids makes bind throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final SwitchMaterial switchDaemon;

  @NonNull
  public final SwitchMaterial switchFlagSecure;

  @NonNull
  public final SwitchMaterial switchRootHide;

  /**
   * Holds a binding, not a view: bind finds the included toolbar by R.id.toolbar_layout, an
   * underscore id unlike this field's name, and wraps it with ViewToolbarBinding.bind.
   */
  @NonNull
  public final ViewToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvCheckUpdatePill;

  @NonNull
  public final TextView tvCheckUpdateSummary;

  @NonNull
  public final TextView tvCheckUpdateTitle;

  @NonNull
  public final TextView tvGmsSummary;

  @NonNull
  public final TextView tvSettingAppVersion;

  @NonNull
  public final TextView tvSettingLangPill;

  @NonNull
  public final TextView tvSettingLangSummary;

  @NonNull
  public final TextView tvSettingLangTitle;

  @NonNull
  public final TextView tvSettingThemePill;

  @NonNull
  public final TextView tvSettingThemeSummary;

  /**
   * Private, so bind is the only place an instance is created. The parameter order matches the
   * field order and the argument list in bind, and adding a view means updating all three.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnInfoDaemon, @NonNull ImageView btnInfoFlagSecure,
      @NonNull ImageView btnInfoGms, @NonNull ImageView btnInfoRoot,
      @NonNull ImageView btnSettingBack, @NonNull MaterialCardView cardBackupAll,
      @NonNull MaterialCardView cardCheckUpdate, @NonNull MaterialCardView cardDaemon,
      @NonNull MaterialCardView cardGmsManager, @NonNull MaterialCardView cardLanguageSetting,
      @NonNull MaterialCardView cardRestoreBackup, @NonNull MaterialCardView cardRootHide,
      @NonNull MaterialCardView cardScreenshot, @NonNull MaterialCardView cardThemeSetting,
      @NonNull ImageView ivSettingLangIcon, @NonNull ImageView ivSettingThemeIcon,
      @NonNull LinearLayout settingHeader, @NonNull SwitchMaterial switchDaemon,
      @NonNull SwitchMaterial switchFlagSecure, @NonNull SwitchMaterial switchRootHide,
      @NonNull ViewToolbarBinding toolbarLayout, @NonNull TextView tvCheckUpdatePill,
      @NonNull TextView tvCheckUpdateSummary, @NonNull TextView tvCheckUpdateTitle,
      @NonNull TextView tvGmsSummary, @NonNull TextView tvSettingAppVersion,
      @NonNull TextView tvSettingLangPill, @NonNull TextView tvSettingLangSummary,
      @NonNull TextView tvSettingLangTitle, @NonNull TextView tvSettingThemePill,
      @NonNull TextView tvSettingThemeSummary) {
    this.rootView = rootView;
    this.btnInfoDaemon = btnInfoDaemon;
    this.btnInfoFlagSecure = btnInfoFlagSecure;
    this.btnInfoGms = btnInfoGms;
    this.btnInfoRoot = btnInfoRoot;
    this.btnSettingBack = btnSettingBack;
    this.cardBackupAll = cardBackupAll;
    this.cardCheckUpdate = cardCheckUpdate;
    this.cardDaemon = cardDaemon;
    this.cardGmsManager = cardGmsManager;
    this.cardLanguageSetting = cardLanguageSetting;
    this.cardRestoreBackup = cardRestoreBackup;
    this.cardRootHide = cardRootHide;
    this.cardScreenshot = cardScreenshot;
    this.cardThemeSetting = cardThemeSetting;
    this.ivSettingLangIcon = ivSettingLangIcon;
    this.ivSettingThemeIcon = ivSettingThemeIcon;
    this.settingHeader = settingHeader;
    this.switchDaemon = switchDaemon;
    this.switchFlagSecure = switchFlagSecure;
    this.switchRootHide = switchRootHide;
    this.toolbarLayout = toolbarLayout;
    this.tvCheckUpdatePill = tvCheckUpdatePill;
    this.tvCheckUpdateSummary = tvCheckUpdateSummary;
    this.tvCheckUpdateTitle = tvCheckUpdateTitle;
    this.tvGmsSummary = tvGmsSummary;
    this.tvSettingAppVersion = tvSettingAppVersion;
    this.tvSettingLangPill = tvSettingLangPill;
    this.tvSettingLangSummary = tvSettingLangSummary;
    this.tvSettingLangTitle = tvSettingLangTitle;
    this.tvSettingThemePill = tvSettingThemePill;
    this.tvSettingThemeSummary = tvSettingThemeSummary;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the View return type of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the inflater gets a null root, so the inflated root has no
   * parent-derived layout params and stays detached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind must
    // receive. parent, when given, still supplies layout params, and attachment happens below
    // through addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it holds exactly the id that came
    // back null.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below without a
    // nested if per view. The return inside is reached only if every lookup succeeds.
    missingId: {
      id = R.id.btnInfoDaemon;
      ImageView btnInfoDaemon = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoDaemon == null) {
        break missingId;
      }

      id = R.id.btnInfoFlagSecure;
      ImageView btnInfoFlagSecure = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoFlagSecure == null) {
        break missingId;
      }

      id = R.id.btnInfoGms;
      ImageView btnInfoGms = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoGms == null) {
        break missingId;
      }

      id = R.id.btnInfoRoot;
      ImageView btnInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoRoot == null) {
        break missingId;
      }

      id = R.id.btnSettingBack;
      ImageView btnSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingBack == null) {
        break missingId;
      }

      id = R.id.cardBackupAll;
      MaterialCardView cardBackupAll = ViewBindings.findChildViewById(rootView, id);
      if (cardBackupAll == null) {
        break missingId;
      }

      id = R.id.cardCheckUpdate;
      MaterialCardView cardCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckUpdate == null) {
        break missingId;
      }

      id = R.id.cardDaemon;
      MaterialCardView cardDaemon = ViewBindings.findChildViewById(rootView, id);
      if (cardDaemon == null) {
        break missingId;
      }

      id = R.id.cardGmsManager;
      MaterialCardView cardGmsManager = ViewBindings.findChildViewById(rootView, id);
      if (cardGmsManager == null) {
        break missingId;
      }

      id = R.id.cardLanguageSetting;
      MaterialCardView cardLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardLanguageSetting == null) {
        break missingId;
      }

      id = R.id.cardRestoreBackup;
      MaterialCardView cardRestoreBackup = ViewBindings.findChildViewById(rootView, id);
      if (cardRestoreBackup == null) {
        break missingId;
      }

      id = R.id.cardRootHide;
      MaterialCardView cardRootHide = ViewBindings.findChildViewById(rootView, id);
      if (cardRootHide == null) {
        break missingId;
      }

      id = R.id.cardScreenshot;
      MaterialCardView cardScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (cardScreenshot == null) {
        break missingId;
      }

      id = R.id.cardThemeSetting;
      MaterialCardView cardThemeSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeSetting == null) {
        break missingId;
      }

      id = R.id.ivSettingLangIcon;
      ImageView ivSettingLangIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingLangIcon == null) {
        break missingId;
      }

      id = R.id.ivSettingThemeIcon;
      ImageView ivSettingThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingThemeIcon == null) {
        break missingId;
      }

      id = R.id.settingHeader;
      LinearLayout settingHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingHeader == null) {
        break missingId;
      }

      id = R.id.switchDaemon;
      SwitchMaterial switchDaemon = ViewBindings.findChildViewById(rootView, id);
      if (switchDaemon == null) {
        break missingId;
      }

      id = R.id.switchFlagSecure;
      SwitchMaterial switchFlagSecure = ViewBindings.findChildViewById(rootView, id);
      if (switchFlagSecure == null) {
        break missingId;
      }

      id = R.id.switchRootHide;
      SwitchMaterial switchRootHide = ViewBindings.findChildViewById(rootView, id);
      if (switchRootHide == null) {
        break missingId;
      }

      // The toolbar is found as a plain View because it is only needed as input to
      // ViewToolbarBinding.bind. This null check covers only the toolbar's own absence from this
      // layout.
      id = R.id.toolbar_layout;
      View toolbar_layout = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_layout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the toolbar binding is built even if a later view
      // turns out to be missing and bind then throws.
      ViewToolbarBinding binding_toolbarLayout = ViewToolbarBinding.bind(toolbar_layout);

      id = R.id.tvCheckUpdatePill;
      TextView tvCheckUpdatePill = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdatePill == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdateSummary;
      TextView tvCheckUpdateSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdateSummary == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdateTitle;
      TextView tvCheckUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvGmsSummary;
      TextView tvGmsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvGmsSummary == null) {
        break missingId;
      }

      id = R.id.tvSettingAppVersion;
      TextView tvSettingAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAppVersion == null) {
        break missingId;
      }

      id = R.id.tvSettingLangPill;
      TextView tvSettingLangPill = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLangPill == null) {
        break missingId;
      }

      id = R.id.tvSettingLangSummary;
      TextView tvSettingLangSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLangSummary == null) {
        break missingId;
      }

      id = R.id.tvSettingLangTitle;
      TextView tvSettingLangTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLangTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingThemePill;
      TextView tvSettingThemePill = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingThemePill == null) {
        break missingId;
      }

      id = R.id.tvSettingThemeSummary;
      TextView tvSettingThemeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingThemeSummary == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires rootView to be the
      // ConstraintLayout root, and binding_toolbarLayout is passed in place of the raw toolbar
      // view.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnInfoDaemon,
          btnInfoFlagSecure, btnInfoGms, btnInfoRoot, btnSettingBack, cardBackupAll, cardCheckUpdate,
          cardDaemon, cardGmsManager, cardLanguageSetting, cardRestoreBackup, cardRootHide,
          cardScreenshot, cardThemeSetting, ivSettingLangIcon, ivSettingThemeIcon, settingHeader,
          switchDaemon, switchFlagSecure, switchRootHide, binding_toolbarLayout, tvCheckUpdatePill,
          tvCheckUpdateSummary, tvCheckUpdateTitle, tvGmsSummary, tvSettingAppVersion,
          tvSettingLangPill, tvSettingLangSummary, tvSettingLangTitle, tvSettingThemePill,
          tvSettingThemeSummary);
    }
    // Example: if the layout lacked switchDaemon, the lookups before it succeed and id stays
    // R.id.switchDaemon. The message then reads "Missing required view with ID: " followed by a
    // name such as "top.drararen.blackboxa:id/switchDaemon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
