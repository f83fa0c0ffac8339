/*
 * Gives typed access to the dialog_folder_view layout: a LinearLayout root holding two ImageViews,
 * a RecyclerView and two TextViews. inflate creates the tree and hands it to bind, which finds all
 * five children by id in order and either returns a complete binding or throws for the first one
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogFolderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFolderDelete;

  @NonNull
  public final ImageView btnFolderRename;

  /**
   * bind attaches no adapter or layout manager; both must be set on this RecyclerView before it
   * can show any items.
   */
  @NonNull
  public final RecyclerView rvFolderApps;

  @NonNull
  public final TextView tvFolderDialogTitle;

  @NonNull
  public final TextView tvFolderSubtitle;

  private DialogFolderViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnFolderDelete,
      @NonNull ImageView btnFolderRename, @NonNull RecyclerView rvFolderApps,
      @NonNull TextView tvFolderDialogTitle, @NonNull TextView tvFolderSubtitle) {
    this.rootView = rootView;
    this.btnFolderDelete = btnFolderDelete;
    this.btnFolderRename = btnFolderRename;
    this.rvFolderApps = rvFolderApps;
    this.tvFolderDialogTitle = tvFolderDialogTitle;
    this.tvFolderSubtitle = tvFolderSubtitle;
  }

  /**
   * Exposes the root as a LinearLayout, the type the cast in bind already enforced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself; a true attachToParent then needs a
    // non-null parent for addView to work.
    View root = inflater.inflate(R.layout.dialog_folder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast to succeed, and only its descendants are searched
   * for the five ids.
   */
  @NonNull
  public static DialogFolderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out lands on the throw with id set to the failed lookup. If rvFolderApps is absent,
    // both ImageViews are found first, id stays R.id.rvFolderApps, and the two TextViews are never
    // looked up.
    missingId: {
      id = R.id.btnFolderDelete;
      ImageView btnFolderDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFolderDelete == null) {
        break missingId;
      }

      id = R.id.btnFolderRename;
      ImageView btnFolderRename = ViewBindings.findChildViewById(rootView, id);
      if (btnFolderRename == null) {
        break missingId;
      }

      id = R.id.rvFolderApps;
      RecyclerView rvFolderApps = ViewBindings.findChildViewById(rootView, id);
      if (rvFolderApps == null) {
        break missingId;
      }

      id = R.id.tvFolderDialogTitle;
      TextView tvFolderDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvFolderSubtitle;
      TextView tvFolderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderSubtitle == null) {
        break missingId;
      }

      return new DialogFolderViewBinding((LinearLayout) rootView, btnFolderDelete, btnFolderRename,
          rvFolderApps, tvFolderDialogTitle, tvFolderSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
