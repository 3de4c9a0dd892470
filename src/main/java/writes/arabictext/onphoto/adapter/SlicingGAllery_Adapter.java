/*
 * A BaseAdapter grid of saved image files given as path strings, with thumbnails loaded through
 * Universal Image Loader. Each row wires three actions. A thumbnail tap opens the viewer and
 * finishes the host. Delete asks for confirmation, then calls deleteTmpFile. Share sends the file
 * through a chooser. The host context is cast to MyCreation_Activity, so the adapter must live in
 * that activity.
 */
package writes.arabictext.onphoto.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import writes.arabictext.onphoto.MyCreation_Activity;
import writes.arabictext.onphoto.R;
import writes.arabictext.onphoto.StartMain_Activity;
import writes.arabictext.onphoto.ViewImage_Activity;

public class SlicingGAllery_Adapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Filled with addAll, so removals here never touch the caller's list.
     */
    ArrayList<String> data = new ArrayList<>();
    private LayoutInflater infalter;
    int width = 0, height;
    String bucket, id;

    ImageLoader imageLoader;

    public SlicingGAllery_Adapter(Context c, ArrayList<String> groups, ImageLoader imageLoader) {
        super();
        mContext = c;
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        data.addAll(groups);
        this.imageLoader = imageLoader;


        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Thumbnails are squares half the screen wide, e.g. 540×540 on a 1080-pixel-wide screen.
        width = screenWidth / 2;
        height = width + 90;


    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    void remove(int index) {
        data.remove(index);
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder is stored in the view's tag so recycled rows skip inflation. Sizing is
        // applied only when a row is first inflated.
        if (view == null) {
            view = infalter.inflate(R.layout.row_mycreationgallery, null);
            holder = new ViewHolder();
            holder.ivThumb = view.findViewById(R.id.rowimage_Iv);
            holder.rowtemp_Iv = view.findViewById(R.id.rowtemp_Iv);
            holder.btnDel = view.findViewById(R.id.btndelete);
            holder.btnshare = view.findViewById(R.id.btnshare);
            holder.ivThumb.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.color.trans)
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer()).build();

        imageLoader.displayImage(Uri.parse("file://" + data.get(position).toString()).toString(), holder.ivThumb);

        // Listeners are set again on every getView call, so a recycled row always acts on its
        // current position.
        holder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The viewer receives the path under "imgPath" and the flag "isfromcreation".
                Intent intent = new Intent(mContext, ViewImage_Activity.class);
                intent.putExtra("imgPath", "" + data.get(position).toString());
                intent.putExtra("isfromcreation", true);
                Log.i(">>>Path>>", "  " + data.get(position).toString());
                mContext.startActivity(intent);
                ((MyCreation_Activity) mContext).finish();
            }
        });

        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes. Dismissing or pressing No leaves
                        // everything unchanged.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                deleteTmpFile(position);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                //No button clicked
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Delete this Photo?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        holder.btnshare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File sdroot = new File(data.get(position));

                String packageName = mContext.getResources().getString(R.string.app_name);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, packageName);
                Uri imageUri = Uri.fromFile(sdroot);
                share.setType("image/jpg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                mContext.startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        return view;

    }

    private class ViewHolder {
        ImageView ivThumb, rowtemp_Iv;
        Button btnDel, btnshare;


    }

    /**
     * The file is removed from disk, from the media index and from the list. When the list becomes
     * empty, the start screen opens on a cleared task and the host activity finishes. A file that
     * is already gone is taken out the same way; one that cannot be deleted stays, with no toast.
     */
    public void deleteTmpFile(int pos) {
        String packageName = mContext.getResources().getString(R.string.app_name);

        String imgPath = data.get(pos);


        File file1 = new File(imgPath);
        // Short-circuit: a missing file skips delete(), while an existing file must delete
        // successfully before anything else happens.
        if (!file1.exists() || file1.delete()) {
            deleteFileFromMediaStore(mContext.getContentResolver(), file1);
            // The entry is removed and the view is notified before the emptiness check, so the
            // check sees the shortened list.
            SlicingGAllery_Adapter.this.remove(pos);
            SlicingGAllery_Adapter.this.notifyDataSetChanged();
            if (data.size() <= 0) {
                Intent i = new Intent(mContext, StartMain_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                ((MyCreation_Activity) mContext).finish();
            }

            // The toast is shown even when the screen has just switched to the start activity.
            Toast.makeText(mContext, "Deleted Successfully..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes MediaStore Files rows on the external volume whose DATA column equals the file's
     * path. The canonical path is tried first, and the absolute path is used if canonicalisation
     * throws. If no row matched and the absolute form differs, for example when the path goes
     * through a symbolic link, a second delete uses the absolute path.
     */
    public static void deleteFileFromMediaStore(
            final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?",
                new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});
            }
        }
    }

}
