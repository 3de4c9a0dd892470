/*
 * Lists strings as text rows, with each row's text size picked from a parallel Boolean list. Every
 * tap on a row sends the position and one fixed string, the value given to the constructor, to the
 * registered listener. The row's own text is never sent. The flag list must cover each index of
 * the text list.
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

public class PoetryClick_Adapter  extends RecyclerView.Adapter<PoetryClick_Adapter.ViewHolderList1> {
    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    List<Boolean> ImageListClick = new ArrayList<>();
    Context context;
    /**
     * Sent unchanged on every tap, whichever row is touched.
     */
    String value;
    private int width;
    private int height;

    public PoetryClick_Adapter(Context context, List<String> list, List<Boolean> ImageListClick,String value) {
        this.context = context;
        this.list = list;
        this.ImageListClick =ImageListClick;
        this.value = value;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // A fifth of the screen width, e.g. 1080 px gives 216, and the height is 306; the bind
        // does not size rows from these.
        width = displayWidth /5;
        height = width + 90;
    }

    @Override
    public PoetryClick_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single, parent, false);
        return new PoetryClick_Adapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(PoetryClick_Adapter.ViewHolderList1 holder, int position) {


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v,value, false);
                }
            }
        });

        // A true flag gives 21 sp text and false gives 18 sp; setTextSize with one argument takes
        // sp units.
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
     * The row's own click handler is empty, so only taps on the text view reach the listener.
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
