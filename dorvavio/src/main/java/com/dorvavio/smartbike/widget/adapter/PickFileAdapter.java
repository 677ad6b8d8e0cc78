/*
 * Shows an upload header followed by the picked files as thumbnails, and turns taps into EventBus
 * events aimed only at PickFileFragment; the adapter itself never changes dataList. Row positions
 * are shifted by offset() so the header at index 0 is skipped while it is hidden. getItemViewType,
 * onBindViewHolder and getItemCount must all use the same offset, or rows and elements stop lining
 * up.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.pickfile.PickFileFragment;
import com.dorvavio.smartbike.util.tools.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * 文件列表：第0项是"点击上传"，点击发 EVENT_PICK；其余每项是一个文件，点"删除"发 EVENT_REMOVE_FILE。
 * 文件数达到 maxCount 时不再显示"点击上传"。
 */
public class PickFileAdapter extends RecyclerView.Adapter<PickFileAdapter.Holder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILE = 1;

    private Context context;
    private List dataList;
    private int maxCount;

    public PickFileAdapter(Context context, List dataList, int maxCount) {
        this.context = context;
        this.dataList = dataList;
        this.maxCount = maxCount;
    }

    /**
     * The header is left out once the files reach maxCount.
     */
    private int offset() {
        // Counts files as size minus one, which assumes the header sits at index 0. For example,
        // with maxCount 3, [header, f1, f2, f3] gives 3 >= 3, so offset is 1 and there are three
        // rows. [header, f1, f2] gives offset 0 and three rows with the header first.
        return dataList.size() - 1 >= maxCount ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the element's class, not its index: a File is a file row, and
        // anything else is treated as the header.
        return dataList.get(position + offset()) instanceof File ? TYPE_FILE : TYPE_HEADER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(
                viewType == TYPE_FILE ? R.layout.item_pickfile : R.layout.item_pickfile_header, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object item = dataList.get(position + offset());
        // The else branch casts to TitleBehavior, so every element that is not a File must
        // implement it.
        if (item instanceof File) {
            ImageLoader.display(context, ((File) item).getPath(), holder.ivFile);
            holder.tvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The File itself goes in the bundle under "data" so the receiver knows which
                    // file was tapped; File is Serializable.
                    bundle.putSerializable("data", (File) item);
                    post(PickFileFragment.EVENT_REMOVE_FILE, bundle);
                }
            });
        } else {
            holder.tvTitle.setText(((TitleBehavior) item).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post(PickFileFragment.EVENT_PICK, null);
                }
            });
        }
    }

    private void post(int code, Bundle bundle) {
        // The tag array names PickFileFragment as the only receiver, with the given code and
        // bundle; a pick sends a null bundle.
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{PickFileFragment.class.getName()}, code, bundle));
    }

    @Override
    public int getItemCount() {
        // Subtracting the offset keeps the row count equal to the number of elements actually
        // shown.
        return dataList.size() - offset();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivFile;
        TextView tvRemove;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivFile = itemView.findViewById(R.id.iv_file);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
