/*
 * Maps the views of the activity_main layout onto 41 public final fields plus a private root,
 * following the same inflate-then-bind path as the folder binding in this document. bind looks up
 * each id under the given root in field declaration order. It breaks out of a labeled block at the
 * first lookup that returns null and reports that id in a NullPointerException. The view under
 * toolbar_layout is not stored directly but passed to ViewToolbarBinding.bind, so toolbarLayout
 * holds a nested binding. The root must be a ConstraintLayout, checked by a cast only after every
 * lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nukc.stateview.StateView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import top.drararen.blackboxa.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; holds the same object that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as MaterialCardView, not as a Button, so only card and View methods are available on
     * it without a cast.
     */
    @NonNull
    public final MaterialCardView btnAddFolder;

    /**
     * This and the other btnBulk fields typed LinearLayout are containers, so listeners set on
     * them apply to the whole row or group rather than to a single child widget.
     */
    @NonNull
    public final LinearLayout btnBulkBackup;

    @NonNull
    public final ImageView btnBulkCancel;

    @NonNull
    public final LinearLayout btnBulkClearData;

    @NonNull
    public final LinearLayout btnBulkDelete;

    @NonNull
    public final LinearLayout btnBulkMoveFolder;

    @NonNull
    public final LinearLayout btnBulkRandomizeId;

    /**
     * A TextView despite the btn prefix; the same holds for btnMultiSelectToggle and
     * btnSortToggle.
     */
    @NonNull
    public final TextView btnBulkSelectAll;

    @NonNull
    public final ImageView btnClearSearch;

    @NonNull
    public final ImageView btnHeaderBackup;

    @NonNull
    public final ImageView btnHeaderFreeze;

    /**
     * The only header field typed FrameLayout; the other btnHeader fields are ImageView.
     */
    @NonNull
    public final FrameLayout btnHeaderHidden;

    @NonNull
    public final ImageView btnHeaderLocation;

    @NonNull
    public final ImageView btnHeaderNotepad;

    @NonNull
    public final ImageView btnHeaderSettings;

    @NonNull
    public final ImageView btnHeaderThemeToggle;

    @NonNull
    public final TextView btnMultiSelectToggle;

    @NonNull
    public final TextView btnSortToggle;

    /**
     * Declared as plain View, so any class under this id passes the lookup; calling anything
     * beyond View methods needs an explicit cast. The same applies to cardToolGms,
     * cardToolLocation and cardToolRam.
     */
    @NonNull
    public final View cardToolFolder;

    @NonNull
    public final View cardToolGms;

    @NonNull
    public final View cardToolLocation;

    @NonNull
    public final View cardToolRam;

    @NonNull
    public final LinearLayout customHeader;

    /**
     * The only text-entry field in this binding; the binding attaches no watcher or listener to
     * it.
     */
    @NonNull
    public final EditText etDashboardSearch;

    /**
     * A plain FloatingActionButton, unlike the ExtendedFloatingActionButton held by the folder
     * binding.
     */
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final MaterialCardView layoutBulkBar;

    @NonNull
    public final MaterialCardView layoutFloatingDock;

    @NonNull
    public final LinearLayout layoutQuickTools;

    @NonNull
    public final LinearLayout layoutSearchRow;

    @NonNull
    public final LinearLayout layoutSectionTitle;

    /**
     * No adapter or layout manager is set on it by this class.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialCardView searchCard;

    /**
     * Comes from the com.github.nukc.stateview library, so its own API, not this class, decides
     * what it shows.
     */
    @NonNull
    public final StateView stateView;

    /**
     * Holds a nested binding rather than a view; its views come from binding the layout found
     * under the id toolbar_layout, whose name differs from this field's.
     */
    @NonNull
    public final ViewToolbarBinding toolbarLayout;

    /**
     * This and the following TextView fields are only looked up; this class sets no text on them,
     * so they show whatever the layout defines until a caller changes them.
     */
    @NonNull
    public final TextView tvAppsCountBadge;

    @NonNull
    public final TextView tvBulkCount;

    @NonNull
    public final TextView tvHeaderSubtitle;

    @NonNull
    public final TextView tvHeaderVersionBadge;

    @NonNull
    public final TextView tvHiddenCountBadge;

    @NonNull
    public final TextView tvStatClonesCount;

    @NonNull
    public final TextView tvStatFolderCount;

    /**
     * Takes the root plus 41 views positionally, and many neighbouring parameters share a type, so
     * a swapped argument still compiles; bind must pass them in exactly this order.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btnAddFolder,
            @NonNull LinearLayout btnBulkBackup, @NonNull ImageView btnBulkCancel,
            @NonNull LinearLayout btnBulkClearData, @NonNull LinearLayout btnBulkDelete,
            @NonNull LinearLayout btnBulkMoveFolder, @NonNull LinearLayout btnBulkRandomizeId,
            @NonNull TextView btnBulkSelectAll, @NonNull ImageView btnClearSearch,
            @NonNull ImageView btnHeaderBackup, @NonNull ImageView btnHeaderFreeze,
            @NonNull FrameLayout btnHeaderHidden, @NonNull ImageView btnHeaderLocation,
            @NonNull ImageView btnHeaderNotepad, @NonNull ImageView btnHeaderSettings,
            @NonNull ImageView btnHeaderThemeToggle, @NonNull TextView btnMultiSelectToggle,
            @NonNull TextView btnSortToggle, @NonNull View cardToolFolder, @NonNull View cardToolGms,
            @NonNull View cardToolLocation, @NonNull View cardToolRam, @NonNull LinearLayout customHeader,
            @NonNull EditText etDashboardSearch, @NonNull FloatingActionButton fab,
            @NonNull MaterialCardView layoutBulkBar, @NonNull MaterialCardView layoutFloatingDock,
            @NonNull LinearLayout layoutQuickTools, @NonNull LinearLayout layoutSearchRow,
            @NonNull LinearLayout layoutSectionTitle, @NonNull RecyclerView recyclerView,
            @NonNull MaterialCardView searchCard, @NonNull StateView stateView,
            @NonNull ViewToolbarBinding toolbarLayout, @NonNull TextView tvAppsCountBadge,
            @NonNull TextView tvBulkCount, @NonNull TextView tvHeaderSubtitle,
            @NonNull TextView tvHeaderVersionBadge, @NonNull TextView tvHiddenCountBadge,
            @NonNull TextView tvStatClonesCount, @NonNull TextView tvStatFolderCount) {
        this.rootView = rootView;
        this.btnAddFolder = btnAddFolder;
        this.btnBulkBackup = btnBulkBackup;
        this.btnBulkCancel = btnBulkCancel;
        this.btnBulkClearData = btnBulkClearData;
        this.btnBulkDelete = btnBulkDelete;
        this.btnBulkMoveFolder = btnBulkMoveFolder;
        this.btnBulkRandomizeId = btnBulkRandomizeId;
        this.btnBulkSelectAll = btnBulkSelectAll;
        this.btnClearSearch = btnClearSearch;
        this.btnHeaderBackup = btnHeaderBackup;
        this.btnHeaderFreeze = btnHeaderFreeze;
        this.btnHeaderHidden = btnHeaderHidden;
        this.btnHeaderLocation = btnHeaderLocation;
        this.btnHeaderNotepad = btnHeaderNotepad;
        this.btnHeaderSettings = btnHeaderSettings;
        this.btnHeaderThemeToggle = btnHeaderThemeToggle;
        this.btnMultiSelectToggle = btnMultiSelectToggle;
        this.btnSortToggle = btnSortToggle;
        this.cardToolFolder = cardToolFolder;
        this.cardToolGms = cardToolGms;
        this.cardToolLocation = cardToolLocation;
        this.cardToolRam = cardToolRam;
        this.customHeader = customHeader;
        this.etDashboardSearch = etDashboardSearch;
        this.fab = fab;
        this.layoutBulkBar = layoutBulkBar;
        this.layoutFloatingDock = layoutFloatingDock;
        this.layoutQuickTools = layoutQuickTools;
        this.layoutSearchRow = layoutSearchRow;
        this.layoutSectionTitle = layoutSectionTitle;
        this.recyclerView = recyclerView;
        this.searchCard = searchCard;
        this.stateView = stateView;
        this.toolbarLayout = toolbarLayout;
        this.tvAppsCountBadge = tvAppsCountBadge;
        this.tvBulkCount = tvBulkCount;
        this.tvHeaderSubtitle = tvHeaderSubtitle;
        this.tvHeaderVersionBadge = tvHeaderVersionBadge;
        this.tvHiddenCountBadge = tvHiddenCountBadge;
        this.tvStatClonesCount = tvStatClonesCount;
        this.tvStatFolderCount = tvStatFolderCount;
    }

    /**
     * The ViewBinding contract; returns the stored ConstraintLayout without another lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root is left
        // unattached with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, which bind needs;
        // attaching, when requested, happens in the next step.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null here whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, the throw below reports the id whose
        // lookup failed.
        int id;
        // Every null check breaks out of this block to the throw; falling off the end is
        // impossible because the block ends in a return.
        missingId: {
            id = R.id.btnAddFolder;
            // The generic lookup casts to MaterialCardView at this assignment; a view of another
            // class under this id throws ClassCastException instead of reaching the null check.
            MaterialCardView btnAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFolder == null) {
                break missingId;
            }

            // Lookups run in field order and the first null stops the scan; if btnBulkDelete and
            // fab were both absent, the check for btnBulkDelete, the fifth lookup, breaks first
            // and fab is never tried.
            id = R.id.btnBulkBackup;
            LinearLayout btnBulkBackup = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkBackup == null) {
                break missingId;
            }

            id = R.id.btnBulkCancel;
            ImageView btnBulkCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkCancel == null) {
                break missingId;
            }

            id = R.id.btnBulkClearData;
            LinearLayout btnBulkClearData = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkClearData == null) {
                break missingId;
            }

            id = R.id.btnBulkDelete;
            LinearLayout btnBulkDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkDelete == null) {
                break missingId;
            }

            id = R.id.btnBulkMoveFolder;
            LinearLayout btnBulkMoveFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkMoveFolder == null) {
                break missingId;
            }

            id = R.id.btnBulkRandomizeId;
            LinearLayout btnBulkRandomizeId = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkRandomizeId == null) {
                break missingId;
            }

            id = R.id.btnBulkSelectAll;
            TextView btnBulkSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkSelectAll == null) {
                break missingId;
            }

            id = R.id.btnClearSearch;
            ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnClearSearch == null) {
                break missingId;
            }

            id = R.id.btnHeaderBackup;
            ImageView btnHeaderBackup = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderBackup == null) {
                break missingId;
            }

            id = R.id.btnHeaderFreeze;
            ImageView btnHeaderFreeze = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderFreeze == null) {
                break missingId;
            }

            id = R.id.btnHeaderHidden;
            FrameLayout btnHeaderHidden = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderHidden == null) {
                break missingId;
            }

            id = R.id.btnHeaderLocation;
            ImageView btnHeaderLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderLocation == null) {
                break missingId;
            }

            id = R.id.btnHeaderNotepad;
            ImageView btnHeaderNotepad = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderNotepad == null) {
                break missingId;
            }

            id = R.id.btnHeaderSettings;
            ImageView btnHeaderSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderSettings == null) {
                break missingId;
            }

            id = R.id.btnHeaderThemeToggle;
            ImageView btnHeaderThemeToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderThemeToggle == null) {
                break missingId;
            }

            id = R.id.btnMultiSelectToggle;
            TextView btnMultiSelectToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnMultiSelectToggle == null) {
                break missingId;
            }

            id = R.id.btnSortToggle;
            TextView btnSortToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnSortToggle == null) {
                break missingId;
            }

            id = R.id.cardToolFolder;
            // Looked up as View, so this check only tests presence, not class.
            View cardToolFolder = ViewBindings.findChildViewById(rootView, id);
            if (cardToolFolder == null) {
                break missingId;
            }

            id = R.id.cardToolGms;
            View cardToolGms = ViewBindings.findChildViewById(rootView, id);
            if (cardToolGms == null) {
                break missingId;
            }

            id = R.id.cardToolLocation;
            View cardToolLocation = ViewBindings.findChildViewById(rootView, id);
            if (cardToolLocation == null) {
                break missingId;
            }

            id = R.id.cardToolRam;
            View cardToolRam = ViewBindings.findChildViewById(rootView, id);
            if (cardToolRam == null) {
                break missingId;
            }

            id = R.id.customHeader;
            LinearLayout customHeader = ViewBindings.findChildViewById(rootView, id);
            if (customHeader == null) {
                break missingId;
            }

            id = R.id.etDashboardSearch;
            EditText etDashboardSearch = ViewBindings.findChildViewById(rootView, id);
            if (etDashboardSearch == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.layoutBulkBar;
            MaterialCardView layoutBulkBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutBulkBar == null) {
                break missingId;
            }

            id = R.id.layoutFloatingDock;
            MaterialCardView layoutFloatingDock = ViewBindings.findChildViewById(rootView, id);
            if (layoutFloatingDock == null) {
                break missingId;
            }

            id = R.id.layoutQuickTools;
            LinearLayout layoutQuickTools = ViewBindings.findChildViewById(rootView, id);
            if (layoutQuickTools == null) {
                break missingId;
            }

            id = R.id.layoutSearchRow;
            LinearLayout layoutSearchRow = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchRow == null) {
                break missingId;
            }

            id = R.id.layoutSectionTitle;
            LinearLayout layoutSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutSectionTitle == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchCard;
            MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
            if (searchCard == null) {
                break missingId;
            }

            id = R.id.stateView;
            // StateView must be the declared class of the view under this id or a subclass of it,
            // or the assignment throws.
            StateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Found as a plain View first so the null check can report toolbar_layout before the
            // nested binding is built.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Runs before the remaining lookups; any exception from the nested bind propagates out
            // of this method unchanged, without the missing-view message produced below.
            ViewToolbarBinding binding_toolbarLayout = ViewToolbarBinding.bind(toolbarLayout);

            id = R.id.tvAppsCountBadge;
            TextView tvAppsCountBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvAppsCountBadge == null) {
                break missingId;
            }

            id = R.id.tvBulkCount;
            TextView tvBulkCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBulkCount == null) {
                break missingId;
            }

            id = R.id.tvHeaderSubtitle;
            TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tvHeaderVersionBadge;
            TextView tvHeaderVersionBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderVersionBadge == null) {
                break missingId;
            }

            id = R.id.tvHiddenCountBadge;
            TextView tvHiddenCountBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvHiddenCountBadge == null) {
                break missingId;
            }

            id = R.id.tvStatClonesCount;
            TextView tvStatClonesCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStatClonesCount == null) {
                break missingId;
            }

            id = R.id.tvStatFolderCount;
            TextView tvStatFolderCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStatFolderCount == null) {
                break missingId;
            }

            // Reached only when all 41 lookups succeeded; the root cast happens here, so a root of
            // another class fails only after every child was found.
            return new ActivityMainBinding((ConstraintLayout) rootView, btnAddFolder, btnBulkBackup, btnBulkCancel,
                    btnBulkClearData, btnBulkDelete, btnBulkMoveFolder, btnBulkRandomizeId, btnBulkSelectAll,
                    btnClearSearch, btnHeaderBackup, btnHeaderFreeze, btnHeaderHidden, btnHeaderLocation,
                    btnHeaderNotepad, btnHeaderSettings, btnHeaderThemeToggle, btnMultiSelectToggle, btnSortToggle,
                    cardToolFolder, cardToolGms, cardToolLocation, cardToolRam, customHeader, etDashboardSearch, fab,
                    layoutBulkBar, layoutFloatingDock, layoutQuickTools, layoutSearchRow, layoutSectionTitle,
                    recyclerView, searchCard, stateView, binding_toolbarLayout, tvAppsCountBadge, tvBulkCount,
                    tvHeaderSubtitle, tvHeaderVersionBadge, tvHiddenCountBadge, tvStatClonesCount, tvStatFolderCount);
        }
        // getResourceName returns package:type/entry, so a missing tvBulkCount produces "Missing
        // required view with ID: <package>:id/tvBulkCount"; ids after the failing one are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
