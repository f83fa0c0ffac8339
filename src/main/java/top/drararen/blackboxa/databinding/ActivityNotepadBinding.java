/*
 * Holds typed references to the views of the notepad layout and builds them from a fresh inflation
 * or from an existing view tree. Callers go through inflate, which inflates
 * R.layout.activity_notepad and hands the root to bind. bind looks up each required child by id
 * and calls the private constructor only when all nine are found, so every public field is
 * non-null once an instance exists. A missing child stops construction with a NullPointerException
 * that names its id.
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
import top.drararen.blackboxa.widget.LinedEditText;

/**
 * Binding para o Notebook
 */
public final class ActivityNotepadBinding implements ViewBinding {

    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnNotepadBack;

    @NonNull
    public final ImageView btnNotepadClear;

    @NonNull
    public final ImageView btnNotepadCopyAll;

    @NonNull
    public final ImageView btnNotepadShare;

    @NonNull
    public final TextView chipInsertDivider;

    @NonNull
    public final TextView chipPasteClipboard;

    /**
     * Typed as the app's LinedEditText, so bind throws a ClassCastException if the view with this
     * id in the layout is of another class.
     */
    @NonNull
    public final LinedEditText etLinedNotebook;

    @NonNull
    public final TextView tvNotepadStats;

    @NonNull
    public final TextView tvSaveIndicator;

    /**
     * Private, so bind is the only way to get an instance, which keeps the all-views-present
     * guarantee.
     */
    private ActivityNotepadBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNotepadBack,
            @NonNull ImageView btnNotepadClear, @NonNull ImageView btnNotepadCopyAll,
            @NonNull ImageView btnNotepadShare, @NonNull TextView chipInsertDivider,
            @NonNull TextView chipPasteClipboard, @NonNull LinedEditText etLinedNotebook,
            @NonNull TextView tvNotepadStats, @NonNull TextView tvSaveIndicator) {
        this.rootView = rootView;
        this.btnNotepadBack = btnNotepadBack;
        this.btnNotepadClear = btnNotepadClear;
        this.btnNotepadCopyAll = btnNotepadCopyAll;
        this.btnNotepadShare = btnNotepadShare;
        this.chipInsertDivider = chipInsertDivider;
        this.chipPasteClipboard = chipPasteClipboard;
        this.etLinedNotebook = etLinedNotebook;
        this.tvNotepadStats = tvNotepadStats;
        this.tvSaveIndicator = tvSaveIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the inflater gets a null root, so the layout root gets no layout
     * params from a parent and stays detached.
     */
    @NonNull
    public static ActivityNotepadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here, even when attachToParent is true, makes inflate return the layout's
        // own root rather than the parent, which is what bind needs. parent still supplies the
        // root's layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_notepad, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotepadBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id that was not found.
        int id;
        // Lookups run in field order and the first null breaks out. For example, if btnNotepadBack
        // is found but btnNotepadClear is not, id stays R.id.btnNotepadClear and the message below
        // names that id.
        missingId: {
            id = R.id.btnNotepadBack;
            ImageView btnNotepadBack = ViewBindings.findChildViewById(rootView, id);
            if (btnNotepadBack == null) {
                break missingId;
            }

            id = R.id.btnNotepadClear;
            ImageView btnNotepadClear = ViewBindings.findChildViewById(rootView, id);
            if (btnNotepadClear == null) {
                break missingId;
            }

            id = R.id.btnNotepadCopyAll;
            ImageView btnNotepadCopyAll = ViewBindings.findChildViewById(rootView, id);
            if (btnNotepadCopyAll == null) {
                break missingId;
            }

            id = R.id.btnNotepadShare;
            ImageView btnNotepadShare = ViewBindings.findChildViewById(rootView, id);
            if (btnNotepadShare == null) {
                break missingId;
            }

            id = R.id.chipInsertDivider;
            TextView chipInsertDivider = ViewBindings.findChildViewById(rootView, id);
            if (chipInsertDivider == null) {
                break missingId;
            }

            id = R.id.chipPasteClipboard;
            TextView chipPasteClipboard = ViewBindings.findChildViewById(rootView, id);
            if (chipPasteClipboard == null) {
                break missingId;
            }

            id = R.id.etLinedNotebook;
            LinedEditText etLinedNotebook = ViewBindings.findChildViewById(rootView, id);
            if (etLinedNotebook == null) {
                break missingId;
            }

            id = R.id.tvNotepadStats;
            TextView tvNotepadStats = ViewBindings.findChildViewById(rootView, id);
            if (tvNotepadStats == null) {
                break missingId;
            }

            id = R.id.tvSaveIndicator;
            TextView tvSaveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveIndicator == null) {
                break missingId;
            }

            // The cast requires the passed view to be the layout's LinearLayout root; any other
            // view type throws ClassCastException.
            return new ActivityNotepadBinding((LinearLayout) rootView, btnNotepadBack, btnNotepadClear, btnNotepadCopyAll, btnNotepadShare, chipInsertDivider, chipPasteClipboard, etLinedNotebook, tvNotepadStats, tvSaveIndicator);
        }
        // getResourceName yields the full "package:id/entry" form, e.g.
        // "top.drararen.blackboxa:id/btnNotepadClear", so the failing view can be found in the
        // layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
