/*
 * Lists strings as text rows and enlarges those whose flag in a parallel Boolean list is true. A
 * tap on a row's text sends its position and its own string to the listener set through
 * setonRecycleViewItemClickListnerFiles. Only that third argument differs from
 * PoetryClick_Adapter.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class Poetry_Adapter  extends RecyclerView.Adapter<Poetry_Adapter.ViewHolderList1> {
    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    /**
     * Indexed alongside list; if the flag list is shorter, the bind throws at the missing
     * positions.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    Context context;
    private int width;
    private int height;

    public Poetry_Adapter(Context context, List<String> list, List<Boolean> ImageListClick) {
        this.context = context;
        this.list = list;
        this.ImageListClick =ImageListClick;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        width = displayWidth /5;
        height = width + 90;
    }

    @Override
    public Poetry_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single, parent, false);
        return new Poetry_Adapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(Poetry_Adapter.ViewHolderList1 holder, int position) {


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // list.get runs at tap time, so it reads the list as it stands then, not as it
                    // was when the row was bound.
                    listener.onItemClick(position, v, list.get(position), false);
                }
            }
        });

        // 21 sp for a true flag and 18 sp otherwise; a changed flag takes effect only when the row
        // is bound again.
        if(ImageListClick.get(position)){
            holder.txt.setTextSize(21);
        }else {
            holder.txt.setTextSize(18);
        }
        holder.txt.setText(list.get(position));



    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    /**
     * The row's click handler is empty, so taps count only on the text view.
     */
    public class ViewHolderList1  extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt;

        public ViewHolderList1(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listnerFiles) {
        listener = listnerFiles;
    }
}
