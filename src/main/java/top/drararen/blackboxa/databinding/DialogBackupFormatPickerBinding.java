/*
 * Binds the backup format picker layout. inflate inflates R.layout.dialog_backup_format_picker and
 * hands the root to bind, which finds the cancel button and the two option cards. bind calls the
 * private constructor only when all three are present. The first id not found is reported in a
 * NullPointerException.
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
 * Binding para o Seletor de Formato de Backup
 */
public final class DialogBackupFormatPickerBinding implements ViewBinding {

    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancelFormat;

    @NonNull
    public final LinearLayout cardOptionDataOnly;

    @NonNull
    public final LinearLayout cardOptionFull;

    private DialogBackupFormatPickerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancelFormat, @NonNull LinearLayout cardOptionDataOnly,
            @NonNull LinearLayout cardOptionFull) {
        this.rootView = rootView;
        this.btnCancelFormat = btnCancelFormat;
        this.cardOptionDataOnly = cardOptionDataOnly;
        this.cardOptionFull = cardOptionFull;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBackupFormatPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBackupFormatPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns this layout's LinearLayout root, not
        // parent, and that root is what bind casts. parent must be non-null if attachToParent is
        // true, because addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_backup_format_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBackupFormatPickerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. For example, if cardOptionDataOnly is absent,
        // btnCancelFormat's lookup has already passed, id holds R.id.cardOptionDataOnly, and the
        // message names that resource.
        missingId: {
            id = R.id.btnCancelFormat;
            TextView btnCancelFormat = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelFormat == null) {
                break missingId;
            }

            id = R.id.cardOptionDataOnly;
            LinearLayout cardOptionDataOnly = ViewBindings.findChildViewById(rootView, id);
            if (cardOptionDataOnly == null) {
                break missingId;
            }

            id = R.id.cardOptionFull;
            LinearLayout cardOptionFull = ViewBindings.findChildViewById(rootView, id);
            if (cardOptionFull == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires rootView to be the
            // picker's LinearLayout root.
            return new DialogBackupFormatPickerBinding((LinearLayout) rootView, btnCancelFormat,
                    cardOptionDataOnly, cardOptionFull);
        }
        // getResourceName turns the numeric id back into its "package:id/name" form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
