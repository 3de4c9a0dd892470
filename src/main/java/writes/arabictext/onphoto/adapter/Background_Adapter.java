/*
 * Shows background choices as 60dp squares. Position 0 is a dark text cell with no image; every
 * later position loads its string through Universal Image Loader. A tap on either kind of cell
 * reports the position and the list string through RecyclerViewItemClickListener. A
 * caller-supplied Boolean list, read at the same position, decides whether the OK mark shows.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class Background_Adapter extends RecyclerView.Adapter<Background_Adapter.ViewHolderList1> {

    Context context;
    RecyclerViewItemClickListener listener = null;

    List<String> list = new ArrayList<>();
    /**
     * Read at the adapter position, so it must be at least as long as list.
     */
    List<Boolean> ImageListClick = new ArrayList<>();

    private int height;

    ImageLoader imglLoader;
    private int width;
    public Background_Adapter(Context context, List<String> mList, ImageLoader imageLoader, List<Boolean> ImageListClick) {

        this.context = context;
        this.list = mList;
        this.imglLoader = imageLoader;
        this.ImageListClick = ImageListClick;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        width = dm.widthPixels;
        height = dm.heightPixels;
        // One sixth of the screen width, with the height 90 px more; for example, a 1080 px screen
        // gives 180 and 270.
        width = width / 6;
        height = width + 90;

    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View group_photos = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_background, viewGroup, false);
        return new ViewHolderList1(group_photos);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {

        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, view, list.get(position), false);
                }
            }
        });

        String item = this.list.get(position);

        // This local reads the intrinsic width of Temp's background and shadows the field of the
        // same name.
        int width = holder.Temp.getBackground().getIntrinsicWidth();

        RelativeLayout.LayoutParams cellSize;

        // Position 0 shows Textmain instead of an image, sized and centered by these params.
        if (position == 0) {

            float cellside = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics());
            cellSize = new RelativeLayout.LayoutParams((int) cellside, (int) cellside);
            cellSize.setMargins(0, 0, 0, 0);
            cellSize.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.Textmain.setLayoutParams(cellSize);
            holder.Textmain.setBackgroundColor(Color.parseColor("#191F26"));
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);


            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick calls the listener set on Image_recycler above even though that
                    // view is GONE, so a tap here reports position 0 and list.get(0).
                    holder.Image_recycler.performClick();
                }
            });

        } else {

            float cellside = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics());
            cellSize = new RelativeLayout.LayoutParams((int) cellside, (int) cellside);
            cellSize.setMargins(0, 0, 0, 0);

            holder.Image_recycler.setLayoutParams(cellSize);
            // A recycled holder that last showed position 0 needs Textmain hidden and the image
            // shown again.
            holder.Textmain.setVisibility(View.GONE);
            holder.Image_recycler.setVisibility(View.VISIBLE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the image asynchronously into the view, using the list string as the image
            // URI.
            imglLoader.displayImage(item, holder.Image_recycler);

        }

        // The OK mark shows only for positions after 0 whose flag is false; position 0 and flagged
        // items keep it invisible.
        if (!ImageListClick.get(position)) {
            if (position == 0) {
                holder.OK_Iv.setVisibility(View.INVISIBLE);
            } else {
                holder.OK_Iv.setVisibility(View.VISIBLE);
            }

        } else {
            holder.OK_Iv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No click handler is set on itemView; taps reach the listener only through Image_recycler and
     * Textmain.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder {
        ImageView Image_recycler, OK_Iv, Temp;
        private TextView Textmain;

        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);

            Image_recycler = itemView.findViewById(R.id.ImageBackground_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            OK_Iv = itemView.findViewById(R.id.OK_Iv);
            Textmain = itemView.findViewById(R.id.Textmain);

        }


    }
}
