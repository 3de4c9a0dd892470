/*
 * Shows overlay choices from a list of image strings, paired by index with a list of Boolean flags
 * that control a check mark. Item 0 is a text tile with a fixed background color, and its image is
 * hidden. Every other item hides the text and loads its string into the image view through the
 * Universal Image Loader. Taps on the image, or on the text tile for item 0, reach the registered
 * listener with the position and that item's string. getItemCount follows the string list, so the
 * flag list needs an entry for each of its indices.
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

public class Overlay_Adapter  extends RecyclerView.Adapter<Overlay_Adapter.ViewHolderList1> {
    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    /**
     * Read by position on every bind; a missing index makes get throw.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public Overlay_Adapter(Context context, List<String> list, ImageLoader imglLoader, List<Boolean> ImageListClick) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        this.ImageListClick =ImageListClick;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // A sixth of the screen width, e.g. 1080 px gives 180, and the height is 90 px more; the
        // bind sizes items in dp instead.
        width = displayWidth /6;
        height = width + 90;
    }

    @Override
    public Overlay_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_overlay, parent, false);
        return new Overlay_Adapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(Overlay_Adapter.ViewHolderList1 holder, int position) {


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike MainRecyclerAdapter, this passes the item's own string as the third
                    // argument, read from the list at tap time.
                    listener.onItemClick(position, v, list.get(position), false);
                }
            }
        });
        String drawable = list.get(position);
        int ww = holder.Temp.getBackground().getIntrinsicWidth();

        if (position==0){


            // Converts 60 dp to pixels with the system density, e.g. a density of 2.0 gives 120 px
            // on each side.
            float widthh =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) widthh,(int) widthh );
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // For item 0 the square params go on the text view, not the image, and the image is
            // hidden instead.
            holder.Textmain.setLayoutParams(layoutParams);
            holder.Textmain.setBackgroundColor(Color.parseColor("#191F26"));
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first item shows a text tile that forwards clicks to the hidden image
            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick runs the listener installed on the image above, so the text
                    // tile reports the same position and string.
                    holder.Image_recycler.performClick();
                }
            });

        }else {
            float widthh =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) widthh,(int) widthh );
            layoutParams.setMargins(0, 0, 0, 0);

            // The other items put the 60 dp square back on the image and swap the visibilities,
            // which undoes item 0's layout on a recycled view.
            holder.Image_recycler.setLayoutParams(layoutParams);
            holder.Textmain.setVisibility(View.GONE);
            holder.Image_recycler.setVisibility(View.VISIBLE);

            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The string is handed to the image loader, which fills the image view once the load
            // finishes.
            imglLoader.displayImage(drawable,holder.Image_recycler);


        }
        // The check mark shows when the flag is false and hides when it is true; e.g. flags [true,
        // false] show it only on item 1.
        if (!ImageListClick.get(position)) {
            holder.OK_Iv.setVisibility(View.VISIBLE);
        } else {
            holder.OK_Iv.setVisibility(View.GONE);

        }






    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    /**
     * Holds the image, the Temp view, the check mark and the text tile; unlike the other holders
     * in this package, it sets no row click handler.
     */
    public class ViewHolderList1  extends RecyclerView.ViewHolder  {

        ImageView Image_recycler;
        ImageView Temp;
        ImageView OK_Iv;
        private TextView Textmain;

        public ViewHolderList1(View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.ImageOverlay_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            OK_Iv = itemView.findViewById(R.id.OK_Iv);
            Textmain =  itemView.findViewById(R.id.Textmain);
        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listnerFiles) {
        listener = listnerFiles;
    }
}
