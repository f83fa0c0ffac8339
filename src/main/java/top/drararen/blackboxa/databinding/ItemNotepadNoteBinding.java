/*
 * Binds the note list-item layout, a MaterialCardView root holding copy, delete and pin icons,
 * title, content and date text, a pin badge and a color strip, to typed final fields. Both inflate
 * overloads build R.layout.item_notepad_note and pass the root to bind. bind looks up each child
 * by id and throws NullPointerException naming the first one it cannot find. cardNoteItem is not a
 * child but the root itself, so it and getRoot return the same card.
 */
package top.drararen.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import top.drararen.blackboxa.R;

public final class ItemNotepadNoteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnNoteCopy;

  @NonNull
  public final ImageView btnNoteDelete;

  @NonNull
  public final ImageView btnNotePin;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final MaterialCardView cardNoteItem;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteDate;

  @NonNull
  public final TextView tvNotePinBadge;

  @NonNull
  public final TextView tvNoteTitle;

  /**
   * Typed as plain View, so only View members such as background setters are reachable without a
   * cast.
   */
  @NonNull
  public final View viewNoteColorStrip;

  private ItemNotepadNoteBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnNoteCopy,
      @NonNull ImageView btnNoteDelete, @NonNull ImageView btnNotePin,
      @NonNull MaterialCardView cardNoteItem, @NonNull TextView tvNoteContent,
      @NonNull TextView tvNoteDate, @NonNull TextView tvNotePinBadge, @NonNull TextView tvNoteTitle,
      @NonNull View viewNoteColorStrip) {
    this.rootView = rootView;
    this.btnNoteCopy = btnNoteCopy;
    this.btnNoteDelete = btnNoteDelete;
    this.btnNotePin = btnNotePin;
    this.cardNoteItem = cardNoteItem;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteDate = tvNoteDate;
    this.tvNotePinBadge = tvNotePinBadge;
    this.tvNoteTitle = tvNoteTitle;
    this.viewNoteColorStrip = viewNoteColorStrip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater has no parent to build the card's layout params from, and
   * the card is left detached.
   */
  @NonNull
  public static ItemNotepadNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotepadNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the card rather than the parent; a
    // non-null parent still lets it create layout params of the parent's type. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_notepad_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotepadNoteBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnNoteCopy;
      ImageView btnNoteCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteCopy == null) {
        break missingId;
      }

      id = R.id.btnNoteDelete;
      ImageView btnNoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteDelete == null) {
        break missingId;
      }

      id = R.id.btnNotePin;
      ImageView btnNotePin = ViewBindings.findChildViewById(rootView, id);
      if (btnNotePin == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a MaterialCardView throws
      // ClassCastException here, but only after the three icons have been found.
      MaterialCardView cardNoteItem = (MaterialCardView) rootView;

      id = R.id.tvNoteContent;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tvNoteDate;
      TextView tvNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteDate == null) {
        break missingId;
      }

      id = R.id.tvNotePinBadge;
      TextView tvNotePinBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotePinBadge == null) {
        break missingId;
      }

      id = R.id.tvNoteTitle;
      TextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.viewNoteColorStrip;
      View viewNoteColorStrip = ViewBindings.findChildViewById(rootView, id);
      if (viewNoteColorStrip == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and cardNoteItem point to one
      // card.
      return new ItemNotepadNoteBinding((MaterialCardView) rootView, btnNoteCopy, btnNoteDelete,
          btnNotePin, cardNoteItem, tvNoteContent, tvNoteDate, tvNotePinBadge, tvNoteTitle,
          viewNoteColorStrip);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
