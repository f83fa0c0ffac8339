/*
 * Binds the dialog_folder_picker layout: a LinearLayout root plus eight children, four
 * LinearLayouts and four TextViews, each found by its id. The two inflate overloads inflate the
 * layout and pass the result to bind, which resolves all eight ids in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws, naming the first id that failed, so a
 * held instance never carries a null field.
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

/**
 * The constructor is private, so bind is the only way to obtain an instance and its all-or-nothing
 * check always applies.
 */
public final class DialogFolderPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView, so only TextView and View methods such as setOnClickListener are
   * reachable through this field.
   */
  @NonNull
  public final TextView btnCancelFolderPicker;

  @NonNull
  public final LinearLayout cardActionCreateFolder;

  @NonNull
  public final LinearLayout cardActionRemoveFolder;

  /**
   * Holds just the container found at bind time; views added to it later get no field in this
   * binding and must be reached through the container itself.
   */
  @NonNull
  public final LinearLayout layoutDynamicFolderList;

  @NonNull
  public final LinearLayout layoutFolderOptionsContainer;

  @NonNull
  public final TextView tvExistingFoldersLabel;

  @NonNull
  public final TextView tvFolderPickerSubtitle;

  @NonNull
  public final TextView tvFolderPickerTitle;

  private DialogFolderPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelFolderPicker, @NonNull LinearLayout cardActionCreateFolder,
      @NonNull LinearLayout cardActionRemoveFolder, @NonNull LinearLayout layoutDynamicFolderList,
      @NonNull LinearLayout layoutFolderOptionsContainer, @NonNull TextView tvExistingFoldersLabel,
      @NonNull TextView tvFolderPickerSubtitle, @NonNull TextView tvFolderPickerTitle) {
    this.rootView = rootView;
    this.btnCancelFolderPicker = btnCancelFolderPicker;
    this.cardActionCreateFolder = cardActionCreateFolder;
    this.cardActionRemoveFolder = cardActionRemoveFolder;
    this.layoutDynamicFolderList = layoutDynamicFolderList;
    this.layoutFolderOptionsContainer = layoutFolderOptionsContainer;
    this.tvExistingFoldersLabel = tvExistingFoldersLabel;
    this.tvFolderPickerSubtitle = tvFolderPickerSubtitle;
    this.tvFolderPickerTitle = tvFolderPickerTitle;
  }

  /**
   * Returns the LinearLayout root under its concrete type rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root without parent-derived LayoutParams until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so inflate returns the layout root, not parent;
    // attachment, when asked for, happens afterwards by addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_folder_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root, since the constructor call casts to it; children are searched
   * below rootView, so an id on the root itself is not found.
   */
  @NonNull
  public static DialogFolderPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks here and skips straight to the throw. Example: if
    // layoutDynamicFolderList is missing, the first three lookups succeed, id is left as
    // R.id.layoutDynamicFolderList, and the remaining four are never searched.
    missingId: {
      id = R.id.btnCancelFolderPicker;
      TextView btnCancelFolderPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFolderPicker == null) {
        break missingId;
      }

      id = R.id.cardActionCreateFolder;
      LinearLayout cardActionCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (cardActionCreateFolder == null) {
        break missingId;
      }

      id = R.id.cardActionRemoveFolder;
      LinearLayout cardActionRemoveFolder = ViewBindings.findChildViewById(rootView, id);
      if (cardActionRemoveFolder == null) {
        break missingId;
      }

      id = R.id.layoutDynamicFolderList;
      LinearLayout layoutDynamicFolderList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicFolderList == null) {
        break missingId;
      }

      id = R.id.layoutFolderOptionsContainer;
      LinearLayout layoutFolderOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolderOptionsContainer == null) {
        break missingId;
      }

      id = R.id.tvExistingFoldersLabel;
      TextView tvExistingFoldersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingFoldersLabel == null) {
        break missingId;
      }

      id = R.id.tvFolderPickerSubtitle;
      TextView tvFolderPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPickerSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFolderPickerTitle;
      TextView tvFolderPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPickerTitle == null) {
        break missingId;
      }

      return new DialogFolderPickerBinding((LinearLayout) rootView, btnCancelFolderPicker,
          cardActionCreateFolder, cardActionRemoveFolder, layoutDynamicFolderList,
          layoutFolderOptionsContainer, tvExistingFoldersLabel, tvFolderPickerSubtitle,
          tvFolderPickerTitle);
    }
    // getResourceName converts the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
