/*
 * A horizontal list of colour swatches, one per entry in the colour list. Each bind decodes the
 * same PNG asset, copies it to a mutable bitmap and tints it with that entry's colour in
 * tintImage. It sizes the swatch to a tenth of the screen and sets markers from the parallel
 * Boolean list. Item 0 is treated as a "none" entry. A tap on a swatch reports its position to the
 * registered listener with an empty path and the flag true.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class RecyclerDrawColorAdapter extends RecyclerView.Adapter<RecyclerDrawColorAdapter.ViewHolderList1> {
    Context context;
    RecyclerViewItemClickListener listener = null;
    List<Integer> list = new ArrayList<>();
    List<Boolean> listClick = new ArrayList<>();


    /**
     * Both lists are kept by reference, so changes the caller makes show after a rebind. listClick
     * must hold at least as many entries as list, or binding throws.
     */
    public RecyclerDrawColorAdapter(Context context, List<Integer> list, List<Boolean> listClick) {

        this.listClick = listClick;
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawcolor, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderList1 holder, int position) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080×1920 screen the swatch is 108×192 pixels, so it is not square.
        params.width = dm.widthPixels / 10;
        params.height = dm.heightPixels / 10;
        holder.img_view.setLayoutParams(params);


        // The listener field is read at tap time, so a listener registered after binding still
        // receives the tap.
        holder.img_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, view, "", true);
                }
            }
        });

        InputStream inputStream;

        {
            try {
                // decodeStream yields an immutable bitmap, and Canvas rejects immutable bitmaps,
                // so the ARGB_8888 mutable copy must come before tintImage.
                inputStream = context.getAssets().open("1_color-for-change.png");
                Bitmap mutableBitmapHero = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                mutableBitmapHero = mutableBitmapHero.copy(Bitmap.Config.ARGB_8888, true);
                mutableBitmapHero = tintImage(mutableBitmapHero, list.get(position));
                holder.img_view.setImageBitmap(mutableBitmapHero);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // A true flag hides the selection marker and a false flag shows it. The size is the same
        // either way.
        if (listClick.get(position)) {
            params.width = dm.widthPixels / 10;
            params.height = dm.heightPixels / 10;
            holder.imgSelect.setVisibility(View.INVISIBLE);
            holder.img_view.setLayoutParams(params);
        } else {
            params.width = dm.widthPixels / 10;
            params.height = dm.heightPixels / 10;
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.img_view.setLayoutParams(params);

        }

        // Position 0 always shows the "none" icon and hides the selection marker, overriding the
        // flag branch above.
        if (position == 0) {
            holder.imgNone.setVisibility(View.VISIBLE);
            holder.imgSelect.setVisibility(View.INVISIBLE);
        } else {
            holder.imgNone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its onClick is empty, so taps reach the listener only through img_view's own handler.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_view, imgSelect,imgNone;

        public ViewHolderList1(View convertView) {
            super(convertView);

            img_view = convertView.findViewById(R.id.drawcolor_Iv);
            imgSelect = convertView.findViewById(R.id.imgSelect);
            imgNone = convertView.findViewById(R.id.imgNone);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The bitmap is drawn onto itself and the same object is returned. The LightingColorFilter
     * multiplies each RGB channel by the top-left pixel and adds the given colour, clamping at
     * 255. If that pixel is white, a black pixel becomes exactly the given colour and a white
     * pixel stays white.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        int fillColor = bitmap.getPixel(0, 0);
        paint.setColorFilter(new LightingColorFilter(fillColor, color));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }
}
