/*
 * Shows a row of color swatches, each made by tinting one asset image with an integer color from
 * the list. A parallel Boolean list sets each swatch's size: a tenth of the screen for true, an
 * eighth for false. On every bind the asset is decoded again, copied to a mutable ARGB_8888 bitmap
 * and passed to tintImage before it is shown. Taps send the position, an empty string and true to
 * the registered listener.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class RecyclerColor_Adapter  extends RecyclerView.Adapter<RecyclerColor_Adapter.ViewHolderList1> {
    RecyclerViewItemClickListener listener = null;
    List<Integer> list = new ArrayList<>();
    /**
     * Must match list index for index; here its flags change only the swatch size.
     */
    List<Boolean> listclick = new ArrayList<>();
    Context context;
    public RecyclerColor_Adapter(Context context, List<Integer> list, List<Boolean> listclick) {
        this.context = context;
        this.list = list;
        this.listclick = listclick;

    }

    @Override
    public RecyclerColor_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new RecyclerColor_Adapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerColor_Adapter.ViewHolderList1 holder, int position) {



        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        // The size uses both screen axes; e.g. a 1080 x 2340 px screen gives 108 x 234 for true
        // and 135 x 292 for false.
        if (listclick.get(position)) {
            int dpwid = displayMetrics.widthPixels/10;

            int dpheight = displayMetrics.heightPixels/10;
            params.width = dpwid;
            params.height = dpheight;
            holder.img_view.setLayoutParams(params);
        } else {
            int dpwid =displayMetrics.widthPixels/8 ;
            int dpheight =displayMetrics.heightPixels/8;
            params.width = dpwid;
            params.height = dpheight;
            holder.img_view.setLayoutParams(params);
        }



        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, "",true);
                }
            }
        });

        // try-with-resources closes the asset stream after decoding; if the open fails, the stack
        // trace is printed and the image view is left as it was.
        try (InputStream in = context.getAssets().open("1_color-for-change.png")) {
            Bitmap image = BitmapFactory.decodeStream(in);

           // decodeStream gives an immutable bitmap, so tintImage needs a mutable copy before a
           // Canvas can draw into it; each bind makes a new copy.
           holder.img_view.setImageBitmap(tintImage(image.copy(Bitmap.Config.ARGB_8888, true), list.get(position)));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    public class ViewHolderList1  extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_view;


        public ViewHolderList1(View itemView) {
            super(itemView);
            img_view = itemView.findViewById(R.id.color_Iv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listnerFiles) {
        listener = listnerFiles;
    }

    // Redraws the mutable bitmap onto itself, scaled by its top-left pixel and shifted by the given color
    public static Bitmap tintImage( Bitmap bitmap,int color )
    {
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        // The top-left pixel's color becomes the multiplier; a white corner, for example, leaves
        // the RGB channels unscaled, so the added color only brightens them, clamped at 255.
        final int fillColor = bitmap.getPixel(0,0);
        paint.setColorFilter(new LightingColorFilter(fillColor,color));
        // The canvas is backed by the same bitmap, so the input is changed in place and then
        // returned.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }
}
