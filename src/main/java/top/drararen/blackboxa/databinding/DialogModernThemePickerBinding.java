/*
 * Gives typed access to the views of the dialog_modern_theme_picker layout: one TextView, three
 * LinearLayouts and three ImageViews under a LinearLayout root. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up every child once by ID and hands them to the
 * private constructor, so an instance exists only when all seven views were found. The fields are
 * final and set only in that constructor, so the references never change after binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogModernThemePickerBinding implements ViewBinding {
  /**
   * The root view. bind casts whatever view it receives to LinearLayout, so a root of another type
   * fails with ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelTheme;

  @NonNull
  public final LinearLayout cardThemeDark;

  @NonNull
  public final LinearLayout cardThemeLight;

  @NonNull
  public final LinearLayout cardThemeSystem;

  @NonNull
  public final ImageView ivCheckDark;

  @NonNull
  public final ImageView ivCheckLight;

  @NonNull
  public final ImageView ivCheckSystem;

  private DialogModernThemePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelTheme, @NonNull LinearLayout cardThemeDark,
      @NonNull LinearLayout cardThemeLight, @NonNull LinearLayout cardThemeSystem,
      @NonNull ImageView ivCheckDark, @NonNull ImageView ivCheckLight,
      @NonNull ImageView ivCheckSystem) {
    this.rootView = rootView;
    this.btnCancelTheme = btnCancelTheme;
    this.cardThemeDark = cardThemeDark;
    this.cardThemeLight = cardThemeLight;
    this.cardThemeSystem = cardThemeSystem;
    this.ivCheckDark = ivCheckDark;
    this.ivCheckLight = ivCheckLight;
    this.ivCheckSystem = ivCheckSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernThemePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernThemePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create layout params for the root, while false stops it
    // from attaching. Attaching happens below instead, and a null parent with attachToParent true
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_modern_theme_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernThemePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the search, so breaking out leaves id naming the first
    // view not found. The lookups run in field order, so any later missing view is not reported.
    missingId: {
      id = R.id.btnCancelTheme;
      TextView btnCancelTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTheme == null) {
        break missingId;
      }

      id = R.id.cardThemeDark;
      LinearLayout cardThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeDark == null) {
        break missingId;
      }

      id = R.id.cardThemeLight;
      LinearLayout cardThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeLight == null) {
        break missingId;
      }

      id = R.id.cardThemeSystem;
      LinearLayout cardThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeSystem == null) {
        break missingId;
      }

      id = R.id.ivCheckDark;
      ImageView ivCheckDark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckDark == null) {
        break missingId;
      }

      id = R.id.ivCheckLight;
      ImageView ivCheckLight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckLight == null) {
        break missingId;
      }

      id = R.id.ivCheckSystem;
      ImageView ivCheckSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSystem == null) {
        break missingId;
      }

      return new DialogModernThemePickerBinding((LinearLayout) rootView, btnCancelTheme,
          cardThemeDark, cardThemeLight, cardThemeSystem, ivCheckDark, ivCheckLight, ivCheckSystem);
    }
    // Converts the numeric ID to its package:type/entry resource name so the error message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
