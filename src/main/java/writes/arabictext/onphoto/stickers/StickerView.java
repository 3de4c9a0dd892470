package writes.arabictext.onphoto.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public static boolean showIcons = true;
    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        return this;
    }

    public boolean replace(Sticker sticker) {
        return false;
    }

    public StickerView setLocked(boolean locked) {
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        return this;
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
