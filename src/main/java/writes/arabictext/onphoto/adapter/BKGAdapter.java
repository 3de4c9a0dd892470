/*
 * Shows Wallpapermodel backgrounds as 60dp square Glide thumbnails and reports taps to a
 * RecyclerViewItemClickListener with the position and the item's path string. Two Boolean lists
 * supplied by the caller run parallel to the model list and are read at the same position.
 * ImageListClick, together with the item's asset flag, decides whether a progress bar shows. The
 * adapter keeps references to the caller's lists, so changes the caller makes appear on the next
 * bind.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;
import writes.arabictext.onphoto.utils.Wallpapermodel;

public class BKGAdapter extends RecyclerView.Adapter<BKGAdapter.ViewHolderList1> {

    Context context;
    /**
     * Stays null until setonRecycleViewItemClickListnerFiles is called; taps made before then are
     * dropped.
     */
    RecyclerViewItemClickListener listener = null;

    List<Wallpapermodel> list = new ArrayList<>();
    /**
     * Indexed with the same position as list, so both flag lists must be at least as long as list;
     * otherwise get(i) throws IndexOutOfBoundsException.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    List<Boolean> isClicked = new ArrayList<>();

    List<Integer> listrandoms = new ArrayList<>();

    private int height;
    private int width;
    private RequestOptions requestOptions;


    public BKGAdapter(Context context, List<Wallpapermodel> mList, List<Boolean> ImageListClick, List<Boolean> isClicked) {

        this.context = context;
        this.list = mList;
        this.ImageListClick = ImageListClick;
        this.isClicked = isClicked;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        width = dm.widthPixels;
        height = dm.heightPixels;
        // Half the screen width, with the height 90 px more; for example, a 1080 px wide screen
        // gives width 540 and height 630.
        width = width / 2;
        height = width + 90;

        requestOptions = new RequestOptions();
        // The placeholder drawable is shown in the thumbnail while Glide loads the image.
        requestOptions = requestOptions.placeholder(R.drawable.image_thumb);

    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View group_photos = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_bkg, viewGroup, false);
        return new ViewHolderList1(group_photos);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int i) {

        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        // The path is captured by the click listener below, so a tap reports the path bound at
        // this position.
        final String item = this.list.get(i).getPath();

        holder.ImgBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the bind-time position i, the tapped view, the path and false.
                    listener.onItemClick(i, view, item, false);
                }
            }
        });

        float ch = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics());
        float cw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60 - 14, Resources.getSystem().getDisplayMetrics());

        // 60dp converted with the system display metrics; at density 3.0 this gives a 180 px
        // square.
        float cellside = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics());
        RelativeLayout.LayoutParams cellSize = new RelativeLayout.LayoutParams((int) cellside, (int) cellside);

        cellSize.setMargins(0, 0, 0, 0);


        // Asset and non-asset items take the same Glide load from the parsed path string.
        if (this.list.get(i).isIsfromassets()){
            Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgBkg);

        }else {
            Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgBkg);

        }

        // These params replace whatever size the row layout gave ImgBkg.
        holder.ImgBkg.setLayoutParams(cellSize);

        holder.ImgBkg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // A progress bar is made visible only for unclicked non-asset items and hidden in every
        // other case, so a recycled holder shows no stale spinner for an asset item.
        if (!ImageListClick.get(i)) {
                if (!this.list.get(i).isIsfromassets()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);

        }

        // The selection mark is set to GONE on both branches, so it never shows.
        if (!isClicked.get(i)) {
            holder.ImgSelected.setVisibility(View.GONE);

        } else {
            holder.ImgSelected.setVisibility(View.GONE);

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
     * The itemView click handler is empty; taps are handled by the ImgBkg listener set in
     * onBindViewHolder.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ImgBkg;
        ImageView ImgSelected;
        ProgressBar progressBar;

        private final RelativeLayout llBKGLatest;


        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            llBKGLatest = itemView.findViewById(R.id.llBKGLatest);

            ImgSelected = itemView.findViewById(R.id.ImgSelected);

            ImgBkg = itemView.findViewById(R.id.ImgBkg);
            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

        }
    }
}
