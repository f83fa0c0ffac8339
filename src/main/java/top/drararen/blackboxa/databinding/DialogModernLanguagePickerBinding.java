/*
 * Inflates the dialog_modern_language_picker layout and binds one Button, three LinearLayout
 * containers and three ImageViews. The containers are bound as views in their own right, so
 * callers can act on them as whole rows. As in the other inflate paths, both overloads funnel into
 * bind, and bind builds the object only when all seven ids resolve. Otherwise it stops at the
 * first absent id and throws. The fields are final references, so a binding stays tied to the one
 * tree it was created from.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogModernLanguagePickerBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the picker. bind's cast fails if the layout root is of a different
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelLanguage;

  @NonNull
  public final LinearLayout cardLangEn;

  @NonNull
  public final LinearLayout cardLangIn;

  @NonNull
  public final LinearLayout cardLangZh;

  @NonNull
  public final ImageView ivCheckEn;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final ImageView ivCheckZh;

  /**
   * Callable only after bind has verified all seven views, so none of these arguments is null.
   */
  private DialogModernLanguagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelLanguage, @NonNull LinearLayout cardLangEn,
      @NonNull LinearLayout cardLangIn, @NonNull LinearLayout cardLangZh,
      @NonNull ImageView ivCheckEn, @NonNull ImageView ivCheckIn, @NonNull ImageView ivCheckZh) {
    this.rootView = rootView;
    this.btnCancelLanguage = btnCancelLanguage;
    this.cardLangEn = cardLangEn;
    this.cardLangIn = cardLangIn;
    this.cardLangZh = cardLangZh;
    this.ivCheckEn = ivCheckEn;
    this.ivCheckIn = ivCheckIn;
    this.ivCheckZh = ivCheckZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The caller must add getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. Adding to it happens below, and with attachToParent
    // true a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_modern_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModernLanguagePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Search order runs from btnCancelLanguage through ivCheckZh. If cardLangZh and ivCheckEn are
    // both missing, cardLangZh appears in the message because it is checked first.
    missingId: {
      id = R.id.btnCancelLanguage;
      Button btnCancelLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLanguage == null) {
        break missingId;
      }

      id = R.id.cardLangEn;
      // Each card variable must refer to a LinearLayout. A view of another class under that id
      // causes a ClassCastException on assignment.
      LinearLayout cardLangEn = ViewBindings.findChildViewById(rootView, id);
      if (cardLangEn == null) {
        break missingId;
      }

      id = R.id.cardLangIn;
      LinearLayout cardLangIn = ViewBindings.findChildViewById(rootView, id);
      if (cardLangIn == null) {
        break missingId;
      }

      id = R.id.cardLangZh;
      LinearLayout cardLangZh = ViewBindings.findChildViewById(rootView, id);
      if (cardLangZh == null) {
        break missingId;
      }

      id = R.id.ivCheckEn;
      ImageView ivCheckEn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckEn == null) {
        break missingId;
      }

      id = R.id.ivCheckIn;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      id = R.id.ivCheckZh;
      ImageView ivCheckZh = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckZh == null) {
        break missingId;
      }

      // Reached only with all seven lookups non-null.
      return new DialogModernLanguagePickerBinding((LinearLayout) rootView, btnCancelLanguage,
          cardLangEn, cardLangIn, cardLangZh, ivCheckEn, ivCheckIn, ivCheckZh);
    }
    // The id left by the break is the one that failed. Its package:id/name form is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
