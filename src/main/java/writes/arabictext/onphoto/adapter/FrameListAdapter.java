/*
 * Shows frame images from Wallpapermodel paths, each with a selection marker and a loading
 * spinner, driven by two Boolean lists indexed by adapter position. The model list and both flag
 * lists are the caller's references, and each flag list must be at least as long as the model list
 * or binding throws. Each bind starts a Glide load, sizes the frame and marker views to one
 * centred 60 dp square, tints row 0 black, and sets spinner and marker visibility from the flags.
 * Taps on the frame image report the position and path through the optional listener.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;
import writes.arabictext.onphoto.utils.Wallpapermodel;

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    Context context;
    List<Wallpapermodel> list = new ArrayList<>();

    /**
     * Per-position flag; true hides that row's spinner.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    /**
     * Per-position flag; false shows the ImgSelected marker and true hides it.
     */
    List<Boolean> isClicked = new ArrayList<Boolean>();


    private int width;
    private int height;

    List<Integer> listrandoms = new ArrayList<>();

    private RequestOptions requestOptions;

    /**
     * Keeps the caller's references rather than copies, so later changes to these lists show up at
     * the next bind.
     */
    public FrameListAdapter(Context ctx, List<Wallpapermodel> userdetails, List<Boolean> imageListClick, List<Boolean> isClicked) {
        this.context = ctx;
        this.list = userdetails;

        ImageListClick = imageListClick;
        this.isClicked = isClicked;

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        width = widthPixels / 2;
        height = width + 90;
        requestOptions = new RequestOptions().placeholder(R.drawable.image_thumb);

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_franelist, parent, false);
        return new ViewHolderList1(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        final String item = list.get(position).getPath();
        // Position and path are captured at bind time; if rows move without a rebind, a tap
        // reports the old values.
        holder.ImgFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, view, item, false);
                }
            }
        });

        float sizePixelsimg;
        float sizePixelsimgSelected;

        Resources r = Resources.getSystem();
        sizePixelsimg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        sizePixelsimgSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics());


        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                (int) sizePixelsimg, (int) sizePixelsimgSelected);

        rlLayoutParams.setMargins(3, 3, 3, 3);

        // Both branches issue the same Glide call, so asset and non-asset paths are loaded the
        // same way.
        if (list.get(position).isIsfromassets()) {

            Glide.with(context)
                    .load(Uri.parse(item)).apply(requestOptions)
                    .into(holder.ImgFrame);
        } else {
            Glide.with(context)
                    .load(Uri.parse(item))
                    .apply(requestOptions)
                    .into(holder.ImgFrame);
        }

        // Converted with the system display metrics, not the context's; at a density of 2.0, 60 dp
        // gives 120 px.
        float sizePixelsSelectedImg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
        RelativeLayout.LayoutParams rlImgOrImageSelected = new RelativeLayout.LayoutParams((int) sizePixelsSelectedImg,
                (int) sizePixelsSelectedImg);

        rlImgOrImageSelected.setMargins(0, 0, 0, 0);
        rlImgOrImageSelected.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Both views receive the same params object, so they occupy the same centred square.
        holder.ImgSelected.setLayoutParams(rlImgOrImageSelected);
        holder.ImgFrame.setLayoutParams(rlImgOrImageSelected);
        // FIT_CENTER scales the whole frame into the square and keeps its aspect ratio.
        holder.ImgFrame.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Row 0 is tinted solid black; other positions clear the filter, so a recycled holder does
        // not keep the black tint on a later row.
        if (position == 0) {

            holder.ImgFrame.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            holder.ImgFrame.clearColorFilter();
        }

        // The spinner is only shown for non-asset items; an asset item hides it whatever its flag.
        if (ImageListClick.get(position)) {

            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            if (!list.get(position).isIsfromassets()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

        }
        // Both branches set the marker, so a recycled holder never keeps another row's marker
        // state.
        if (!isClicked.get(position)) {

            holder.ImgSelected.setVisibility(View.VISIBLE);

        } else {

            holder.ImgSelected.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Sized by the model list alone; the flag lists are not checked against it.
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; with null, taps are dropped by the null check in the
        // handler.
        this.listener = listener;
    }


    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout llLatest;
        ImageView ImgSelected;
        ImageView ImgFrame;
        ProgressBar progressBar;

        public ViewHolderList1(View itemView) {
            super(itemView);

            llLatest = itemView.findViewById(R.id.llLatest);
            ImgFrame = itemView.findViewById(R.id.ImgFrame);
            ImgSelected = itemView.findViewById(R.id.ImgSelected);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);

        }

        /**
         * Taps on the row view itself do nothing; only ImgFrame reports clicks.
         */
        @Override
        public void onClick(View v) {
        }
    }


}
