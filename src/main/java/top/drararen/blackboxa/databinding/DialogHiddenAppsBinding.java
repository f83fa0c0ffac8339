/*
 * Binds the dialog_hidden_apps layout, pairing its LinearLayout root with one RecyclerView and one
 * TextView found by id. bind checks both ids in turn and throws naming the first absent one, so an
 * instance always holds both views.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.drararen.blackboxa.R;

public final class DialogHiddenAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHiddenApps;

  @NonNull
  public final TextView tvEmptyHidden;

  private DialogHiddenAppsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHiddenApps, @NonNull TextView tvEmptyHidden) {
    this.rootView = rootView;
    this.rvHiddenApps = rvHiddenApps;
    this.tvEmptyHidden = tvEmptyHidden;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHiddenAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHiddenAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; addView attaches it only on request, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_hidden_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout and searched only below itself, so neither id may sit on the
   * root view.
   */
  @NonNull
  public static DialogHiddenAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Two lookups, checked in order: if rvHiddenApps is missing, id stays R.id.rvHiddenApps and
    // tvEmptyHidden is never searched; if only tvEmptyHidden is missing, id is R.id.tvEmptyHidden
    // when the throw runs.
    missingId: {
      id = R.id.rvHiddenApps;
      RecyclerView rvHiddenApps = ViewBindings.findChildViewById(rootView, id);
      if (rvHiddenApps == null) {
        break missingId;
      }

      id = R.id.tvEmptyHidden;
      TextView tvEmptyHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHidden == null) {
        break missingId;
      }

      return new DialogHiddenAppsBinding((LinearLayout) rootView, rvHiddenApps, tvEmptyHidden);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
