/*
 * Shows a row of frame thumbnails loaded through a Universal Image Loader instance given by the
 * caller, with position 0 drawn as a plain coloured text tile instead of an image. Each bind sizes
 * whichever view is visible to a 60 dp square and swaps the visibility of the text and image
 * views, so a recycled holder takes on the right look. ImageListClick, indexed by position,
 * decides whether the OK_Iv mark shows. Taps on either kind of tile go through Image_recycler's
 * handler, which reports the position and the string stored there.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class Frame_Adapter extends RecyclerView.Adapter<Frame_Adapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<>();
    ImageLoader imglLoader;
    /**
     * Per-position flag; false shows OK_Iv and true hides it.
     */
    List<Boolean> ImageListClick = new ArrayList<>();

    private int width;
    private int height;


    public class ViewHolderList1 extends RecyclerView.ViewHolder {

        ImageView Temp;
        ImageView OK_Iv;
        ImageView Image_recycler;
        private TextView Textmain;



        public ViewHolderList1(View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.ImageFrame_recycler);
            Temp=itemView.findViewById(R.id.Temp);
            OK_Iv=itemView.findViewById(R.id.OK_Iv);
            Textmain=itemView.findViewById(R.id.Textmain);

    }

    }


    /**
     * Keeps the caller's references; the flag list must be at least as long as the string list or
     * binding throws.
     */
    public Frame_Adapter(Context ctx, List<String> userdetails, ImageLoader imglLoader, List<Boolean> imageListClick) {
        this.context = ctx;
        this.list = userdetails;
        this.imglLoader = imglLoader;
        ImageListClick = imageListClick;

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        width = widthPixels / 6;
        height = width + 90;
    }

    @Override
    public Frame_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_frame, parent, false);
        return new Frame_Adapter.ViewHolderList1(v);
    }


    @Override
    public void onBindViewHolder(final Frame_Adapter.ViewHolderList1 holder, final int position) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is fixed at bind time, but the string is read when the tap
                    // happens, so it is whatever sits at that index then.
                    listener.onItemClick(position, view, list.get(position), false);
                }
            }
        });

        String item = list.get(position);

        // Tile 0 shows Textmain on a #191F26 background and hides the image, so entry 0 of the
        // list is never loaded as an image.
        if(position==0)
         {
            float sizePixelsimgSelected;
            Resources r = Resources.getSystem();
            sizePixelsimgSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
            RelativeLayout.LayoutParams rlImgOrImageSelected = new RelativeLayout.LayoutParams((int) sizePixelsimgSelected, (int) sizePixelsimgSelected);
            rlImgOrImageSelected.setMargins(0, 0, 0, 0);
            rlImgOrImageSelected.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.Textmain.setLayoutParams(rlImgOrImageSelected);
            holder.Textmain.setBackgroundColor(Color.parseColor("#191F26"));
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // performClick runs Image_recycler's handler even though that view is GONE, so a tap
            // on the text tile reports position 0 just like an image tile.
            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.Image_recycler.performClick();

                }
            });
         }
        else {
             // The visibility swap below is needed because a holder recycled from tile 0 arrives
             // with the text showing and the image GONE.
             float sizePixelsimgSelected;
             Resources r = Resources.getSystem();
             sizePixelsimgSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
             RelativeLayout.LayoutParams rlImgOrImageSelected = new RelativeLayout.LayoutParams((int) sizePixelsimgSelected, (int) sizePixelsimgSelected);
             rlImgOrImageSelected.setMargins(0, 0, 0, 0);
             // Unlike tile 0, no CENTER_IN_PARENT rule is added here, so the image keeps its
             // default position in the RelativeLayout.
             holder.Image_recycler.setLayoutParams(rlImgOrImageSelected);
             holder.Textmain.setVisibility(View.GONE);
             holder.Image_recycler.setVisibility(View.VISIBLE);
             holder.Image_recycler.setPadding(5,5,5,5);
             // CENTER_INSIDE with 5 px padding shrinks a large image to fit inside the square and
             // never enlarges a small one.
             holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
             // Loads the item string into the image view through the shared loader.
             imglLoader.displayImage(item, holder.Image_recycler);
         }

        // Both branches set OK_Iv, so a recycled holder never keeps another tile's mark.
        if (!ImageListClick.get(position)) {
            holder.OK_Iv.setVisibility(View.VISIBLE);
        } else {
            holder.OK_Iv.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the text tile at position 0.
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; with null, taps are dropped by the null check in the
        // handler.
        this.listener = listener;
    }
}
