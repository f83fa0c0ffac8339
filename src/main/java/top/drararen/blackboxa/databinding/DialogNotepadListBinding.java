/*
 * Gives typed access to seven child views of the dialog_notepad_list layout, among them an
 * EditText, a RecyclerView and a LinearLayout, under a LinearLayout root. The inflate overloads
 * inflate the layout and call bind. bind finds every child once by ID and builds the instance only
 * if all are present; otherwise it throws, naming the first missing ID. Nothing here sets an
 * adapter or layout manager on the RecyclerView or listeners on any view; the class only holds
 * references.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogNotepadListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting bind's argument, so the root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreateNote;

  @NonNull
  public final ImageView btnNotepadClose;

  @NonNull
  public final EditText etNotepadSearch;

  @NonNull
  public final ImageView ivClearNotepadSearch;

  @NonNull
  public final LinearLayout layoutNotepadEmpty;

  @NonNull
  public final RecyclerView rvNotepadList;

  @NonNull
  public final TextView tvNotepadCountBadge;

  private DialogNotepadListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCreateNote, @NonNull ImageView btnNotepadClose,
      @NonNull EditText etNotepadSearch, @NonNull ImageView ivClearNotepadSearch,
      @NonNull LinearLayout layoutNotepadEmpty, @NonNull RecyclerView rvNotepadList,
      @NonNull TextView tvNotepadCountBadge) {
    this.rootView = rootView;
    this.btnCreateNote = btnCreateNote;
    this.btnNotepadClose = btnNotepadClose;
    this.etNotepadSearch = etNotepadSearch;
    this.ivClearNotepadSearch = ivClearNotepadSearch;
    this.layoutNotepadEmpty = layoutNotepadEmpty;
    this.rvNotepadList = rvNotepadList;
    this.tvNotepadCountBadge = tvNotepadCountBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotepadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached and without layout params from the root's
    // XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotepadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attaching is done by addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_notepad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotepadListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that breaking out leaves it holding the ID of the first
    // view not found. The throw below reads it.
    missingId: {
      id = R.id.btnCreateNote;
      TextView btnCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNote == null) {
        break missingId;
      }

      id = R.id.btnNotepadClose;
      ImageView btnNotepadClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNotepadClose == null) {
        break missingId;
      }

      id = R.id.etNotepadSearch;
      EditText etNotepadSearch = ViewBindings.findChildViewById(rootView, id);
      if (etNotepadSearch == null) {
        break missingId;
      }

      id = R.id.ivClearNotepadSearch;
      ImageView ivClearNotepadSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearNotepadSearch == null) {
        break missingId;
      }

      id = R.id.layoutNotepadEmpty;
      LinearLayout layoutNotepadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotepadEmpty == null) {
        break missingId;
      }

      id = R.id.rvNotepadList;
      RecyclerView rvNotepadList = ViewBindings.findChildViewById(rootView, id);
      if (rvNotepadList == null) {
        break missingId;
      }

      id = R.id.tvNotepadCountBadge;
      TextView tvNotepadCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotepadCountBadge == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share a
      // type, such as btnNotepadClose and ivClearNotepadSearch, so swapping them would compile yet
      // bind the wrong view.
      return new DialogNotepadListBinding((LinearLayout) rootView, btnCreateNote, btnNotepadClose,
          etNotepadSearch, ivClearNotepadSearch, layoutNotepadEmpty, rvNotepadList,
          tvNotepadCountBadge);
    }
    // Uses the resource name rather than the raw integer so the message reads as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
