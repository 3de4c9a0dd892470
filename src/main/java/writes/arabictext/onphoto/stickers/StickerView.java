/*
 * Passes sticker events to one optional listener, shares one icon switch among every instance, and
 * on selection calls the editor screen's two visibility methods through its static activity field.
 */
package writes.arabictext.onphoto.stickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import writes.arabictext.onphoto.EditorActivity;

/** The text and poetry stickers over the photo. */
public class StickerView extends BaseStickerView<Sticker> {
    /**
     * Static, so one assignment switches icons for every StickerView at once; iconsShown reads it
     * on each call rather than keeping a copy.
     */
    public static boolean showIcons = true;
    /**
     * At most one listener; a new one replaces the old, and null drops all events.
     */
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected boolean iconsShown() {
        return showIcons;
    }

    /** The text sticker's icons show, the picture sticker's hide. */
    @Override
    protected void onStickerSelected() {
        // Goes through the static EditorActivity.activity, which must be set before a sticker is
        // selected.
        EditorActivity.activity.TextStickervisible();
        EditorActivity.activity.ImageStickerInvisible();
    }

    @Override
    protected void notifyListener(int event, Sticker sticker) {
        // With no listener set, events are dropped silently.
        if (listener == null) {
            return;
        }
        switch (event) {
            case ADDED: listener.onStickerAdded(sticker); break;
            case CLICKED: listener.onStickerClicked(sticker); break;
            case DELETED: listener.onStickerDeleted(sticker); break;
            case DRAG_FINISHED: listener.onStickerDragFinished(sticker); break;
            case ZOOM_FINISHED: listener.onStickerZoomFinished(sticker); break;
            case FLIPPED: listener.onStickerFlipped(sticker); break;
            // Any event code other than the six named above reaches onStickerDoubleTapped.
            default: listener.onStickerDoubleTapped(sticker); break;
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
