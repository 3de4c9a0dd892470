/*
 * Fits the shared sticker view to picture stickers by answering BaseStickerView's three hooks:
 * icon visibility comes from the static showIcons switch, a selection updates the editor's panels
 * through EditorActivity's static members, and event codes become calls on the single optional
 * listener.
 */
package writes.arabictext.onphoto.imagesticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import writes.arabictext.onphoto.EditorActivity;
import writes.arabictext.onphoto.stickers.BaseStickerView;

/** The picture stickers over the photo, below the text stickers. */
public class StickerImageView extends BaseStickerView<StickerImage> {
    /**
     * Static, so one switch covers every StickerImageView; it is read at each draw and each touch.
     */
    public static boolean showIcons = true;
    private OnStickerImageOperationListener listener;

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView setOnStickerOperationListener(OnStickerImageOperationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected boolean iconsShown() {
        return showIcons;
    }

    /** The picture sticker's icons and the transparency seek show, the text sticker's icons hide. */
    @Override
    protected void onStickerSelected() {
        // EditorActivity.activity and RelTransparencySeek have to be set before a sticker is added
        // or touched here.
        EditorActivity.activity.ImageStickervisible();
        EditorActivity.activity.TextStickerInvisible();
        EditorActivity.RelTransparencySeek.setVisibility(View.VISIBLE);
    }

    @Override
    protected void notifyListener(int event, StickerImage sticker) {
        // With no listener set, events are dropped.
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
            // DOUBLE_TAPPED lands here, as would any code not listed above.
            default: listener.onStickerDoubleTapped(sticker); break;
        }
    }

    public interface OnStickerImageOperationListener {
        void onStickerAdded(@NonNull StickerImage sticker);

        void onStickerClicked(@NonNull StickerImage sticker);

        void onStickerDeleted(@NonNull StickerImage sticker);

        void onStickerDragFinished(@NonNull StickerImage sticker);

        void onStickerZoomFinished(@NonNull StickerImage sticker);

        void onStickerFlipped(@NonNull StickerImage sticker);

        void onStickerDoubleTapped(@NonNull StickerImage sticker);
    }
}
