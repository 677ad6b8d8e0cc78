/*
 * Shows picked image files in a RecyclerView, with Glide loading each path as a file URI. Tapping
 * an image reports its position to the delete listener, and removeCurrentImage drops that path and
 * refreshes the list. updateData swaps in a whole new list, while addMore appends only when the
 * combined count stays at one or below.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.dorlazo.smartbike.R;

/**
 * 描述: 图片
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public interface OnImageItemDeleteClickListener {
        public void onItemDeleteClick(int position);
    }


    private List<String> imagePaths;

    public ImagePickerAdapter(Context context, List<String> images) {
        this.context = context;
        this.imagePaths = images;
    }

    private OnImageItemDeleteClickListener onImageItemDeleteClickListener;

    public void setOnImageItemDeleteClickListener(OnImageItemDeleteClickListener onImageItemDeleteClickListener) {
        this.onImageItemDeleteClickListener = onImageItemDeleteClickListener;
    }

    /**
     * 删除当前选中的图片
     *
     * @param position 当前position
     */
    public void removeCurrentImage(int position) {
        // The list passed to the constructor is changed directly, and a position outside it throws
        // IndexOutOfBoundsException.
        imagePaths.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridImageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feedback_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Until both the path list and the delete listener are set, rows are left unbound and show
        // no image until they are bound again.
        if (imagePaths == null || onImageItemDeleteClickListener == null) {
            return;
        }
        String imagePath = imagePaths.get(position);
        final GridImageViewHolder gridImageViewHolder = ((GridImageViewHolder) holder);
        gridImageViewHolder.bindItem(imagePath);
        gridImageViewHolder.gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("deleteOnClick", "------------------>deleteOnClick");
                // The position was captured at bind time, and the full refresh in
                // removeCurrentImage rebinds every row so the captured positions match the list
                // again.
                onImageItemDeleteClickListener.onItemDeleteClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return imagePaths != null ? imagePaths.size() : 0;
    }

    private class GridImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView gridImage;
        private ImageView deleteImage;
        private int scaleSize;

        GridImageViewHolder(View itemView) {
            super(itemView);
            gridImage = itemView.findViewById(R.id.iv_feedback_image_item);
        }

        void bindItem(String imagePath) {
            // No disk cache is written, and a thumbnail at 0.3 of full size shows first;
            // dontAnimate stops a fade when rows rebind.
            Glide.with(context)
                    .load(Uri.parse("file://" + imagePath))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3F)
                    .dontAnimate()
                    .into(gridImage);
        }

    }

    /**
     * 刷新所有图片
     *
     * @param images 图片列表
     */
    public void updateData(List<String> images) {
        imagePaths = images;
        notifyDataSetChanged();
    }

    /**
     * 批量增加图片
     *
     * @param images 图片列表
     */
    public void addMore(List<String> images) {
        // Example: with one image held, adding one gives 2 and nothing is added; with none held, a
        // list of one is added, but a list of two is ignored whole.
        if ((imagePaths.size() + images.size()) <= 1) {
            for (int i = 0; i < images.size(); i++) {
                imagePaths.add(images.get(i));
            }
            notifyDataSetChanged();
        }
    }
}
