/*
 * Binds the backup center dialog layout. inflate inflates R.layout.dialog_backup_center and passes
 * its root to bind, which looks up the cancel button and the two cards by id and builds the
 * binding only when all three exist. If any one is missing, bind throws a NullPointerException
 * naming its id.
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
 * Binding para o diálogo de Central de Backup
 */
public final class DialogBackupCenterBinding implements ViewBinding {

    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancelCenter;

    @NonNull
    public final LinearLayout cardBackupAll;

    @NonNull
    public final LinearLayout cardRestore;

    private DialogBackupCenterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancelCenter, @NonNull LinearLayout cardBackupAll,
            @NonNull LinearLayout cardRestore) {
        this.rootView = rootView;
        this.btnCancelCenter = btnCancelCenter;
        this.cardBackupAll = cardBackupAll;
        this.cardRestore = cardRestore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBackupCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBackupCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the dialog's LinearLayout root, which bind
        // casts to. Attaching, if asked, is done with addView on a parent that must then be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_backup_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBackupCenterBinding bind(@NonNull View rootView) {
        int id;
        // Each id is recorded before its lookup, so a break leaves id on the first missing view.
        // With btnCancelCenter found but cardBackupAll absent, the thrown message names
        // cardBackupAll's resource.
        missingId: {
            id = R.id.btnCancelCenter;
            TextView btnCancelCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelCenter == null) {
                break missingId;
            }

            id = R.id.cardBackupAll;
            LinearLayout cardBackupAll = ViewBindings.findChildViewById(rootView, id);
            if (cardBackupAll == null) {
                break missingId;
            }

            id = R.id.cardRestore;
            LinearLayout cardRestore = ViewBindings.findChildViewById(rootView, id);
            if (cardRestore == null) {
                break missingId;
            }

            // The cast requires rootView to be the dialog's LinearLayout root; any other view type
            // throws ClassCastException.
            return new DialogBackupCenterBinding((LinearLayout) rootView, btnCancelCenter, cardBackupAll,
                    cardRestore);
        }
        // getResourceName turns the numeric id back into its "package:id/name" form, so the
        // message points at the view that is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
