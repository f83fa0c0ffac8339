/*
 * Connects the views of the activity_folder layout to typed fields, so callers can reach them
 * without repeated id lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind. They can also call bind directly on a root they
 * already hold. bind looks up ten child ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id. Only when all ten are found does it
 * cast the root to ConstraintLayout and build the instance, whose fields are final and set once.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import top.drararen.blackboxa.R;

public final class ActivityFolderBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; typed ConstraintLayout because bind casts the
     * root to that class before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnDeleteFolder;

    @NonNull
    public final ImageView btnEditFolderName;

    @NonNull
    public final Button btnEmptyAddApp;

    @NonNull
    public final ImageView btnFolderBack;

    @NonNull
    public final ExtendedFloatingActionButton fabAddAppToFolder;

    @NonNull
    public final LinearLayout folderHeader;

    @NonNull
    public final LinearLayout layoutFolderEmpty;

    @NonNull
    public final RecyclerView rvFolderApps;

    @NonNull
    public final TextView tvFolderAppCount;

    @NonNull
    public final TextView tvFolderTitle;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after every
     * lookup returned non-null.
     */
    private ActivityFolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDeleteFolder,
            @NonNull ImageView btnEditFolderName, @NonNull Button btnEmptyAddApp,
            @NonNull ImageView btnFolderBack, @NonNull ExtendedFloatingActionButton fabAddAppToFolder,
            @NonNull LinearLayout folderHeader, @NonNull LinearLayout layoutFolderEmpty,
            @NonNull RecyclerView rvFolderApps, @NonNull TextView tvFolderAppCount,
            @NonNull TextView tvFolderTitle) {
        this.rootView = rootView;
        this.btnDeleteFolder = btnDeleteFolder;
        this.btnEditFolderName = btnEditFolderName;
        this.btnEmptyAddApp = btnEmptyAddApp;
        this.btnFolderBack = btnFolderBack;
        this.fabAddAppToFolder = fabAddAppToFolder;
        this.folderHeader = folderHeader;
        this.layoutFolderEmpty = layoutFolderEmpty;
        this.rvFolderApps = rvFolderApps;
        this.tvFolderAppCount = tvFolderAppCount;
        this.tvFolderTitle = tvFolderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no parent from which to build layout params
        // for the root, and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so the returned view
        // is the layout's own root rather than the parent; the parent is used only to generate
        // layout params.
        View root = inflater.inflate(R.layout.activity_folder, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFolderBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break the code below the block
        // can name the id that failed.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw; only
        // a run in which every lookup succeeds reaches the constructor.
        missingId: {
            id = R.id.btnDeleteFolder;
            // The generic lookup casts to the declared type at this assignment, so a view of
            // another class under this id throws ClassCastException here rather than the
            // missing-view exception.
            ImageView btnDeleteFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteFolder == null) {
                break missingId;
            }

            id = R.id.btnEditFolderName;
            ImageView btnEditFolderName = ViewBindings.findChildViewById(rootView, id);
            if (btnEditFolderName == null) {
                break missingId;
            }

            id = R.id.btnEmptyAddApp;
            Button btnEmptyAddApp = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyAddApp == null) {
                break missingId;
            }

            id = R.id.btnFolderBack;
            ImageView btnFolderBack = ViewBindings.findChildViewById(rootView, id);
            if (btnFolderBack == null) {
                break missingId;
            }

            id = R.id.fabAddAppToFolder;
            ExtendedFloatingActionButton fabAddAppToFolder = ViewBindings.findChildViewById(rootView, id);
            if (fabAddAppToFolder == null) {
                break missingId;
            }

            id = R.id.folderHeader;
            LinearLayout folderHeader = ViewBindings.findChildViewById(rootView, id);
            if (folderHeader == null) {
                break missingId;
            }

            id = R.id.layoutFolderEmpty;
            LinearLayout layoutFolderEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutFolderEmpty == null) {
                break missingId;
            }

            id = R.id.rvFolderApps;
            RecyclerView rvFolderApps = ViewBindings.findChildViewById(rootView, id);
            if (rvFolderApps == null) {
                break missingId;
            }

            id = R.id.tvFolderAppCount;
            TextView tvFolderAppCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderAppCount == null) {
                break missingId;
            }

            id = R.id.tvFolderTitle;
            TextView tvFolderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderTitle == null) {
                break missingId;
            }

            // The root is cast only after all ten children are found; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivityFolderBinding((ConstraintLayout) rootView, btnDeleteFolder, btnEditFolderName,
                    btnEmptyAddApp, btnFolderBack, fabAddAppToFolder, folderHeader, layoutFolderEmpty, rvFolderApps,
                    tvFolderAppCount, tvFolderTitle);
        }
        // getResourceName gives package:type/entry, so a missing btnFolderBack yields "Missing
        // required view with ID: <package>:id/btnFolderBack"; later ids are not checked, so only
        // the first missing one is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
