/*
 * Inflates the dialog_modern_device_info layout and exposes nine of its child views as typed final
 * fields next to the LinearLayout root. Both inflate overloads end in bind. bind looks up each
 * child id under the root and calls the private constructor only when every lookup succeeds. If
 * any lookup fails, it throws before a binding object exists. Because every field is assigned once
 * in the constructor, the object holds no state beyond references into the view tree it was built
 * from.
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

public final class DialogModernDeviceInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns. bind casts the passed view to
   * LinearLayout, so a layout whose top element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDevClose;

  @NonNull
  public final TextView btnDevReset;

  @NonNull
  public final TextView tvDevAndroidId;

  @NonNull
  public final TextView tvDevAppTitle;

  @NonNull
  public final TextView tvDevBrand;

  @NonNull
  public final TextView tvDevBuildId;

  @NonNull
  public final TextView tvDevImei;

  @NonNull
  public final TextView tvDevMac;

  @NonNull
  public final TextView tvDevModel;

  /**
   * Private, so instances come only from bind after all nine lookups have returned non-null views.
   * Nothing is checked again here.
   */
  private DialogModernDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDevClose, @NonNull TextView btnDevReset, @NonNull TextView tvDevAndroidId,
      @NonNull TextView tvDevAppTitle, @NonNull TextView tvDevBrand, @NonNull TextView tvDevBuildId,
      @NonNull TextView tvDevImei, @NonNull TextView tvDevMac, @NonNull TextView tvDevModel) {
    this.rootView = rootView;
    this.btnDevClose = btnDevClose;
    this.btnDevReset = btnDevReset;
    this.tvDevAndroidId = tvDevAndroidId;
    this.tvDevAppTitle = tvDevAppTitle;
    this.tvDevBrand = tvDevBrand;
    this.tvDevBuildId = tvDevBuildId;
    this.tvDevImei = tvDevImei;
    this.tvDevMac = tvDevMac;
    this.tvDevModel = tvDevModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModernDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModernDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attach set to false, so it can still shape the
    // root's layout params while attaching happens separately below. If attachToParent is true but
    // parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_modern_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception is
    // thrown while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogModernDeviceInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one id is ever reported.
    // For example, if tvDevImei and tvDevMac are both absent, the message names tvDevImei.
    missingId: {
      id = R.id.btnDevClose;
      TextView btnDevClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDevClose == null) {
        break missingId;
      }

      id = R.id.btnDevReset;
      TextView btnDevReset = ViewBindings.findChildViewById(rootView, id);
      if (btnDevReset == null) {
        break missingId;
      }

      id = R.id.tvDevAndroidId;
      TextView tvDevAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAndroidId == null) {
        break missingId;
      }

      id = R.id.tvDevAppTitle;
      TextView tvDevAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAppTitle == null) {
        break missingId;
      }

      id = R.id.tvDevBrand;
      TextView tvDevBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvDevBrand == null) {
        break missingId;
      }

      id = R.id.tvDevBuildId;
      TextView tvDevBuildId = ViewBindings.findChildViewById(rootView, id);
      if (tvDevBuildId == null) {
        break missingId;
      }

      id = R.id.tvDevImei;
      TextView tvDevImei = ViewBindings.findChildViewById(rootView, id);
      if (tvDevImei == null) {
        break missingId;
      }

      id = R.id.tvDevMac;
      TextView tvDevMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDevMac == null) {
        break missingId;
      }

      id = R.id.tvDevModel;
      TextView tvDevModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDevModel == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new DialogModernDeviceInfoBinding((LinearLayout) rootView, btnDevClose, btnDevReset,
          tvDevAndroidId, tvDevAppTitle, tvDevBrand, tvDevBuildId, tvDevImei, tvDevMac, tvDevModel);
    }
    // Converts the numeric id kept at the break into its package:id/name resource name, so the
    // message ends in id/tvDevModel rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
