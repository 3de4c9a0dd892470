package writes.arabictext.onphoto.imagesticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerImageView extends FrameLayout {
    public static boolean showIcons = true;
    public final List<StickerImage> stickers = new ArrayList<>();
    public StickerImage handlingSticker;

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView addSticker(StickerImage sticker) {
        stickers.add(sticker);
        return this;
    }

    public StickerImageView setLocked(boolean locked) {
        return this;
    }

    public StickerImageView setConstrained(boolean constrained) {
        return this;
    }

    public StickerImageView setOnStickerOperationListener(OnStickerImageOperationListener listener) {
        return this;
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
