/*
 * Gives typed access to the twenty child views of the dialog_notepad_editor layout under a
 * LinearLayout root: four TextViews, two EditTexts, six FrameLayouts, six ImageViews, a
 * LinearLayout and a SwitchCompat. Callers get an instance from inflate, which inflates the layout
 * and calls bind, or from bind on a view tree they already hold. bind resolves each child by ID in
 * a fixed order and either builds the instance with all twenty references or throws, so no field
 * is ever null. No state is shared beyond these final references.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogNotepadEditorBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so a different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelNoteEdit;

  @NonNull
  public final TextView btnCopyNoteEdit;

  @NonNull
  public final ImageView btnEditorClose;

  @NonNull
  public final TextView btnSaveNoteEdit;

  @NonNull
  public final FrameLayout colorPickAmber;

  @NonNull
  public final FrameLayout colorPickCoral;

  @NonNull
  public final FrameLayout colorPickCyan;

  @NonNull
  public final FrameLayout colorPickEmerald;

  @NonNull
  public final FrameLayout colorPickPurple;

  @NonNull
  public final EditText etNoteEditContent;

  @NonNull
  public final EditText etNoteEditTitle;

  @NonNull
  public final ImageView ivCheckAmber;

  @NonNull
  public final ImageView ivCheckCoral;

  @NonNull
  public final ImageView ivCheckCyan;

  @NonNull
  public final ImageView ivCheckEmerald;

  @NonNull
  public final ImageView ivCheckPurple;

  @NonNull
  public final LinearLayout layoutColorSelectors;

  @NonNull
  public final FrameLayout layoutEditorIconContainer;

  /**
   * Declared with the AppCompat class, so the layout must use SwitchCompat or a subclass. A
   * platform Switch would fail the cast when bind assigns the lookup result.
   */
  @NonNull
  public final SwitchCompat switchNotePin;

  @NonNull
  public final TextView tvEditorTitle;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type in long
   * runs, such as the five FrameLayouts starting at colorPickAmber and the five ImageViews
   * starting at ivCheckAmber. The compiler therefore cannot catch two swapped arguments, so this
   * order must match the call in bind exactly.
   */
  private DialogNotepadEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelNoteEdit, @NonNull TextView btnCopyNoteEdit,
      @NonNull ImageView btnEditorClose, @NonNull TextView btnSaveNoteEdit,
      @NonNull FrameLayout colorPickAmber, @NonNull FrameLayout colorPickCoral,
      @NonNull FrameLayout colorPickCyan, @NonNull FrameLayout colorPickEmerald,
      @NonNull FrameLayout colorPickPurple, @NonNull EditText etNoteEditContent,
      @NonNull EditText etNoteEditTitle, @NonNull ImageView ivCheckAmber,
      @NonNull ImageView ivCheckCoral, @NonNull ImageView ivCheckCyan,
      @NonNull ImageView ivCheckEmerald, @NonNull ImageView ivCheckPurple,
      @NonNull LinearLayout layoutColorSelectors, @NonNull FrameLayout layoutEditorIconContainer,
      @NonNull SwitchCompat switchNotePin, @NonNull TextView tvEditorTitle) {
    this.rootView = rootView;
    this.btnCancelNoteEdit = btnCancelNoteEdit;
    this.btnCopyNoteEdit = btnCopyNoteEdit;
    this.btnEditorClose = btnEditorClose;
    this.btnSaveNoteEdit = btnSaveNoteEdit;
    this.colorPickAmber = colorPickAmber;
    this.colorPickCoral = colorPickCoral;
    this.colorPickCyan = colorPickCyan;
    this.colorPickEmerald = colorPickEmerald;
    this.colorPickPurple = colorPickPurple;
    this.etNoteEditContent = etNoteEditContent;
    this.etNoteEditTitle = etNoteEditTitle;
    this.ivCheckAmber = ivCheckAmber;
    this.ivCheckCoral = ivCheckCoral;
    this.ivCheckCyan = ivCheckCyan;
    this.ivCheckEmerald = ivCheckEmerald;
    this.ivCheckPurple = ivCheckPurple;
    this.layoutColorSelectors = layoutColorSelectors;
    this.layoutEditorIconContainer = layoutEditorIconContainer;
    this.switchNotePin = switchNotePin;
    this.tvEditorTitle = tvEditorTitle;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout so callers can use layout methods without a
   * cast. It always returns the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotepadEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotepadEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // done separately below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_notepad_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even after attaching, the binding is built from root, the inflated view, not from parent.
    return bind(root);
  }

  @NonNull
  public static DialogNotepadEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before searching, so a break leaves id set to the first
    // missing view, and views after it are never checked. Each lookup result is cast to the
    // local's declared type at assignment. An element of the wrong class therefore throws
    // ClassCastException instead of reaching the error below.
    missingId: {
      id = R.id.btnCancelNoteEdit;
      TextView btnCancelNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelNoteEdit == null) {
        break missingId;
      }

      id = R.id.btnCopyNoteEdit;
      TextView btnCopyNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyNoteEdit == null) {
        break missingId;
      }

      id = R.id.btnEditorClose;
      ImageView btnEditorClose = ViewBindings.findChildViewById(rootView, id);
      if (btnEditorClose == null) {
        break missingId;
      }

      id = R.id.btnSaveNoteEdit;
      TextView btnSaveNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNoteEdit == null) {
        break missingId;
      }

      id = R.id.colorPickAmber;
      FrameLayout colorPickAmber = ViewBindings.findChildViewById(rootView, id);
      if (colorPickAmber == null) {
        break missingId;
      }

      id = R.id.colorPickCoral;
      FrameLayout colorPickCoral = ViewBindings.findChildViewById(rootView, id);
      if (colorPickCoral == null) {
        break missingId;
      }

      id = R.id.colorPickCyan;
      FrameLayout colorPickCyan = ViewBindings.findChildViewById(rootView, id);
      if (colorPickCyan == null) {
        break missingId;
      }

      id = R.id.colorPickEmerald;
      FrameLayout colorPickEmerald = ViewBindings.findChildViewById(rootView, id);
      if (colorPickEmerald == null) {
        break missingId;
      }

      id = R.id.colorPickPurple;
      FrameLayout colorPickPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorPickPurple == null) {
        break missingId;
      }

      id = R.id.etNoteEditContent;
      EditText etNoteEditContent = ViewBindings.findChildViewById(rootView, id);
      if (etNoteEditContent == null) {
        break missingId;
      }

      id = R.id.etNoteEditTitle;
      EditText etNoteEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (etNoteEditTitle == null) {
        break missingId;
      }

      id = R.id.ivCheckAmber;
      ImageView ivCheckAmber = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAmber == null) {
        break missingId;
      }

      id = R.id.ivCheckCoral;
      ImageView ivCheckCoral = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCoral == null) {
        break missingId;
      }

      id = R.id.ivCheckCyan;
      ImageView ivCheckCyan = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCyan == null) {
        break missingId;
      }

      id = R.id.ivCheckEmerald;
      ImageView ivCheckEmerald = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckEmerald == null) {
        break missingId;
      }

      id = R.id.ivCheckPurple;
      ImageView ivCheckPurple = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckPurple == null) {
        break missingId;
      }

      id = R.id.layoutColorSelectors;
      LinearLayout layoutColorSelectors = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorSelectors == null) {
        break missingId;
      }

      id = R.id.layoutEditorIconContainer;
      FrameLayout layoutEditorIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorIconContainer == null) {
        break missingId;
      }

      id = R.id.switchNotePin;
      SwitchCompat switchNotePin = ViewBindings.findChildViewById(rootView, id);
      if (switchNotePin == null) {
        break missingId;
      }

      id = R.id.tvEditorTitle;
      TextView tvEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every constructor argument is a
      // real view.
      return new DialogNotepadEditorBinding((LinearLayout) rootView, btnCancelNoteEdit,
          btnCopyNoteEdit, btnEditorClose, btnSaveNoteEdit, colorPickAmber, colorPickCoral,
          colorPickCyan, colorPickEmerald, colorPickPurple, etNoteEditContent, etNoteEditTitle,
          ivCheckAmber, ivCheckCoral, ivCheckCyan, ivCheckEmerald, ivCheckPurple,
          layoutColorSelectors, layoutEditorIconContainer, switchNotePin, tvEditorTitle);
    }
    // Turns the failed ID into its package:type/entry resource name so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
