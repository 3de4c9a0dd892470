/*
 * A RecyclerView adapter of stickers described by Wallpapermodel. Each path is parsed as a Uri and
 * loaded by Glide, with a thumbnail placeholder, into a 60dp square. A parallel Boolean list
 * decides whether a loading spinner shows. A tap on the image reports the position and path to the
 * listener with the flag false.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolderList1> {
    Context context;
    RecyclerViewItemClickListener listener = null;
    List<Wallpapermodel> list = new ArrayList<>();
    private int width, height;
    private RequestOptions requestOptions;
    List<Boolean> ImageListClick = new ArrayList<>();
    List<Boolean> isClicked = new ArrayList<>();
    List<Integer> listrandoms = new ArrayList<>();


    /**
     * All three lists are kept by reference. imageListClick and isClicked must be at least as long
     * as list, or binding throws.
     */
    public StickerAdapter(Context context, List<Wallpapermodel> list, List<Boolean> imageListClick, List<Boolean> isClicked) {
        this.context = context;
        this.list = list;
        ImageListClick = imageListClick;
        this.isClicked = isClicked;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        width = screenWidth / 2;
        height = width + 90;

        requestOptions = new RequestOptions();
        // RequestOptions is immutable-style, so the result of placeholder must be reassigned for
        // the placeholder to take effect.
        requestOptions = requestOptions.placeholder(R.drawable.image_thumb);
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderList1 holder, int position) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The path is captured at bind time, so a tap reports the path the row was bound with.
        final String item = list.get(position).getPath();

        holder.ImgPersionaliz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, item, false);
                }
            }
        });


        // System display metrics turn 60dp into pixels, e.g. 180 pixels at density 3.0.
        Resources r = Resources.getSystem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
        float px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, r.getDisplayMetrics());
        float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) px2, (int) px2);
        params.setMargins(0, 0, 0, 0);

        // Asset and non-asset items are loaded the same way, by parsing the path as a Uri.
        if (list.get(position).isIsfromassets()) {
            Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgPersionaliz);
        } else {
            Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgPersionaliz);
        }
        // These layout params replace whatever the row layout gave the image, fixing it at 60dp
        // with no margins.
        holder.ImgPersionaliz.setLayoutParams(params);

        holder.ImgPersionaliz.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The spinner shows only for non-asset items whose flag is false and is hidden otherwise.
        if (!ImageListClick.get(position)) {
            if (!list.get(position).isIsfromassets()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        if (!isClicked.get(position)) {
            holder.ImgSelected.setVisibility(View.GONE);
        } else {
            holder.ImgSelected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its onClick is empty, so taps are reported only through the sticker image's handler.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ImgSelected, ImgPersionaliz;
        private final RelativeLayout llLatest;
        ProgressBar progressBar;

        public ViewHolderList1(View convertView) {
            super(convertView);
            llLatest = convertView.findViewById(R.id.llLatest);

            ImgSelected = convertView.findViewById(R.id.ImgSelected);
            ImgPersionaliz = convertView.findViewById(R.id.ImgSticker);
            progressBar = convertView.findViewById(R.id.progressBar);

            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

}
