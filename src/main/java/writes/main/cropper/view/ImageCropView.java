package writes.main.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int x, int y) {
    }

    public Bitmap getCroppedImage() {
        return null;
    }
}
